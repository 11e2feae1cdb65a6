/*
 * Zooms and pans an ImageView by driving its image matrix from two gesture detectors that one
 * touch listener feeds. Pinch and double tap go through zoomBy, which clamps the running scale to
 * between 1 and MAX_SCALE. Drags translate the matrix only while zoomed. The matrix and scale are
 * shared state, and apply pushes them to the view. At scale 1 the view uses FIT_CENTER. On the
 * first step above 1, the view's fitted matrix is folded in before it switches to MATRIX mode.
 */
package app.zoom;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch to zoom, drag to pan and double tap to zoom in or back out, on an ImageView's matrix.
 */
public final class ImageZoomHelper implements View.OnTouchListener {
    public static final float MAX_SCALE = 4.0f;

    public final ImageView imageView;
    public final Matrix matrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    /**
     * This is the total zoom relative to the fitted image, where 1 means not zoomed.
     */
    public float scale = 1.0f;

    public ImageZoomHelper(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, the factor 1/scale lands exactly on 1 (scale 3 gives 1/3).
                // Otherwise the image doubles around the tap point.
                zoomBy(scale > 1.0f ? 1.0f / scale : 2.0f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1.0f) {
                    // distanceX and distanceY are the previous position minus the new one, so they
                    // are negated to make the image follow the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void zoomBy(float factor, float focusX, float focusY) {
        // The requested factor is cut down to what the limits allow. At scale 3, a factor of 2
        // targets 6, which is clamped to 4, so the matrix is scaled by only 4/3.
        float target = Math.max(1.0f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        if (scale == 1.0f) {
            // Back at the start the image returns to its fitted place.
            matrix.reset();
        } else {
            // Scaling around the focus keeps the point under the fingers fixed on screen.
            matrix.postScale(factor, factor, focusX, focusY);
        }
        apply();
    }

    public void apply() {
        if (scale == 1.0f) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return;
        }
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            // The zoom starts from where FIT_CENTER drew the image.
            Matrix fitted = new Matrix(imageView.getImageMatrix());
            fitted.postConcat(matrix);
            matrix.set(fitted);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Every event is consumed, so the view receives no click or long click of its own.
        return true;
    }
}
