/*
 * Opens with a toolbar and up arrow, titles the screen with the file_name extra, and sets the
 * account's watermark text. It then hands an ImageLoadTask, built with the path from key_file_path
 * and the watermark view, to the task's executor. onCreate therefore returns before the image is
 * shown.
 */
package com.jaltetec.didgah.didgahfile.view;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.jaltetec.didgah.bpms.R;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;

import account.AccountUtils;
import app.task.TaskCallback;
import app.task.TaskRunnable;
import app.zoom.ImageZoomHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pdfviewer.ImageLoadTask;

/**
 * Shows a downloaded image (extra key_file_path) down-sampled, with zoom and the account's
 * watermark over it.
 */
public class ImageViewerActivity extends BaseActivity {
    /**
     * Extensions this viewer opens; BodyFile sends other body files elsewhere.
     */
    public static final List<String> T = new ArrayList<>(Arrays.asList("jpg", "jpeg", "png", "gif"));

    /**
     * Found in onCreate from the layout, so they are null before it runs.
     */
    public ImageView imageView;
    public CircularProgressIndicator progressIndicator;
    public TextView errorView;
    public ImageZoomHelper zoomHelper;
    public boolean hasOutOfMemoryError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The up arrow is set only when the toolbar produced an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
        // When the file_name extra is missing, the title is set to null.
        setTitle(getIntent().getStringExtra("file_name"));

        imageView = findViewById(R.id.activity_image_viewer__image_view);
        progressIndicator = findViewById(R.id.activity_image_viewer__progress_bar);
        errorView = findViewById(R.id.activity_image_viewer__text_view);
        WatermarkView watermarkView = findViewById(R.id.activity_image_viewer__watermark_view);
        // The account's watermark text, else its name, as in the PDF viewer.
        Account account = AccountUtils.getAccount(this);
        // With no account, or no key_watermark_text user data, watermarkText is null and the
        // account name is drawn instead.
        String watermarkText = account == null ? null : AccountManager.get(this).getUserData(account, "key_watermark_text");
        watermarkView.setText(watermarkText != null ? watermarkText : AccountUtils.getAccountName(this));

        // The callback is TaskCallback kind 0, and the watermark view goes to the task along with
        // the file path.
        ImageLoadTask task = new ImageLoadTask(this, (BaseApplication) getApplication(), new TaskCallback(0),
                getIntent().getStringExtra("key_file_path"), watermarkView);
        // The load is handed to the task's executor as TaskRunnable kind 0 instead of running
        // inline.
        task.executor.execute(new TaskRunnable(task, 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this activity directly instead of going through back handling.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
