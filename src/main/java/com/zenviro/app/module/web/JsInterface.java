/*
 * Bridge that page JavaScript calls, registered under the name JsInterface, to ask about login
 * state. login and checkLogin store the page's callback function name, and afterLogin builds the
 * answer as a JSON object. callJs sends that answer back to the page as a javascript: URL, loaded
 * on the UI thread through LoadJsRunnable. If setActivity or setWebview was not called first, the
 * reply is silently skipped.
 */
package com.zenviro.app.module.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.logging.Logger;
import com.zenviro.app.util.Navigator;

import org.json.JSONObject;

/**
 * JS回调java处理 js向java交互接口类
 */
public class JsInterface {
    private WebView webview;
    private Activity activity;
    /**
     * Holds the last callback name given by JavaScript. afterLogin reuses it, so when WebActivity
     * calls afterLogin on a login change, the same page function gets the answer.
     */
    private String callbackName;
    public WebView getWebview() {
        return webview;
    }
    public void setWebview(WebView webview) {
        this.webview = webview;
    }
    public Activity getActivity() {
        return activity;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 登陆
     */
    @JavascriptInterface
    public void login(String callbackName) {

        Logger.debug(getClass(), "login");

        this.callbackName = callbackName;
        if (UserSession.isLoggedIn()) {
            afterLogin();
        }
        else {
            Navigator.openLogin(activity);
        }
    }

    @JavascriptInterface
    public void checkLogin(String callbackName) {
        this.callbackName = callbackName;
        afterLogin();
    }

    /**
     * 调用js方法
     *
     * @param method
     *            方法名称
     * @param params key-value pairs
     */
    private void callJs(String method, JSONObject params) {
        if (!TextUtils.isEmpty(method)) {
            // With method cb and params {"isLogin":true}, this builds
            // javascript:cb({"isLogin":true}); the JSONObject's toString supplies the argument
            // text.
            String js = "javascript:" + method + "(" + params + ")";
            if (null != getActivity() && !getActivity().isFinishing()) {
                // Bridge methods run on a WebView background thread, but loadUrl must run on the
                // UI thread, so the call is posted there.
                getActivity().runOnUiThread(new LoadJsRunnable(this, js));
            }
        }
    }

    public void afterLogin() {
        try {

            JSONObject obj = new JSONObject();
            obj.put("isLogin", UserSession.isLoggedIn());
            obj.put("userId", UserSession.getUserId());

            callJs(callbackName, obj);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
