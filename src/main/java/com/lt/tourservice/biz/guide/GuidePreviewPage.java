/*
 * Lists guides for a chosen route. initial sets up a RecyclerView with a BaseQuickAdapter and an
 * empty layout, then fetchRemote loads the guide list and hands it to the adapter on the main
 * thread. Each row shows a guide's avatar, name, rating and count. Both the row and its button
 * pass the guide, plus the route extras this page received, on to the next screen. The route
 * extras are only passed through and are not displayed here.
 */
package com.lt.tourservice.biz.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RatingBar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.guide.GuideRouteResult;
import com.utility.net.Ajax;
import com.utility.net.Constant;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

@Route(path = "/biz/guide/preview")
public class GuidePreviewPage extends BaseActivity {
    @Autowired(name = "title")
    String mTitle;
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
    @Autowired(name = "id")
    public int mId;
    @Autowired(name = "popStr")
    String popStr;

    @BindView(R.id.rv_guide_preview)
    RecyclerView mRv;
    /**
     * Built once in initial by buildItem; fetchRemote replaces its data.
     */
    private BaseQuickAdapter<GuideRouteResult, BaseViewHolder> mAdapter;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_guide_preview;
    }

    /**
     * The adapter is bound to mRv before setEmptyView, which inflates the empty layout for the
     * bound list. mAdapter must also be assigned before fetchRemote, since onNext calls it.
     */
    @Override
    protected void initial(@Nullable Bundle state) {
        setTitle(mTitle);
        mAdapter = buildItem();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_center_view);
        fetchRemote();
    }

    /**
     * Asks for guide info with no route argument, then replaces the list on the main thread.
     * Responses with a code other than 200 are dropped and onError does nothing, so a failed load
     * leaves the list empty with no message.
     */
    private void fetchRemote() {
        Ajax.instance()
                .create(ApiStore.class)
                .obtainGuideInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(result -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(() -> dismissTip())
                .filter(result -> result.code == 200)
                .map(result -> {
                    return result.data;
                }).subscribe(new DisposableSubscriber<List<GuideRouteResult>>() {
            @Override
            public void onNext(List<GuideRouteResult> guideRouteResults) {
                mAdapter.setNewData(guideRouteResults);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Rows use item_guide_section_preview; convert fills one row and sets its two click handlers
     * each time a holder is bound.
     */
    private BaseQuickAdapter<GuideRouteResult, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<GuideRouteResult, BaseViewHolder>(R.layout.item_guide_section_preview) {
            @Override
            protected void convert(BaseViewHolder helper, GuideRouteResult item) {
                RatingBar star = helper.getView(R.id.rating_guide);
                CircleImageView photo = helper.getView(R.id.iv_guide_header);
                Button btn = helper.getView(R.id.btn_guide);
                // The avatar field is a path appended to Constant.BASE_IMAGE to form the load
                // address.
                Glide.with(mContext).load(Constant.BASE_IMAGE + item.avatar).into(photo);
                // The rating shows one decimal place and the 分 suffix, e.g. a star of 4.5 reads
                // 4.5分. Adding "" to pingjia makes the count text, so setText gets a string rather
                // than a resource id.
                helper.setText(R.id.iv_guide_name, item.name)
                        .setText(R.id.tv_guide_ratingNum, String.format("%.1f", item.star) + "分")
                        .setText(R.id.tv_guide_up, item.pingjia + "");
                star.setRating(item.star);
                //布局item
                helper.setOnClickListener(R.id.constraint_guide_item,v -> {
                    ARouter.getInstance().build("/biz/guide/detail")
                            .withString("title", "导游详情")
                            .withString("guide_id", "" + item.id)
                            .withString("guide_name", item.name)
                            .withString("guide_avatar", item.avatar)
                            .withString("route_id", "" + mRouteId)
                            .withString("route_name", mRouteName)
                            .withString("route_price", mRoutePrice)
                            .withString("route_intro", mRouteIntro)
                            .withString("route_img", mRouteImg)
                            .withString("popStr", popStr)
                            .navigation();
                });
                //预约按钮
                btn.setOnClickListener(v -> {
                    ARouter.getInstance()
                            .build("/biz/guide/confirm ")
                            .withString("title", "导游预约确认")
                            .withString("guide_id", "" + item.id)
                            .withString("guide_name", item.name)
                            .withString("guide_avatar", item.avatar)
                            .withString("route_id", "" + mRouteId)
                            .withString("route_name", mRouteName)
                            .withString("route_price", mRoutePrice)
                            .withString("route_intro", mRouteIntro)
                            .withString("route_img", mRouteImg)
                            .withString("popStr", popStr)
                            .navigation();
                });
            }
        };
    }
}
