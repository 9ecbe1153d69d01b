/*
 * Runs on the UI thread to deliver a javascript: URL built by JsInterface.callJs to the bridge's
 * WebView. It logs the URL first and does nothing when no WebView has been set.
 */
package com.zenviro.app.module.web;

import com.zenviro.app.logging.Logger;

class LoadJsRunnable implements Runnable {
    final JsInterface jsInterface;
    final String js;

    LoadJsRunnable(JsInterface jsInterface, String js) {
        this.jsInterface = jsInterface;
        this.js = js;
    }

    @Override
    public void run() {
        if (null != jsInterface.getWebview()) {
            Logger.debug(this.getClass(), "loadJs:" + js);
            jsInterface.getWebview().loadUrl(js);
        }
    }
}
