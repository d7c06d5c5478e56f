/*
 * Gives subclasses a ready DWebView screen, inflated from act_web with a progress bar. initial
 * wires progress display and in-view link handling, turns on JavaScript with cache-first loading,
 * loads the URL from fetchWebUrl, and only then calls initialize, so fetchWebUrl can't depend on
 * state that initialize sets. JS objects are registered through the registerJsHook overloads, and
 * onDestroy detaches and destroys the view.
 */
package com.lt.tourservice.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lt.tourservice.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import wendu.dsbridge.DWebView;

/**
 * 使用DWebView 快捷构建界面父类
 */

public abstract class WebAgentActivity extends BaseActivity {


    /**
     * Prefix for pages packaged in the assets folder; appending a file name to it gives that
     * asset's full URL.
     */
    protected String BaseUrl = "file:///android_asset/";

    protected DWebView mDWeb;
    QMUIProgressBar mQMUIProgress;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {

        mDWeb = findViewById(R.id.d_web);
        mQMUIProgress = findViewById(R.id.progress);

        mQMUIProgress.setMaxValue(100);
        mDWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                showLog("progress " + newProgress);
                mQMUIProgress.setProgress(newProgress);
                // Each callback posts its own check one second later with its own value: at 100
                // the bar stays visible for that second and then hides, while any lower value
                // keeps it shown.
                new Handler().postDelayed(() -> mQMUIProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE), 1000);
                super.onProgressChanged(webView, newProgress);
            }
        });
        mDWeb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Link clicks stay in this view; the shared settings switch from cache-first to
                // default caching, so every page after the first follows normal HTTP cache rules.
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.loadUrl(url);
                return true;
            }
        });
        com.tencent.smtt.sdk.WebSettings settings = mDWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        loadUrl();
        initialize(savedInstanceState);
    }

    /**
     * 注册JS接口类
     */
    protected final void registerJsHook(Object... objs) {
        // Each object is added with a null namespace, unlike the two-argument overload.
        for (Object obj : objs)
            mDWeb.addJavascriptInterface(obj, null);
    }

    /**
     * 辅助方法
     */
    protected final Pair<Object, String> buildPair(Object object, String namespace) {
        return new Pair<>(object, namespace);
    }

    protected final void registerJsHook(Object object, String namespace) {
        mDWeb.addJavascriptInterface(object, namespace);
    }

    /**
     * 释放资源
     */
    private void releaseDWebView() {

        // The view is detached and destroyed, so its native resources and this page are let go.
        ((ViewGroup) mDWeb.getParent()).removeView(mDWeb);
        // Requires mDWeb to still have a ViewGroup parent, or removeView throws; afterwards mDWeb
        // is null, so loadUrl and registerJsHook must not run later.
        mDWeb.destroy();
        mDWeb = null;
    }

    /**
     * 加载Url 模板方法
     */
    protected final void loadUrl() {
        mDWeb.loadUrl(fetchWebUrl());
    }

    /**
     * 初始化模板方法
     */
    protected abstract void initialize(@Nullable Bundle savedInstanceState);

    /**
     * 获取url 模板方法
     */
    protected abstract String fetchWebUrl();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseDWebView();
    }

    @Override
    protected void showLog(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    @Override
    protected void showToast(Object o) {
        // A null argument throws NullPointerException through toString.
        Toast.makeText(this, o.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_web;
    }

    protected void navigator(Class clazz) {
        startActivity(new Intent(this, clazz));

    }

    protected void navigator(Class clazz, String k, String v) {
        Intent mIntent = new Intent(this, clazz);
        mIntent.putExtra(k, v);
        startActivity(mIntent);
    }
}
