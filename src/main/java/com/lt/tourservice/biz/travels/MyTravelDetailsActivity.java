/*
 * Fetches one of the user's travel notes by id once, while the page is set up, and shows its
 * title, date, review status, rejection reason, cover and HTML content. The request runs on an IO
 * thread under a progress tip. Accepted data goes to show on the main thread, and failures become
 * a toast.
 */
package com.lt.tourservice.biz.travels;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.MyTravelDetailsBean;
import com.lt.tourservice.widget.ReplaceAllOccurrences;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import wendu.dsbridge.DWebView;

/**
 * One of the user's own travel notes as the server holds it, with its review status and reason.
 */
@Route(path = "/biz/my_travel/details")
public class MyTravelDetailsActivity extends BaseActivity {
    /**
     * Note id from the "id" extra, sent with the user's token to fetch the details.
     */
    @Autowired(name = "id")
    int mId;
    @Autowired(name = "title")
    String mTitle;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_my_travel_details;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        // Runs once per page creation, so the page does not refresh on return.
        Ajax.instance().create(ApiStore.class).obtainMytravelDetails(obtainToken(), mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doFinally(this::dismissTip)
                .filter(response -> checkCode(response.code, response.message))
                .map(response -> response.data)
                .subscribe(this::show, t -> showToast(t.getMessage()));
    }

    private void show(MyTravelDetailsBean detail) {
        ((TextView) bind(R.id.tv_title)).setText(detail.title);
        ((TextView) bind(R.id.tv_time)).setText(getString(R.string.travel_published_at, detail.createdAt));
        ((TextView) bind(R.id.tv_status)).setText(MyTravelActivity.statusText(detail.status));
        TextView reason = bind(R.id.tv_reason);
        // Hidden for a null or empty reason. The text is set either way.
        reason.setVisibility(TextUtils.isEmpty(detail.reason) ? View.GONE : View.VISIBLE);
        reason.setText(getString(R.string.travel_reason, detail.reason));
        // The cover path is relative to BASE_IMAGE.
        Glide.with(this).load(Constant.BASE_IMAGE + detail.cover)
                .apply(GlideRequestOptions.getRequestOptions()).into((ImageView) bind(R.id.img_cover));
        // As on the strategy details page: images fit the view's width and keep their ratio.
        String content = ReplaceAllOccurrences.replace(detail.content).replace("height: 100%;", "height: auto;");
        ((DWebView) bind(R.id.d_web)).loadDataWithBaseURL(null, content, "text/html", "charset=UTF-8", null);
    }
}
