package com.jaltetec.didgah.common.ckeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the smart-file editor (CKEditor) runs in; its page needs JavaScript.
 */
public class CKEditorWebView extends WebView {

    public CKEditorWebView(Context context) {
        // Null attrs route through the constructor that turns both settings on.
        this(context, null);
    }

    /**
     * The lint warning is silenced because the editor page needs JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public CKEditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
