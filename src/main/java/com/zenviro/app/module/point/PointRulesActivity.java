/*
 * Shows the points rules page in a WebView. initView finds the WebView, applies all settings
 * through initWebView, and only then loads RULES_URL, so the settings are in place before the
 * first load. configureBasicSettings ends by calling configureAdvancedSettings, so one call
 * applies both groups.
 */
package com.zenviro.app.module.point;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenviro.app.R;
import com.zenviro.app.TMHApplication;
import com.zenviro.app.base.BaseActivity;

/**
 * 墨点规则界面
 */
public class PointRulesActivity extends BaseActivity {

    /** 规则页地址，可由系统属性 zenviro.point.url 指定 */
    private static final String RULES_URL = System.getProperty("zenviro.point.url", "http://app.example/point.html");

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_point_rules;
    }

    /**
     * Must run after webView is assigned in initView, because both configure methods dereference
     * it.
     */
    private void initWebView() {
        configureBasicSettings();
    }

    private void configureBasicSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        configureAdvancedSettings();
    }

    private void configureAdvancedSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置使用够执行JS脚本
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true); // 启用数据库存储
        // The same private app directory serves as the database, geolocation and app cache path
        // below.
        String dir = TMHApplication.getInstance().getDir("database", Context.MODE_PRIVATE).getPath(); // 获取
        // webview
        // 缓存数据库具体地址
        settings.setDatabasePath(dir); // 设置数据库缓存路径
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        // 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MiB.
        settings.setAppCacheMaxSize(1024 * 1024 * 8); // 设置缓存大小
        settings.setAllowFileAccess(false);// 不允许访问文件
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(dir); // 设置缓存文件储存路径
        settings.setPluginState(WebSettings.PluginState.OFF); // 设置不支持插件
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(R.string.user_point_rules);
        webView = (WebView) findViewById(R.id.webView);
        initWebView();
        webView.loadUrl(RULES_URL);
    }

}
