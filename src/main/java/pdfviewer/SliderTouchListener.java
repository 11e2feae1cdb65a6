package pdfviewer;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

/**
 * Moves the pages to the one chosen on the slider when the finger is lifted.
 */
public final class SliderTouchListener implements Slider.OnSliderTouchListener {

    public final PdfViewerFragment fragment;

    public SliderTouchListener(final PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(@NonNull Slider slider) {
    }

    @Override
    public void onStopTrackingTouch(@NonNull Slider slider) {
        // The slider is 1-based, the pages 0-based.
        fragment.pdfViewPager.setCurrentItem(Math.round(slider.getValue()) - 1);
    }
}
