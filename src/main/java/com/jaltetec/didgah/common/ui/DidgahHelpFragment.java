/*
 * Shows an online help site in a WebView with JavaScript on. onCreate builds the start address,
 * and onViewCreated binds the views, attaches a HelpWebViewClient that receives this fragment, and
 * loads that address. The options menu reloads the current page or returns to the start address.
 * Both menu actions hide the page and show the progress indicator first. webView and progressBar
 * are public fields, reachable by anything holding this fragment.
 */
package com.jaltetec.didgah.common.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import web.HelpWebViewClient;

public class DidgahHelpFragment extends Fragment
{
    public WebView webView;

    public CircularProgressIndicator progressBar;

    public String helpUrl;

    public DidgahHelpFragment() { }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu is never invoked and the refresh and home items
        // do not appear.
        setHasOptionsMenu(true);

        // The app title becomes one path segment; a title of "Mail" gives
        // ".../help/mobile/Mail/android/".
        helpUrl = "http://www.help-site.example/help/mobile/" + BaseApplication.appTitle + "/android/";
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_didgah_help, menu);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_didgah_help, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.fragment_didgah_help__menu_item_refresh)
        {
            // Hides the old page and shows the indicator until the reload runs; nothing in this
            // class reverses it.
            webView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            webView.reload();
            return true;
        }
        else if (item.getItemId() == R.id.fragment_didgah_help__menu_item_home)
        {
            webView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(helpUrl);
            return true;
        }
        // Items other than refresh and home are left unconsumed for other handlers.
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        webView = view.findViewById(R.id.fragment_didgah_help__web_view);
        progressBar = view.findViewById(R.id.fragment_didgah_help__progress_bar);

        // JavaScript is enabled before the first loadUrl, so the first page already runs its
        // scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelpWebViewClient(1, this));
        webView.loadUrl(helpUrl);
    }
}
