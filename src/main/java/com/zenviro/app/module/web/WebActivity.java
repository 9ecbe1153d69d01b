/*
 * Screen that shows, in a WebView with a progress bar and a back button, the URL passed in the
 * launching Intent under URL_EXTRA_KEY. initView sets up in a fixed order: find the views, apply
 * the settings, attach the two client callbacks, then register the JavaScript bridge and load the
 * URL. Because of this order, the page starts loading only after JavaScript, storage and the
 * bridge are configured. When the base class reports a login change, the bridge re-sends the login
 * state to the page's last callback.
 */
package com.zenviro.app.module.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.base.BaseActivity;

public class WebActivity extends BaseActivity {

    public static final String URL_EXTRA_KEY = "key_intent_url";

    private WebView webView;
    /**
     * Package-private so that ActivityWebViewClient and ProgressChromeClient can show and hide it.
     */
    ProgressBar progressBar;

    /**
     * Stays null until initJsInterface runs, which is why onLoginChanged checks it before
     * re-sending the login state.
     */
    private JsInterface jsInterface;


    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews();
        initWebSettingsBase();
        initWebClients();
        initJsInterface();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        findViewById(R.id.iv_left).setOnClickListener(new BackClickListener(this));
    }

    /**
     * 初始化WebView基础配置
     */
    private void initWebSettingsBase() {
        configureWebSettings();
    }

    /**
     * 对WebView进行配置和初始化
     */
    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        configureWebSettingsExtra();
    }

    /**
     * 对WebSettings进行一些配置
     */
    private void configureWebSettingsExtra() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // One private app directory backs the web database, the geolocation database and the app
        // cache paths below.
        String dbPath = TMHApplication.getInstance().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dbPath);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dbPath);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置应用可以使用的最大缓存空间
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAllowFileAccess(true);

        settings.setAppCacheEnabled(true);

        settings.setAppCachePath(dbPath);
        settings.setPluginState(WebSettings.PluginState.ON);

    }

    private void initWebClients() {
        setWebClients();
    }

    private void setWebClients() {
        webView.setWebViewClient(new ActivityWebViewClient(this));

        webView.setWebChromeClient(new ProgressChromeClient(this));
    }

    @Override
    protected void onLoginChanged() {
        super.onLoginChanged();
        if (jsInterface != null) {
            jsInterface.afterLogin();
        }
    }

    private void initJsInterface() {
        jsInterface = new JsInterface();
        jsInterface.setWebview(webView);
        jsInterface.setActivity(this);
        // 添加js监听 这样html就能调用客户端
        webView.addJavascriptInterface(jsInterface, "JsInterface");

        Intent intent = getIntent();
        String url = null;
        if (intent != null) {
            url = intent.getStringExtra(URL_EXTRA_KEY);
        }
        // A missing extra or an empty string leaves the WebView without a page.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

}
