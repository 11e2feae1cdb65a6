package pdfviewer;

/**
 * Holds only the fragment; it is handed to the slider in loadPdf.
 */
public final class SliderTouchListener {

    public final PdfViewerFragment fragment;

    public SliderTouchListener(final PdfViewerFragment fragment) {
        this.fragment = fragment;
    }
}
