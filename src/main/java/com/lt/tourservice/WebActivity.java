/*
 * Shows web content in the inherited mDWeb view in ways chosen by three independent intent flags.
 * loadContent renders the content extra inline, loadUrl opens url with a refresh button, and isNet
 * fetches details from the server using url and id. More than one flag can be set, and each then
 * starts its own load.
 */
package com.lt.tourservice;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.WebAgentActivity;
import com.lt.tourservice.bean.ModuleDetailsResult;
import com.tencent.smtt.sdk.WebSettings;
import com.utility.net.Ajax;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/biz/web")
public class WebActivity extends WebAgentActivity {
    @Autowired(name = "title")
    String title;
    @Autowired(name = "url")
    String url;
    @Autowired(name = "id")
    String id;
    @Autowired(name = "content")
    String content;
    @Autowired(name = "isNet")
    boolean isNet;
    @Autowired(name = "loadContent")
    boolean loadContent;
    @Autowired(name = "loadUrl")
    boolean loadUrl;
    /**
     * Opening markup for inline HTML: a viewport plus styles that cap images and the body at
     * screen width. Callers append the content, then close body and html.
     */
    String sHead = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" /><style>img{max-width:100% !important;height:auto !important;}</style><style>body{max-width:100% !important;}</style></head><body>";

    @Override
    protected void initialize(@Nullable Bundle savedInstanceState) {
        setTitle(title);
        mDWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (loadContent) {
            // A null content extra is concatenated as the text "null".
            mDWeb.loadDataWithBaseURL(null, sHead + content + "</body></html>", "text/html", "utf-8", null);
        }
        if (loadUrl) {
            // The refresh button exists only in url mode, and rightOnclick reloads the same url.
            setRightText("刷新");
            mDWeb.loadUrl(url);
        }
        if (isNet) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            // Here url is the request path for the details call, not a page to show, and the
            // subscription is kept in mDisposables.
            mDisposables.add(Ajax.instance().create(ApiStore.class).obtainDetails(obtainToken(), url, params)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .map(iResponse -> iResponse.data)
                    .subscribeWith(new DisposableObserver<ModuleDetailsResult>() {
                        @Override
                        public void onNext(ModuleDetailsResult result) {
                            // Type 2 loads result.url directly, and any other type renders
                            // result.content inline with the same wrapper as the content mode.
                            if (result.type == 2) {
                                mDWeb.loadUrl(result.url);
                                showLog("22222");
                            } else {
                                mDWeb.loadDataWithBaseURL(null, sHead + result.content + "</body></html>", "text/html", "utf-8", null);
                                showLog("111111");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // String.valueOf turns a null message into "null" instead of throwing.
                            showToast(String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onComplete() {
                        }

                    }));
        }
    }

    @Override
    protected String fetchWebUrl() {
        // The same url field serves as the page address in url mode and as the request path in
        // isNet mode.
        return url;
    }
    @Override
    protected void rightOnclick() {
        mDWeb.loadUrl(url);
    }
    @Override
    protected void leftOnclick() {
        super.leftOnclick();
        mDWeb.loadUrl("");
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mDWeb.loadUrl("");
        finish();
    }

}
