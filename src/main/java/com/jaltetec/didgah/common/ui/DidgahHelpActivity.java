/*
 * Hosts the help fragment under a toolbar whose Up button closes the activity. Back first steps
 * back through the fragment's WebView history and only leaves once no earlier page remains. The
 * fragment reference is looked up in onStart, so onBackPressed relies on onStart having run first.
 */
package com.jaltetec.didgah.common.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.R;

public class DidgahHelpActivity extends BaseActivity
{
    /**
     * Set in onStart from the fragment manager; it stays null until then.
     */
    public DidgahHelpFragment helpFragment;

    public DidgahHelpActivity() { }

    @Override
    public final void onBackPressed()
    {
        DidgahHelpFragment fragment = helpFragment;
        // While the page has history, the press is consumed, so Back walks through earlier help
        // pages before the activity itself is left.
        if (fragment.webView.canGoBack())
        {
            fragment.webView.goBack();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_didgah_help);

        // The locale is reapplied only when the API level is above 25 (N_MR1).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            BaseApplication.applyLocale(this, null);

        setSupportActionBar(findViewById(R.id.toolbar));

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }

        setTitle(R.string.activity_didgah_help_title);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Up ends this activity instead of navigating to a declared parent.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // Found by container id after setContentView in onCreate; the WebView inside the fragment
        // is used by onBackPressed.
        helpFragment = (DidgahHelpFragment) getSupportFragmentManager().findFragmentById(R.id.activity_didgah_help__fragment);
    }

    @Override
    public final boolean requiresAccount() { return false; }
}
