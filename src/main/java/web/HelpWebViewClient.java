package web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltetec.didgah.common.ui.DidgahHelpFragment;

/**
 * Web client of the help screen (kind 1): once a page has loaded, the page is shown in place of
 * the progress indicator.
 */
public final class HelpWebViewClient extends WebViewClient {

    public final int kind;
    public final DidgahHelpFragment fragment;

    public HelpWebViewClient(int kind, DidgahHelpFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The page can finish after the fragment has left its activity; its views are then left as
        // they are.
        if (fragment.getActivity() == null)
            return;
        fragment.webView.setVisibility(View.VISIBLE);
        // GONE also frees the indicator's space in the layout.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
