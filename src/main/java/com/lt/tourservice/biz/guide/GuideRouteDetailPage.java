/*
 * Shows one guide route. initial makes the status bar transparent, sets up a horizontal guide list
 * and fetches the route for mId. A reply with code 200 is applied on the main thread to the header
 * texts and banner, the guide adapter, the HTML web view and popStr. Row clicks and the preview
 * link read the route name, price and intro back from the text views, so they pass whatever the
 * last reply showed.
 */
package com.lt.tourservice.biz.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.guide.GuideRouteDetailResult;
import com.lt.tourservice.widget.OrderNoticePop;
import com.lt.tourservice.widget.banner.loader.GlideImageLoader;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.widget.ToolBar;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * 导游线路详情
 */

@Route(path = "/biz/guide/route/detail")
@ToolBar(hasShow = false)
public class GuideRouteDetailPage extends BaseActivity {

    @BindView(R.id.d_web)
    DWebView mWeb;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_guide_section)
    RecyclerView mRvGuideSection;
    @BindView(R.id.tv_guide_section_name)
    TextView mTvName;
    @BindView(R.id.tv_guide_section_intro)
    TextView mTvIntro;
    @BindView(R.id.tv_price)
    TextView mTvPrice;

    /**
     * Route id read from the "id" extra; it is sent with the detail request and forwarded as
     * route_id on every navigation.
     */
    @Autowired(name = "id")
    public int mId;
    private BaseQuickAdapter<GuideRouteDetailResult.GuideResult, BaseViewHolder> mAdapter;
    /**
     * Full image URLs built by setBanner; the first entry is passed on as route_img, or an empty
     * string when the list is empty.
     */
    List<String> bannerImages = new ArrayList<>();
    /**
     * Notice text from the last reply, shown by the order-notice popup and forwarded as popStr; it
     * is null until a reply arrives.
     */
    String popStr;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        //设置状态栏全透明
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        mAdapter = buildItem();
        mRvGuideSection.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvGuideSection.setAdapter(mAdapter);
        // bindToRecyclerView comes before setEmptyView because the layout-id form of setEmptyView
        // inflates the empty view against the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRvGuideSection);
        mAdapter.setEmptyView(R.layout.empty_view_tab);

        fetchRemote(mId);
    }

    private void fetchRemote(int id) {
        // The request runs on an io thread and delivers on the main thread. The loading tip opens
        // on subscribe and closes on the first item, an error or completion. The tip closes before
        // the filter, so a reply whose code is not 200 still hides the tip but never reaches
        // onNext and leaves the page unfilled.
        mDisposables.add(Ajax.instance().create(ApiStore.class)
                .obtainGuideRouteDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(s -> showTip())
                .doOnNext(s -> dismissTip())
                .doOnError(e -> dismissTip())
                .doOnComplete(() -> dismissTip())
                .filter(resp -> resp.code == 200)
                .map(resp -> resp.data)
                .subscribeWith(new DisposableSubscriber<GuideRouteDetailResult>() {
                    @Override
                    public void onNext(GuideRouteDetailResult result) {
                        Gson gson = new Gson();
                        showLog("Dswedwdwdw:" + gson.toJson(result));
                        // setContentResult and setWebContent both read result.content; the
                        // navigation handlers later read back the text views filled here.
                        setContentResult(result.content);
                        setGuideList(result.guide);
                        setWebContent(result.content);
                        popStr = result.notice.info;
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast(t.getMessage());
                        showLog("Dswedwdwdw:" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Page wrapper for the HTML fragment: the viewport sets device width and allows zoom from 0.5
     * to 2.0, and the styles cap images and body at the screen width with automatic image height.
     */
    String sHead = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" /><style>img{max-width:100% !important;height:auto !important;}</style><style>body{max-width:100% !important;}</style></head><body>";
    private void setWebContent(GuideRouteDetailResult.ContentResult result) {
        // Loads with a null base URL and UTF-8 encoding, placing the fragment between sHead and
        // the closing body and html tags.
        mWeb.loadDataWithBaseURL(null, sHead + result.info + "</body></html>", "text/html", "utf-8", null);
    }


    private void setGuideList(List<GuideRouteDetailResult.GuideResult> result) {
        mAdapter.setNewData(result);
    }

    private void setContentResult(GuideRouteDetailResult.ContentResult result) {
        mTvName.setText(result.name);
        mTvIntro.setText(result.intro);
        mTvPrice.setText(result.price);
        setBanner(result.banner);
    }

    /**
     * Prefixes each relative path with Constant.BASE_IMAGE and appends it to bannerImages, then
     * sets the Glide loader, hides the indicator and starts the carousel with that list.
     */
    private void setBanner(List<String> data) {
        for (int i = 0; i < data.size(); i++) {
            bannerImages.add(Constant.BASE_IMAGE + data.get(i));
        }
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        mBanner.setImages(bannerImages);
        mBanner.start();
    }

    private BaseQuickAdapter<GuideRouteDetailResult.GuideResult, BaseViewHolder> buildItem() {
        // Each row binds one guide into item_guide_section: name, star score, review count and
        // avatar. A click on the row opens the guide detail, and a click on the order button opens
        // the booking confirmation.
        return new BaseQuickAdapter<GuideRouteDetailResult.GuideResult, BaseViewHolder>(R.layout.item_guide_section) {
            @Override
            protected void convert(BaseViewHolder helper, GuideRouteDetailResult.GuideResult item) {
                CircleImageView iv_header = helper.getView(R.id.iv_header);
                RatingBar rb = helper.getView(R.id.ratingBar);
                Button btnOrder = helper.getView(R.id.btn_item_guide_section);

                // The score is formatted to one decimal with the 分 suffix, so a star of 4.0 shows
                // as "4.0分"; the same value drives the RatingBar.
                helper.setText(R.id.tv_guide_name, item.name)
                        .setText(R.id.tv_ratingStar, String.format("%.1f",item.star) + "分")
                        .setText(R.id.tv_eval, String.valueOf(item.pingjia));
                rb.setRating(item.star);
                // Avatar paths are relative, so they get the same prefix as the banner images.
                Glide.with(mContext).load(Constant.BASE_IMAGE + item.avatar).into(iv_header);
                // Both routes carry the same extras: guide id, name and avatar, route id, the
                // current text of the name, price and intro views, the first banner image or an
                // empty string, and popStr. Ids are sent as strings.
                helper.setOnClickListener(R.id.ll_item_guide_section_container, v ->
                        ARouter.getInstance().build("/biz/guide/detail")
                                .withString("title", "导游详情")
                                .withString("guide_id", item.id + "")
                                .withString("guide_name", item.name)
                                .withString("guide_avatar", item.avatar)
                                .withString("route_id", mId+"")
                                .withString("route_name", mTvName.getText().toString())
                                .withString("route_price", mTvPrice.getText().toString())
                                .withString("route_intro", mTvIntro.getText().toString())
                                .withString("route_img", bannerImages.size()>0?bannerImages.get(0):"")
                                .withString("popStr", popStr)
                                .navigation()
                );
                btnOrder.setOnClickListener(v ->
                        ARouter.getInstance().build("/biz/guide/confirm ")
                                .withString("title", "导游预约确认")
                                .withString("guide_id", item.id + "")
                                .withString("guide_name", item.name)
                                .withString("guide_avatar", item.avatar)
                                .withString("route_id", mId+"")
                                .withString("route_name", mTvName.getText().toString())
                                .withString("route_price", mTvPrice.getText().toString())
                                .withString("route_intro", mTvIntro.getText().toString())
                                .withString("route_img", bannerImages.size()>0?bannerImages.get(0):"")
                                .withString("popStr", popStr)
                                .navigation()
                );
            }
        };
    }

    private String getHtmlData(String postData) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" +
                postData + "</body></html>";
    }


    /**
     * The preview link opens the full guide list with the same route extras that the rows send,
     * the back icon finishes the activity, and the notice link shows popStr in a popup.
     */
    @OnClick(value = {R.id.tv_guide_section_preview, R.id.iv_back, R.id.tv_order_notice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide_section_preview:
                ARouter.getInstance().build("/biz/guide/preview")
                        .withString("title", "全部导游")
                        .withString("route_id", mId + "")
                        .withString("route_name", mTvName.getText().toString())
                        .withString("route_price", mTvPrice.getText().toString())
                        .withString("route_intro", mTvIntro.getText().toString())
                        .withString("route_img", bannerImages.size() > 0 ? bannerImages.get(0) : "")
                        .withString("popStr", popStr)
                        .navigation();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_order_notice:
                OrderNoticePop.showPopupwindow(this, popStr);
                break;
        }
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_guide_section;
    }
}
