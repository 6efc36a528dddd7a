/*
 * Shows the cafe page in a full-screen WebView with JavaScript on and bridges the page's file
 * inputs to Android. The chrome client launches a chooser from the host activity and parks the
 * WebView's callback. onActivityResult later answers that callback with the picked file or with
 * null.
 */
package com.zalvovan.uiview.cafe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvovan.uiview.ZalvovanDialog;

/**
 * Full-screen web view on the cafe page. A file the page asks for is picked by another activity,
 * whose result the cafe plug-in hands back through onActivityResult.
 */
public class CafeDialog extends ZalvovanDialog {

    /**
     * Must match what the hosting activity forwards; onActivityResult ignores every other request
     * code.
     */
    public static final int REQUEST_FILE_CHOOSER = 9001;

    private final Activity activity;
    private final String url;
    private WebView webView;
    /**
     * The WebView's pending file callback, non-null only while a chooser is open. Each callback
     * must be answered exactly once.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public CafeDialog(Activity activity, int theme, String url) {
        super(activity, theme);
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Only one chooser at a time: an earlier one that got no answer is told nothing was picked.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                // Started from the activity because a dialog can't receive activity results. The
                // answer comes back through the plug-in's forwarding of onActivityResult.
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                // Returning true tells the WebView that this code owns the callback and will
                // answer it.
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        // webView exists only after onCreate, so a resume before the dialog is first shown does
        // nothing.
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            // A cancelled pick, or an OK without data, answers null, which the WebView reads as
            // nothing chosen. Only a single Uri is taken from the result.
            Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            filePathCallback.onReceiveValue(picked == null ? null : new Uri[] { picked });
            // Cleared so a repeated result is ignored and the next chooser has nothing to cancel.
            filePathCallback = null;
        }
    }
}
