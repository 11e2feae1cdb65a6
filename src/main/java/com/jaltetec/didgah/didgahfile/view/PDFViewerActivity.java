package com.jaltetec.didgah.didgahfile.view;

import android.os.Bundle;
import android.view.MenuItem;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.ui.BaseActivity;

import pdfviewer.PdfViewerFragment;

/**
 * Hosts the PDF viewer: the intent's data is the local (decrypted) file, its extras are passed to
 * the fragment as they are.
 */
public class PDFViewerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // Copies the extras so adding key_uri leaves the intent unchanged; without extras the
            // fragment still gets a bundle.
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            // The intent's data may be null, which the fragment then receives as key_uri.
            arguments.putParcelable("key_uri", getIntent().getData());
            PdfViewerFragment fragment = new PdfViewerFragment();
            fragment.setArguments(arguments);
            // The tag lets the fragment be found later by name.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_pdf_viewer__container, fragment, "tag_fragment_pdf_viewer")
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back leaves the editor first when it is open.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
