/*
 * Shows a guide's profile and reviews and lets the user go on to book. initial makes the status
 * bar translucent with dark icons, sets up the review list with an empty view, and requests the
 * guide detail for the id parsed from the guide_id extra. The single response fills the header
 * views through setContent and replaces the review list through setEvaluateList. The order button
 * forwards the route extras this page received, together with its int id, to the confirmation
 * route.
 */
package com.lt.tourservice.biz.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.guide.GuideDetailResult;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.widget.ToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

@ToolBar(hasShow = false)
@Route(path = "/biz/guide/detail")
public class GuideDetailPage extends BaseActivity {
    @Autowired(name = "guide_id")
    String mGuideId;
    @Autowired(name = "guide_name")
    String mGuideName;
    @Autowired(name = "guide_avatar")
    String mGuideAvatar;
    @BindView(R.id.recy)
    RecyclerView mRv;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @Autowired(name = "title")
    String mTitle;
    /**
     * Stays 0 when the caller sends no "id" extra, because the injector falls back to the field's
     * current value.
     */
    @Autowired(name = "id")
    public int mId;
    @BindView(R.id.tv_status)
    TextView mTvStars;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_guide_preview)
    CircleImageView mIvGuidePreview;
    @BindView(R.id.iv_guide_preview_header)
    CircleImageView mIvGuidePreviewHeader;
    @BindView(R.id.iv_guide_preview_name)
    TextView mIvGuidePreviewName;
    @BindView(R.id.iv_guide_preview_describe)
    TextView mIvGuidePreviewDescribe;
    @BindView(R.id.rating)
    RatingBar mRatingBar;
    @BindView(R.id.tv_num)
    TextView mTvNum;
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
    /**
     * Not read by this page; it is only forwarded to the confirmation route.
     */
    @Autowired(name = "popStr")
    String popStr;
    @BindView(R.id.img_back)
    ImageView imgBack;
    private BaseQuickAdapter<GuideDetailResult.EvaluateResult, BaseViewHolder> mAdapter;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_guide_detail;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        mAdapter = buildItem();
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // bindToRecyclerView gives the adapter its RecyclerView, which setEmptyView(int) uses as
        // the parent when it inflates the empty layout, so this call must come first.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view_tab);
        // mGuideId must hold a decimal integer, otherwise Integer.valueOf throws
        // NumberFormatException; for example "12" requests guide 12.
        fetchRemote(Integer.valueOf(mGuideId));
        imgBack.setOnClickListener(v -> finish());
    }

    /**
     * Only responses with code 200 reach onNext. Any other code is dropped without a message,
     * leaving the views and the empty list as they were.
     */
    private void fetchRemote(int id) {
        Ajax
                .instance()
                .create(ApiStore.class)
                .obtainGuideDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(resultModelIResponse -> resultModelIResponse.code == 200)
                .map(resultModelIResponse -> resultModelIResponse.data)
                .subscribe(new DisposableSubscriber<GuideDetailResult>() {
                    @Override
                    public void onNext(GuideDetailResult guideDetailResult) {
                        // The header views and the review list are both filled from this one
                        // response, the header first.
                        setContent(guideDetailResult.guide);
                        setEvaluateList(guideDetailResult.evaluate);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setEvaluateList(List<GuideDetailResult.EvaluateResult> list) {
        // Replaces any earlier list; an empty list shows the empty_view_tab layout set in initial.
        mAdapter.setNewData(list);
    }

    private void setContent(GuideDetailResult.Guide guide) {
        // Both avatar views load the same relative path with Constant.BASE_IMAGE as a prefix.
        Glide.with(mContext).load(Constant.BASE_IMAGE + guide.avatar).into(mIvGuidePreview);
        Glide.with(mContext).load(Constant.BASE_IMAGE + guide.avatar).into(mIvGuidePreviewHeader);
        mIvGuidePreviewName.setText(guide.name);
        mIvGuidePreviewDescribe.setText(guide.intro);
        mRatingBar.setRating(guide.star);
        // The rating bar gets the raw star value, while the text rounds it to one decimal and adds
        // the score suffix; for example 4.26 shows as 4.3.
        mTvStars.setText(String.format("%.1f", guide.star) + "分");
        // The review count is wrapped in full-width parentheses; for example 12 shows as （12）.
        mTvNum.setText(String.format("（%s）", String.valueOf(guide.pingjia)));
        mTvName.setText(guide.name);
    }

    /**
     * Forwards the guide and route extras this page received, plus mId as an int, so the
     * confirmation page gets the same keys. Any extra that was absent here goes through as null.
     */
    @OnClick(R.id.tv_order)
    public void onViewClicked() {
        ARouter
                .getInstance()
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

    private BaseQuickAdapter<GuideDetailResult.EvaluateResult, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<GuideDetailResult.EvaluateResult, BaseViewHolder>(R.layout.item_guide_evaluate) {
            @Override
            protected void convert(BaseViewHolder helper, GuideDetailResult.EvaluateResult item) {
                // Each review row loads the reviewer's avatar from BASE_IMAGE plus the relative
                // path and uses integral as its star rating.
                Glide.with(mContext).load(Constant.BASE_IMAGE + item.userAvatar).into((CircleImageView) helper.getView(R.id.img_head));
                ((RatingBar) helper.getView(R.id.rating)).setRating(item.integral);
                helper
                        .setText(R.id.tv_content, item.evaluation)
                        .setText(R.id.tv_date, item.evaluateTime)
                        .setText(R.id.tv_name, item.userName);
            }
        };
    }
}
