/*
 * Forwards pager page changes to the owning fragment's slider, and ignores the scroll and state
 * callbacks.
 */
package pdfviewer;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final PdfViewerFragment owner;

    public PageChangeListener(final PdfViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    // Keeps the slider in sync with the selected page
    @Override
    public final void onPageSelected(final int position) {
        PdfViewerFragment fragment = owner;
        // The slider is 1-based, so page index 2 expects value 3; the rounded comparison skips a
        // redundant setValue when the slider already shows that page, for example after the user
        // dragged it there.
        if (Math.round(fragment.slider.getValue()) != position + 1) {
            fragment.slider.setValue(position + 1);
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }
}
