/*
 * Handles page-load events for WebActivity. Navigation stays inside the same WebView, and any SSL
 * certificate error cancels that load. Each page start shows the activity's progress bar, which
 * ProgressChromeClient hides again once progress reaches 100.
 */
package com.zenviro.app.module.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
    final WebActivity activity;

    ActivityWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false; // Let WebView handle the URL
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling refuses the request that has the certificate problem, so that page does not
        // load.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // load errors are ignored
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // findViewById returns null when the layout has no R.id.pb view, so the bar is touched
        // only when it was found.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        super.onPageStarted(view, url, favicon);
    }

}
