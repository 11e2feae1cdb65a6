/*
 * Decodes an image file off the main thread into a down-sampled Bitmap, then shows it in the
 * viewer activity. doInBackground reads only the image bounds, picks a power-of-two sample size,
 * then decodes the pixels. onPostExecute hands the bitmap and a new zoom helper to the activity.
 * The activity's hasOutOfMemoryError flag is shared state: the background step sets it, and the
 * post step reads it to choose between the error view and the image with its watermark.
 */
package pdfviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.task.BackgroundTask;
import app.task.TaskCallback;

import app.zoom.ImageZoomHelper;

import app.holder.AppLogger;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.didgahfile.view.ImageViewerActivity;
import com.jaltetec.didgah.didgahfile.view.WatermarkView;

import java.io.File;

public final class ImageLoadTask extends BackgroundTask {

    public final String filePath;

    /**
     * Written by doInBackground and read by onPostExecute; it stays null when the file is missing
     * or the path matches none of the listed extensions.
     */
    public Bitmap bitmap;
    public final WatermarkView watermarkView;
    public final ImageViewerActivity activity;

    public ImageLoadTask(final ImageViewerActivity activityReference, final BaseApplication application,
                         final TaskCallback taskCallback, final String filePath, final WatermarkView watermarkView) {
        super(application, taskCallback);
        this.activity = activityReference;
        this.filePath = filePath;
        this.watermarkView = watermarkView;
    }

    @Override
    public final void doInBackground() throws Exception {
        try {
            File file = new File(filePath);
            // The extension test is a case-sensitive substring match anywhere in the path, not
            // only at its end.
            if (!file.exists() || (!filePath.contains("jpg") && !filePath.contains("jpeg") && !filePath.contains("png") && !filePath.contains("gif"))) {
                return;
            }

            int sampleSize = 1;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int height = options.outHeight;
            int width = options.outWidth;
            // Keep doubling the sample size while the scaled bounds exceed 4000 pixels
            while (height > 4000 || width > 4000) {
                sampleSize *= 2;
                height = height / sampleSize;
                width = width / sampleSize;
            }
            // Traced for a 9000 x 6000 image: sample 2 leaves 4500 x 3000, still over 4000; sample
            // 4 then divides those values to 1125 x 750, so inSampleSize is 4 and the decoder
            // returns about 2250 x 1500.
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        } catch (OutOfMemoryError outOfMemoryError) {
            // The flag is set before rethrowing so onPostExecute can show the error view, and
            // nothing here clears it, so it stays set on the activity.
            activity.hasOutOfMemoryError = true;
            AppLogger.getInstance().logException("tag_image_viewer_activity", outOfMemoryError);
            throw new Exception(outOfMemoryError);
        }
    }

    @Override
    public final void onPostExecute() {
        // bitmap may be null here if the file was skipped, and any earlier zoom helper on the
        // activity is replaced.
        activity.imageView.setImageBitmap(bitmap);
        activity.zoomHelper = new ImageZoomHelper(activity.imageView);
        activity.progressIndicator.hide();

        if (activity.hasOutOfMemoryError) {
            activity.errorView.setVisibility(View.VISIBLE);
        } else {
            activity.imageView.setVisibility(View.VISIBLE);
            watermarkView.setVisibility(View.VISIBLE);
        }
    }
}
