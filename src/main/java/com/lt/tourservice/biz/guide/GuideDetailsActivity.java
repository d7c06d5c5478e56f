/*
 * Shows a guide's profile and reviews, and passes the routed booking values on to a confirmation
 * route. initial wires the list and the two buttons, then starts one request keyed by the guide
 * id. Once checkCode passes, the answer fills the header through setContent and the list through
 * the adapter; onOrder later forwards the routed values unchanged.
 */
package com.lt.tourservice.biz.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.GuideDetailsResult;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.widget.ToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * Older twin of GuideDetailPage: guide profile and reviews loaded with a parameter map, booking
 * forwards every routed value to the confirmation page.
 */
@ToolBar(hasShow = false)
@Route(path = "/biz/guide/details")
public class GuideDetailsActivity extends BaseActivity {
    /**
     * Values routed in with the launch intent; mGuideId keys the detail request, and onOrder
     * copies most of the others to the confirmation route.
     */
    @Autowired(name = "guide_id")
    String mGuideId;
    @Autowired(name = "guide_name")
    String mGuideName;
    @Autowired(name = "guide_avatar")
    String mGuideAvatar;
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "id")
    public int mId;
    @Autowired(name = "route_id")
    String mRouteId;
    @Autowired(name = "route_name")
    String mRouteName;
    @Autowired(name = "route_price")
    String mRoutePrice;
    @Autowired(name = "route_intro")
    String mRouteIntro;
    @Autowired(name = "route_img")
    String mRouteImg;
    @Autowired(name = "popStr")
    String popStr;

    /**
     * Created once in initial and refilled by each successful answer with that answer's reviews.
     */
    private BaseQuickAdapter<GuideDetailsResult.PingjiaResult, BaseViewHolder> mAdapter;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_guide_detail;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        RecyclerView rv = bind(R.id.recy);
        mAdapter = buildItem();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // setEmptyView with a layout id inflates against the bound RecyclerView, so
        // bindToRecyclerView must run before it.
        mAdapter.bindToRecyclerView(rv);
        mAdapter.setEmptyView(R.layout.empty_view_tab);
        bind(R.id.img_back).setOnClickListener(v -> finish());
        bind(R.id.tv_order).setOnClickListener(v -> onOrder());
        fetchRemote();
    }

    private void fetchRemote() {
        Map<String, String> params = new HashMap<>();
        // A missing guide id is sent as an empty string, so the map never holds null and the key
        // is always present.
        params.put("id", mGuideId == null ? "" : mGuideId);
        // Work runs on the io thread and results come back on the main thread; filter drops every
        // non-200 answer after checkCode has opened sign-in for 401 or toasted the message, so
        // onNext only sees successful data.
        Ajax.instance().create(ApiStore.class)
                .obtainGuideDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> checkCode(response.code, response.message))
                .map(response -> response.data)
                .subscribe(new DisposableSubscriber<GuideDetailsResult>() {
                    @Override
                    public void onNext(GuideDetailsResult result) {
                        // The count comes from the review list size, 0 when the list is null;
                        // three reviews show a count of 3.
                        setContent(result.daoyou, result.pingjia == null ? 0 : result.pingjia.size());
                        // setNewData replaces the previous list; a null list leaves the adapter
                        // empty, so the empty view shows.
                        mAdapter.setNewData(result.pingjia);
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

    /**
     * guide is read with no null check, so a successful answer must carry daoyou; star feeds both
     * the rating bar and the score text.
     */
    private void setContent(GuideDetailsResult.DaoyouResult guide, int count) {
        // avatar is a relative path joined to the image host and is loaded into both the large and
        // the header circle images.
        Glide.with(mContext).load(Constant.BASE_IMAGE + guide.avatar).into((CircleImageView) bind(R.id.iv_guide_preview));
        Glide.with(mContext).load(Constant.BASE_IMAGE + guide.avatar).into((CircleImageView) bind(R.id.iv_guide_preview_header));
        ((TextView) bind(R.id.iv_guide_preview_name)).setText(guide.name);
        ((TextView) bind(R.id.iv_guide_preview_describe)).setText(guide.intro);
        ((TextView) bind(R.id.tv_name)).setText(guide.name);
        ((RatingBar) bind(R.id.rating)).setRating(guide.star);
        ((TextView) bind(R.id.tv_status)).setText(getString(R.string.guide_details_score, guide.star));
        ((TextView) bind(R.id.tv_num)).setText(getString(R.string.guide_details_count, count));
    }

    private void onOrder() {
        // Forwards the values this page was opened with, not the server's answer; the title sent
        // on is a fixed string.
        ARouter.getInstance()
                .build("/biz/guide/confirm ")
                .withString("title", "导游预约确认")
                .withInt("id", mId)
                .withString("guide_id", mGuideId)
                .withString("guide_name", mGuideName)
                .withString("guide_avatar", mGuideAvatar)
                .withString("route_id", mRouteId)
                .withString("route_name", mRouteName)
                .withString("route_price", mRoutePrice)
                .withString("route_intro", mRouteIntro)
                .withString("route_img", mRouteImg)
                .withString("popStr", popStr)
                .navigation();
    }

    /**
     * Binds one review per row: the avatar from the image host, integral as the star rating, then
     * the text, time and user name.
     */
    private BaseQuickAdapter<GuideDetailsResult.PingjiaResult, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<GuideDetailsResult.PingjiaResult, BaseViewHolder>(R.layout.item_guide_evaluate) {
            @Override
            protected void convert(BaseViewHolder helper, GuideDetailsResult.PingjiaResult item) {
                Glide.with(mContext).load(Constant.BASE_IMAGE + item.userAvatar).into((CircleImageView) helper.getView(R.id.img_head));
                ((RatingBar) helper.getView(R.id.rating)).setRating(item.integral);
                helper.setText(R.id.tv_content, item.evaluation)
                        .setText(R.id.tv_date, item.evaluateTime)
                        .setText(R.id.tv_name, item.userName);
            }
        };
    }
}
