/*
 * Builds the home screen of a tour app. initialize sets layout managers on the recycler lists,
 * fills a fixed guide grid and calls loadData, which is also the pull-to-refresh handler. loadData
 * starts three independent requests (homepage content, weather for a fixed city and a panorama
 * url). Each runs on the io scheduler and is delivered on the main thread. The homepage result
 * fills two banners, shows or hides each section and sets adapters whose item clicks navigate by
 * ARouter path. The panorama url is stored in a field that the guide grid reads only when its
 * panorama entry is clicked, so the click carries whatever value has been fetched by then.
 */
package com.lt.tourservice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.MainActivity;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseFrag;
import com.lt.tourservice.bean.HomeGuideBean;
import com.lt.tourservice.bean.HomePageResult;
import com.lt.tourservice.bean.WeatherResult;
import com.lt.tourservice.widget.banner.loader.GlideImageFixyLoader;
import com.lt.tourservice.widget.banner.loader.RoundAngleGlideImageLoader;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;
import com.utility.util.GlideRequestOptions;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

public class HomeFrag extends BaseFrag {
    @BindView(R.id.banner_home_top)
    Banner mBannerHomeTop;
    @BindView(R.id.dotLayout)
    LinearLayout dotLayout;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recy_guide)
    RecyclerView recyGuide;
    @BindView(R.id.refresh)
    RecyclerRefreshLayout refresh;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_comfort)
    TextView tvComfort;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.lin_area)
    LinearLayout linArea;
    @BindView(R.id.recy_route)
    RecyclerView recyRoute;
    @BindView(R.id.recy_play)
    RecyclerView recyPlay;
    @BindView(R.id.recy_activity)
    RecyclerView recyActivity;
    @BindView(R.id.recy_strategy)
    RecyclerView recyStrategy;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.recy_history)
    RecyclerView recyHistory;
    @BindView(R.id.lin_more_play)
    LinearLayout linMorePlay;
    @BindView(R.id.lin_more_route)
    LinearLayout linMoreRoute;
    @BindView(R.id.lin_more_activity)
    LinearLayout linMoreActivity;
    @BindView(R.id.lin_more_strategy)
    LinearLayout linMoreStrategy;
    @BindView(R.id.lin_history_more)
    LinearLayout linMoreHistory;
    @BindView(R.id.banner_home_center)
    Banner mBannerHomeCenter;
    @BindView(R.id.lin_route)
    LinearLayout linRoute;
    @BindView(R.id.lin_strategy)
    LinearLayout linStrategy;
    @BindView(R.id.lin_activity)
    LinearLayout linActivity;
    @BindView(R.id.lin_play)
    LinearLayout linPlay;
    @BindView(R.id.lin_history)
    LinearLayout linHistory;
    @BindView(R.id.img_history)
    ImageView imgHistory;

    /**
     * Full urls for the top banner. They are cleared at the start of every loadData and refilled
     * in the homepage onNext, and initDots sizes its dots and counter from this list.
     */
    List<String> images = new ArrayList<>();
    /**
     * Full urls for the centre banner, cleared and refilled the same way as images.
     */
    List<String> imagesCenter = new ArrayList<>();
    /**
     * Written only by the panorama request's onNext and read only by the guide grid's panorama
     * click, so it stays null until that request delivers a response.
     */
    private String mPanoramaUrl;

    @Override
    protected int fetchLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    protected void initialize(View view, Bundle savedInstanceState) {
        // Pull-to-refresh reruns all three requests, but only the homepage subscriber stops the
        // spinner, in its onError or onComplete.
        refresh.setOnRefreshListener(this::loadData);
        // Five columns match the five guide entries built below, so they fit in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        recyGuide.setLayoutManager(layoutManager);

        // Scenic cards are laid out three per row.
        recyPlay.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        recyRoute.setLayoutManager(new LinearLayoutManager(getActivity()));

        LinearLayoutManager activityLayoutManager = new LinearLayoutManager(getActivity());
        // Latest activities scroll sideways instead of stacking.
        activityLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyActivity.setLayoutManager(activityLayoutManager);

        recyStrategy.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyHistory.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The homepage request's doOnSubscribe calls showTip again, and that request's callbacks
        // dismiss it.
        showTip();

        // The guide grid below does not depend on the network, so it is filled whether or not this
        // request succeeds.
        loadData();

        // The guide entries are fixed on the client. The panorama entry has a placeholder route
        // because its click is handled by name in GuideAdapter.
        List<HomeGuideBean> list = new ArrayList<>();
        list.add(new HomeGuideBean("景点", "/biz/recommend/recommendPreview", "景点推荐", R.drawable.icon_tour));
        list.add(new HomeGuideBean("服务", "/biz/publish/service", "公共服务", R.drawable.icon_service));
        list.add(new HomeGuideBean("导游", "/biz/guide/route/index", "精品线路", R.drawable.icon_home_guide));
        list.add(new HomeGuideBean("全景", "/placeHolder/", "", R.drawable.icon_panorama));
        list.add(new HomeGuideBean("求助", "/biz/sos/index", "求助", R.drawable.icon_sos));
        recyGuide.setAdapter(new GuideAdapter(R.layout.item_guide, list));
    }

    private void loadData() {
        // Both lists are cleared before the request so that a refresh replaces the earlier urls
        // instead of appending to them.
        images.clear();
        imagesCenter.clear();
        // The doOn hooks run before filter, so a response whose code is not 200 still dismisses
        // the tip. Such a response never reaches onNext, and the stream then completes, which
        // stops the refresh spinner.
        Ajax.instance().create(ApiStore.class).obtainHomepage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(iResponse -> dismissTip())
                .doOnError(e -> dismissTip())
                .doOnComplete(() -> dismissTip())
                .filter(iResponse -> iResponse.code == 200)
                .subscribe(new DisposableSubscriber<IResponse<HomePageResult>>() {
                    @Override
                    public void onNext(IResponse<HomePageResult> iResponse) {
                        // Each relative image path gets the BASE_IMAGE prefix, so a path "a.jpg"
                        // becomes BASE_IMAGE followed by "a.jpg".
                        for (int i = 0; i < iResponse.data.banner.size(); i++) {
                            images.add(Constant.BASE_IMAGE + iResponse.data.banner.get(i).image);
                        }
                        for (int i = 0; i < iResponse.data.centre_banner.size(); i++) {
                            imagesCenter.add(Constant.BASE_IMAGE + iResponse.data.centre_banner.get(i).image);
                        }

                        // The top banner uses the rounded-corner loader and the centre banner uses
                        // the fixed loader.
                        setBanner(mBannerHomeTop, images, true);
                        setBanner(mBannerHomeCenter, imagesCenter, false);

                        // A section is hidden when its list is empty, for example zero scenic
                        // entries sets linPlay to GONE. Adapters are still set with the empty
                        // lists.
                        linPlay.setVisibility(iResponse.data.scenic.size() > 0 ? View.VISIBLE : View.GONE);
                        linRoute.setVisibility(iResponse.data.route.size() > 0 ? View.VISIBLE : View.GONE);
                        linActivity.setVisibility(iResponse.data.newActivity.size() > 0 ? View.VISIBLE : View.GONE);
                        linStrategy.setVisibility(iResponse.data.strategy.size() > 0 ? View.VISIBLE : View.GONE);

                        recyActivity.setAdapter(new NewActivityAdapter(R.layout.item_home_new, iResponse.data.newActivity));
                        // With nested scrolling off, these inner lists do not scroll on their own
                        // and the enclosing page scrolls them along with everything else.
                        recyActivity.setHasFixedSize(true);
                        recyActivity.setNestedScrollingEnabled(false);
                        recyPlay.setAdapter(new PlayAdapter(R.layout.item_home_play, iResponse.data.scenic));
                        recyRoute.setAdapter(new RouteAdapter(R.layout.item_home_route, iResponse.data.route));

                        recyStrategy.setAdapter(new StrategyAdapter(R.layout.item_strategy_list, iResponse.data.strategy));
                        recyStrategy.setHasFixedSize(true);
                        recyStrategy.setNestedScrollingEnabled(false);
                        //历史文化
                        tvHistory.setText(iResponse.data.culture.title);
                        Glide.with(mContext).load(Constant.BASE_IMAGE + iResponse.data.culture.cover).apply(GlideRequestOptions.getRequestOptions()).into(imgHistory);
                        // The listener captures this response, so a refresh replaces it with one
                        // carrying the new culture id. The numeric id is passed as a string.
                        linHistory.setOnClickListener(v -> ARouter.getInstance().build("/biz/web").withString("title", "历史文化")
                                .withString("url", Constant.HISTORY_DETAIL).withBoolean("isNet", true).withString("id", iResponse.data.culture.id + "").navigation());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner is stopped here because onComplete does not follow
                        // an error.
                        refresh.setRefreshing(false);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        refresh.setRefreshing(false);
                    }
                });

        // Weather is always requested for the same fixed city name, and map passes only the data
        // payload downstream.
        Ajax.instance().create(ApiStore.class).obtainWeather("无锡")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(iResponse -> iResponse.data)
                .subscribe(new DisposableObserver<WeatherResult>() {
                    @Override
                    public void onNext(WeatherResult result) {
                        // For weather "晴", nowTemperature 20 and quality "良", the text reads "晴
                        // 20°  空气良".
                        tvWeather.setText(result.weather + "  " + result.nowTemperature + "°  空气" + result.quality);
                        tvComfort.setText(result.clothes);
                    }

                    // Errors are ignored, so the weather texts keep their earlier values.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // checkCode from BaseFrag receives the code and message, and a response goes on to onNext
        // only when it returns true.
        Ajax.instance().create(ApiStore.class).obtainPanoramaUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(iResponse -> checkCode(iResponse.code, iResponse.message))
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse iResponse) {
                        // Whatever the payload is, it is stored through its toString form.
                        mPanoramaUrl = iResponse.data.toString();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Picks a rounded or fixed Glide loader, then auto-plays the images every 2000 ms. The click
     * listener is attached after start and only logs the clicked position.
     */
    private void setBanner(Banner banner, List<String> list, boolean isRoundImg) {
        if (isRoundImg)
            banner.setImageLoader(new RoundAngleGlideImageLoader());
        else
            banner.setImageLoader(new GlideImageFixyLoader());
        banner.isAutoPlay(true);//自动轮播
        banner.setDelayTime(2000);//轮播间隔时间
        banner.setImages(list);
        banner.start();

        banner.setOnBannerListener(position -> showLog("" + position));
    }

    /**
     * Builds one dot per top-banner image and enables only the first, then sets the counter to
     * "1/n". With four images that gives four dots and the text "1/4".
     */
    private void initDots() {
        if (dotLayout != null) {
            dotLayout.removeAllViews();
        }
        for (int i = 0; i < images.size(); i++) {
            ImageView view = new ImageView(getActivity());
            // Every dot starts disabled, so once the first is enabled it is the only one in the
            // enabled state.
            view.setEnabled(false);
            view.setImageResource(R.drawable.dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10;
            view.setLayoutParams(params);
            dotLayout.addView(view);
        }
        if (dotLayout.getChildAt(0) != null)
            dotLayout.getChildAt(0).setEnabled(true);

        tvNum.setText(String.format("%s/%s", 1, images.size()));
    }

    /**
     * Handles the "more" headers and the weather area. Every case except strategy opens an ARouter
     * path with a title.
     */
    @OnClick({R.id.lin_more_route, R.id.lin_history_more, R.id.lin_more_activity, R.id.lin_more_strategy, R.id.lin_more_play, R.id.lin_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_history_more:
                ARouter.getInstance().build("/biz/history/index").withString("title", "历史文化").navigation();
                break;
            case R.id.lin_more_activity:
                ARouter.getInstance().build("/biz/news/preview").withString("title", "最新活动").navigation();
                break;
            case R.id.lin_more_strategy:
                // The strategy case switches the host's pager to index 2 and opens no route. The
                // cast requires the host to be MainActivity, and the null check skips this when
                // the fragment has no activity.
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setPager(2);

                break;
            case R.id.lin_more_play:
                ARouter.getInstance().build("/biz/recommend/recommendPreview").withString("title", "全部景点").navigation();
                break;
            case R.id.lin_more_route:
                ARouter.getInstance().build("/biz/guide/route/index").withString("title", "精品线路").navigation();
                break;
            case R.id.lin_area:
                ARouter.getInstance().build("/biz/weather/preview").withString("title", "景区天气").navigation();
                break;
        }
    }

    /**
     * Guide grid adapter. A click is routed by the entry's display name. "全景" opens the web page
     * with the url fetched into mPanoramaUrl. "门票" only shows a toast and does not appear in the list
     * built in initialize. Any other entry goes to its own href with its own title.
     */
    private class GuideAdapter extends BaseQuickAdapter<HomeGuideBean, BaseViewHolder> {
        public GuideAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeGuideBean item) {
            helper.setText(R.id.tv, item.name);

            // The guide icon is a local drawable resource id, loaded through Glide with the shared
            // request options.
            Glide.with(getActivity()).load(item.drawable).apply(GlideRequestOptions.getRequestOptions()).into((ImageView) helper.getView(R.id.img));
            helper.setOnClickListener(R.id.lin, v -> {
                if (item.name.equals("全景")) {
                    ARouter.getInstance().build("/biz/web").withString("title", "全景").withString("url", mPanoramaUrl).withBoolean("loadUrl", true).navigation();
                } else if (item.name.equals("门票")) {
                    showToast("功能暂未开放");
                } else
                    ARouter.getInstance().build(item.href).withString("title", item.hrefTitle).navigation();
            });
        }
    }

    /**
     * Binds scenic cards. The level string decides whether the card shows a row of score icons or
     * a plain text line.
     */
    private class PlayAdapter extends BaseQuickAdapter<HomePageResult.ScenicResult, BaseViewHolder> {
        public PlayAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomePageResult.ScenicResult item) {
            helper.setText(R.id.tv, item.title);

            Glide.with(getActivity()).load(Constant.BASE_IMAGE + item.cover).apply(GlideRequestOptions.getRequestOptions()).into((ImageView) helper.getView(R.id.img));
            helper.setOnClickListener(R.id.lin, v -> ARouter.getInstance().build("/biz/recommend/recommend").withString("title", "景点详情").withString("id", item.id + "").navigation());

            // The nested icon list gets a new horizontal layout manager on every bind, because the
            // holder may be reused for another item.
            RecyclerView recy = helper.getView(R.id.recy);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recy.setLayoutManager(layoutManager);

            List<Integer> list = new ArrayList<>();
            // setGone(id, false) hides a view. When level contains "A", the intro is hidden and
            // the score row shown, with one icon per character and the length as the score, so
            // "AAAA" gives four icons and "4". Any other level hides the score row and shows the
            // level text.
            if (item.level.contains("A")) {
                helper.setGone(R.id.tv_intro, false);
                helper.setGone(R.id.lin_score, true);
                for (int i = 0; i < item.level.length(); i++)
                    list.add(1);
                helper.setText(R.id.tv_score, item.level.length() + "");
                recy.setAdapter(new MonkeyAdapter(R.layout.item_monkey_img, list));
            } else {
                helper.setGone(R.id.lin_score, false);
                helper.setGone(R.id.tv_intro, true);
                helper.setText(R.id.tv_intro, item.level);
            }
        }
    }

    /**
     * convert does nothing, so each item only inflates the icon layout and the Integer values are
     * ignored. The list size alone sets the icon count.
     */
    private class MonkeyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public MonkeyAdapter(int layoutResId, @Nullable List<Integer> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
        }
    }

    private class NewActivityAdapter extends BaseQuickAdapter<HomePageResult.NewActivityResult, BaseViewHolder> {

        public NewActivityAdapter(int layoutResId, @Nullable List<HomePageResult.NewActivityResult> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomePageResult.NewActivityResult item) {
            // Logs each bound activity title.
            showLog("convert:" + item.title);
            // Appending "" makes a null title display as "null" instead of failing.
            helper.setText(R.id.tv_title, item.title + "");
            helper.setText(R.id.tv_pv, item.pv + "");
            helper.setText(R.id.tv_content, item.shortDesc + "");
            helper.setText(R.id.tv_time, item.publishStartAt);
            Glide.with(getActivity()).load(Constant.BASE_IMAGE + item.cover).apply(GlideRequestOptions.getRequestOptions()).into((ImageView) helper.getView(R.id.img));
            // An activity opens the shared web route with ACTIVITY_DETAILS as the url and the id
            // as a string, with isNet set to true.
            helper.setOnClickListener(R.id.lin, v -> ARouter.getInstance().build("/biz/web").withString("title", item.title).withBoolean("isNet", true).withString("id", item.id + "").withString("url", Constant.ACTIVITY_DETAILS).navigation());
        }
    }

    private class RouteAdapter extends BaseQuickAdapter<HomePageResult.RouteResult, BaseViewHolder> {
        public RouteAdapter(int layoutResId, @Nullable List<HomePageResult.RouteResult> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomePageResult.RouteResult item) {
            helper.setText(R.id.tv_content, item.intro);
            helper.setText(R.id.tv_title, item.name);
            // The route detail receives its id as an int, while the other detail routes here
            // receive string ids.
            helper.setOnClickListener(R.id.lin, v -> ARouter.getInstance().build("/biz/guide/route/detail").withInt("id", item.id).navigation());

            Glide.with(getActivity()).load(Constant.BASE_IMAGE + item.cover).apply(GlideRequestOptions.getRequestOptions()).into((ImageView) helper.getView(R.id.img));
        }
    }

    private class StrategyAdapter extends BaseQuickAdapter<HomePageResult.StrategyResult, BaseViewHolder> {
        public StrategyAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomePageResult.StrategyResult item) {
            // createdAt is shown after the fixed prefix, unformatted.
            helper.setText(R.id.tv_time, "发表于 " + item.createdAt);
            helper.setText(R.id.tv_read, item.pv + "");
            helper.setText(R.id.tv_like, item.likeNumber + "");
            helper.setText(R.id.tv_title, item.title);
            // The travel block of the shared strategy item layout is always hidden on the home
            // page.
            helper.setGone(R.id.lin_travel, false);
            Glide.with(mContext).load(Constant.BASE_IMAGE + item.cover).apply(GlideRequestOptions.getRequestOptions()).into((ImageView) helper.getView(R.id.img));
            // Strategy details are opened with type "1" and the id converted to a string.
            helper.setOnClickListener(R.id.lin, v -> ARouter.getInstance().build("/biz/strategy/details").withString("title", "攻略详情").withString("type", "1").withString("id", item.id + "").navigation());
        }
    }
}
