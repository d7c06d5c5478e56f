/*
 * Shows the guide, route and booking date passed in by route, then lets the user rate them.
 * initial binds the rating bar and text box that submit reads later. submit checks the text,
 * builds a map of order number, whole-star score and trimmed text, and posts it with the saved
 * token; a successful answer toasts the server message and closes the page.
 */
package com.lt.tourservice.biz.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * Rates a finished guide order: stars and a comment are posted with the order number.
 */
@Route(path = "/biz/guide/evaluation")
public class GuideEvaluationPage extends BaseActivity {
    @Autowired(name = "orderSn")
    String mOrderSn;
    @Autowired(name = "bookingDate")
    String mBookingDate;
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "guideAvatar")
    String mGuideAvatar;
    @Autowired(name = "guideName")
    String mGuideName;
    @Autowired(name = "guideRouteName")
    String mGuideRouteName;

    /**
     * Kept from initial because submit reads both on every tap.
     */
    private RatingBar mRating;
    private EditText mEtContent;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_guide_evaluation;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        mRating = bind(R.id.rating);
        mEtContent = bind(R.id.et_content);
        // The routed avatar is a relative path, joined to the image host.
        Glide.with(this).load(Constant.BASE_IMAGE + mGuideAvatar).into((CircleImageView) bind(R.id.img_head));
        ((TextView) bind(R.id.tv_name)).setText(mGuideName);
        ((TextView) bind(R.id.tv_title)).setText(mGuideRouteName);
        ((TextView) bind(R.id.tv_date)).setText(getString(R.string.guide_eval_date, mBookingDate));
        bind(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty and is never sent.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.guide_eval_empty));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", mOrderSn);
        // Math.round on the float rating gives an int, with halves going up: 3.5 stars are sent as
        // 4, and 2.4 as 2.
        params.put("integral", Math.round(mRating.getRating()));
        params.put("evaluation", content);
        // obtainToken reads the saved token from MMKV, and a 401 answer makes checkCode open
        // sign-in. The tip is dismissed in doOnNext, before filter, so it closes for failed
        // answers as well as successful ones.
        Ajax.instance().create(ApiStore.class)
                .postGuideEval(obtainToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(response -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .filter(response -> checkCode(response.code, response.message))
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse response) {
                        showToast(response.message);
                        // The page closes only after a 200 answer, since filter drops the rest;
                        // after a failure the user can edit the text and submit again.
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
