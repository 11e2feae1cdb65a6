package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the page adapter of es.voghdev.pdfviewpager, a library no registry serves; written
 * from its caller (PdfViewerFragment). Shows the pages of a local PDF file, rendered by the
 * platform's PdfRenderer at renderQuality times the screen width. Only the pages near the current
 * one keep their bitmaps.
 */
public class PdfPagerAdapter extends PagerAdapter {
    public final Context context;
    public final String pdfPath;
    public final float renderQuality;
    public final int offScreenSize;
    public PdfRenderer renderer;
    public Bitmap[] bitmaps;

    public PdfPagerAdapter(Context context, String pdfPath, float renderQuality, int offScreenSize) {
        this.context = context;
        this.pdfPath = pdfPath;
        this.renderQuality = renderQuality;
        this.offScreenSize = offScreenSize;
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY));
            bitmaps = new Bitmap[renderer.getPageCount()];
        } catch (IOException | SecurityException e) {
            // An unreadable file shows no pages.
            Log.w("PdfPagerAdapter", e);
            bitmaps = new Bitmap[0];
        }
    }

    @Override
    public int getCount() {
        return bitmaps.length;
    }

    public Bitmap renderPage(int position) {
        if (bitmaps[position] == null) {
            PdfRenderer.Page page = renderer.openPage(position);
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * renderQuality);
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            bitmaps[position] = bitmap;
        }
        // Pages further than offScreenSize from this one give their bitmaps back.
        for (int i = 0; i < bitmaps.length; i++) {
            if (Math.abs(i - position) > offScreenSize + 1 && bitmaps[i] != null) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
        return bitmaps[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setAdjustViewBounds(true);
        page.setImageBitmap(renderPage(position));
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Frees the page bitmaps and closes the renderer.
     */
    public void close() {
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
        if (renderer != null) {
            renderer.close();
        }
    }
}
