package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the pager of es.voghdev.pdfviewpager, a library no registry serves; written from
 * its callers (PdfViewerFragment, fragment_pdf_viewer.xml). Pager of the PDF viewer's pages; its adapter is a {@link PdfPagerAdapter}.
 */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
