/*
 * Public-service screen that shows a banner, a fixed row of five shortcuts, a collapsible grid of
 * server service modules, a swipeable card stack of visitor items and a full list of the same
 * items. loadData starts three independent requests whose results arrive on the main thread and
 * fill the views; one shared loading tip is shown first and dismissed by the first response or
 * error. The visitor items are split across cardList, leftList and allList, and the fling
 * callbacks rotate cards between the first two. Cards, list rows and module tiles open the web
 * route with an id and a detail URL, while shortcuts open their own route path.
 */
package com.lt.tourservice.biz.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lt.tourservice.bean.HomeGuideBean;
import com.lt.tourservice.bean.ServiceBannerResult;
import com.lt.tourservice.bean.ServiceModuleResult;
import com.lt.tourservice.bean.VisitorInfoResult;
import com.lt.tourservice.widget.IconFont;
import com.lt.tourservice.widget.banner.loader.GlideImageLoader;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;
import com.utility.util.GlideRequestOptions;
import com.utility.util.flingswipe.SwipeFlingAdapterView;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公共服务页面
 */
@Route(path = "/biz/publish/service")
public class PublicServiceActivity extends BaseActivity {
    /**
     * Filled from the Intent's "title" extra through ARouter injection and used as the screen
     * title in initial; null when the extra is missing.
     */
    @Autowired(name = "title")
    String mTitle;

    /**
     * The views below are assigned by PublicServiceActivity_ViewBinding from the layout and set
     * back to null by its unbind.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.recy_guide)
    RecyclerView recyGuide;
    @BindView(R.id.swipe_view)
    SwipeFlingAdapterView swipeView;
    @BindView(R.id.recy_service)
    RecyclerView recyService;
    @BindView(R.id.recy_guide_net)
    RecyclerView recyGuideNet;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.ictv_guide)
    IconFont ictvGuide;
    @BindView(R.id.lin_guide)
    LinearLayout linGuide;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_public_service;
    }

    /**
     * Full banner image URLs, rebuilt from mBannerList on each banner response by prefixing
     * Constant.BASE_IMAGE.
     */
    List<String> images=new ArrayList<>();
    /**
     * Cards shown in the swipe stack: the first three visitor items, topped up from leftList when
     * the stack runs low.
     */
    private List<VisitorInfoResult> cardList=new ArrayList<>();
    /**
     * Visitor items not on the card stack, in turn: those past the third, then each card that leaves.
     */
    private List<VisitorInfoResult> leftList=new ArrayList<>();
    /**
     * Every visitor item in server order; it feeds the list below.
     */
    private List<VisitorInfoResult> allList=new ArrayList<>();
    /**
     * Banner entries from the latest banner response; each response replaces the list rather than
     * adding to it.
     */
    List<ServiceBannerResult.BannerBean> mBannerList=new ArrayList<>();

    /**
     * Fixed shortcut entries; buildNavItem reads each entry's name, drawable, href and hrefTitle.
     */
    @SuppressLint("NewApi")
    private List<HomeGuideBean> mNavList = Arrays.asList(
            new HomeGuideBean("景区天气", "/biz/weather/preview", "景区天气", R.drawable.icon_weather),
            new HomeGuideBean("交通线路", "/biz/traffic/guide", "交通线路", R.drawable.icon_traffic),
            new HomeGuideBean("服务热线", "/biz/service/hotline", "服务热线", R.drawable.icon_hotline),
            new HomeGuideBean("旅游投诉", "/biz/complain/edit", "旅游投诉", R.drawable.icon_advice),
            new HomeGuideBean("更多服务", "/biz/service/more", "更多服务", R.drawable.icon_service_more)
    );

    /**
     * Sets the title, starts the requests, then configures the RecyclerViews and the card stack.
     * Calling loadData first works because its results are delivered through
     * AndroidSchedulers.mainThread, which posts them to the main looper, so they run only after
     * initial returns and every layout manager and listener is in place.
     */
    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);

        loadData();
        // Five columns, so the five mNavList entries fill a single row.
        GridLayoutManager navLayoutManager=new GridLayoutManager(this,5);
        recyGuide.setLayoutManager(navLayoutManager);
        recyGuide.setAdapter(buildNavItem(mNavList));
        
        // Four-column grid for the server modules; its adapter is set only when the module
        // response arrives.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
        recyGuideNet.setLayoutManager(gridLayoutManager);

        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, and
        // nested scrolling is turned off for this list.
        recyService.setLayoutManager(new LinearLayoutManager(this));
        recyService.setHasFixedSize(true);
        recyService.setNestedScrollingEnabled(false);
        // Rotates cards: each card leaving the top goes to the end of leftList, and when the stack
        // runs low up to three are taken back from the front of leftList.
        swipeView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // Index 0 is removed because the callback asks for the adapter's first item to go.
                // Example: cards [A,B,C] and left [D,E] become cards [B,C] and left [D,E,A].
                leftList.add(cardList.remove(0));
                adapter.notifyDataSetChanged();
            }

            // Nothing depends on which side a card leaves; the list changes are made in
            // removeFirstObjectInAdapter.
            @Override
            public void onLeftCardExit(Object dataObject) {
            }

            @Override
            public void onRightCardExit(Object dataObject) {
            }

            // Example: with cards [C] and leftList [D,E,A,B], the loop moves D, E and A, giving
            // cards [C,D,E,A] and leftList [B].
            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // Refills with the next items in turn, so every item comes round once per cycle;
                // with an empty leftList nothing is added.
                for (int index=0;index<3 && !leftList.isEmpty();index++){
                    cardList.add(leftList.remove(0));
                }
                // Refreshes the stack so it shows the added cards; this runs even when nothing was
                // moved.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onScroll(float scrollProgressPercent, float scrollYProgressPercent) {
            }
        });
        // Tapping a card opens the web route for that visitor item with its id turned into a
        // string and the visitor-detail URL, the same extras a row of the full list sends.
        swipeView.setOnItemClickListener((MotionEvent motionEvent, View v, Object dataObject) -> {
            VisitorInfoResult model= (VisitorInfoResult) dataObject;
            ARouter
                    .getInstance()
                    .build("/biz/web")
                    .withString("title", model.title)
                    .withBoolean("isNet", true)
                    .withString("id",model.id+"")
                    .withString("url", Constant.VISITOR_INFO_DETAILS)
                    .navigation();
        });
    }
    /**
     * Card stack adapter; null until the visitor response creates it over cardList.
     */
    private CardAdapter adapter;

    /**
     * Shows one loading tip and starts three parallel requests: visitor items, service modules and
     * banner. Each runs on an io thread, and each chain dismisses the tip on its first item or
     * error, so the tip closes as soon as any one responds, not when all have. Every subscription
     * is added to mDisposables.
     */
    private void loadData(){
        showTip();
        mDisposables.add(Ajax.instance().create(ApiStore.class)
                .obtainVisitorInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(it->dismissTip())
                .doOnError(it->dismissTip())
                .subscribeWith(new DisposableSubscriber<IResponse<List<VisitorInfoResult>>>() {
                    @Override
                    public void onNext(IResponse<List<VisitorInfoResult>> listIResponse) {
                        // Splits by position: indices 0 to 2 go onto the card stack, the rest into
                        // leftList, and every item into allList. Example: 5 items give cards
                        // [0,1,2], leftList [3,4] and all 5 in allList; 2 items give 2 cards and
                        // an empty leftList, so refills add nothing.
                        for (int i=0;i<listIResponse.data.size();i++){
                            if (i<3){
                                cardList.add(listIResponse.data.get(i));
                            }else {
                                leftList.add(listIResponse.data.get(i));
                            }
                            allList.add(listIResponse.data.get(i));
                        }
                        // The adapter is built only now, over cardList, which the fling callbacks
                        // later change before calling notifyDataSetChanged on it.
                        adapter=new CardAdapter(PublicServiceActivity.this,cardList);
                        swipeView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The full list uses allList, so its rows stay in server order and card
                        // rotation does not touch them.
                        recyService.setAdapter(new VisitorInfoAdapter(R.layout.item_publish_service,allList));
                    }

                    @Override
                    public void onError(Throwable t) {
                        showLog("onError");
                    }

                    @Override
                    public void onComplete() {
                        dismissTip();
                        showLog("onComplete");
                    }
                }));

        // Module request: map unwraps the response's data list, which becomes the grid behind the
        // expand toggle.
        mDisposables.add(Ajax.instance().create(ApiStore.class)
                .obtainServiceModule()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(it->dismissTip())
                .doOnError(it->dismissTip())
                .map(it->it.data)
                .subscribeWith(new DisposableSubscriber<List<ServiceModuleResult>>() {
                    @Override
                    public void onNext(List<ServiceModuleResult> model) {
                        recyGuideNet.setAdapter(new ServiceModuleAdapter(R.layout.item_service_guide,model));
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));

        // Banner request: map unwraps the ServiceBannerResult from the response.
        mDisposables.add(Ajax.instance().create(ApiStore.class)
                .obtainServiceBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(it->dismissTip())
                .doOnError(it->dismissTip())
                .map(it->it.data)
                .subscribeWith(new DisposableSubscriber<ServiceBannerResult>() {
                    @Override
                    public void onNext(ServiceBannerResult model) {
                        // Earlier URLs are cleared so a repeated response does not duplicate
                        // images. Example: an entry with image "a.jpg" yields Constant.BASE_IMAGE
                        // + "a.jpg".
                        images.clear();
                        mBannerList=model.banner;
                        for (int index=0;index<mBannerList.size();index++){
                            images.add(Constant.BASE_IMAGE+mBannerList.get(index).image);
                        }
                        // Loader, two-second autoplay delay and images are set before start so the
                        // banner starts with them in place.
                        mBanner.setImageLoader(new GlideImageLoader());
                        mBanner.isAutoPlay(true);
                        mBanner.setDelayTime(2000);
                        mBanner.setImages(images);
                        mBanner.start();
                        // Banner taps only log the tapped position.
                        mBanner.setOnBannerListener(newPosition->{
                            showLog(""+newPosition);
                        });
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Rows of the full visitor list: title, cover loaded from Constant.BASE_IMAGE plus cover, and
     * a tap on the row opening the same web detail route as a card.
     */
    private class VisitorInfoAdapter extends BaseQuickAdapter<VisitorInfoResult,BaseViewHolder> {

        public VisitorInfoAdapter(int layoutResId, @Nullable List<VisitorInfoResult> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VisitorInfoResult item) {
            helper.setText(R.id.tv,item.title);
            Glide.with(getApplicationContext()).applyDefaultRequestOptions(GlideRequestOptions.getRequestOptions()).load(Constant.BASE_IMAGE+item.cover).apply(GlideRequestOptions.getRequestOptions()).into((ImageView) helper.getView(R.id.img));
            helper.setOnClickListener(R.id.lin,view->{
                ARouter
                        .getInstance()
                        .build("/biz/web")
                        .withString("title", item.title)
                        .withBoolean("isNet", true)
                        .withString("id",item.id+"")
                        .withString("url", Constant.VISITOR_INFO_DETAILS)
                        .navigation();
            });
        }
    }

    /**
     * Toggles the module grid. Since isShow starts false, the first tap shows the grid with the
     * collapse text and up arrow, the next hides it with the expand text and down arrow; the flag
     * flips after the branch, so the branch reads the old state.
     */
    @OnClick(R.id.lin_guide)
    public void onViewClicked() {
        if (!isShow){
            recyGuideNet.setVisibility(View.VISIBLE);
            tvGuide.setText("收起");
            ictvGuide.setText(getString(R.string.text_icon_arrow_up));
        }else {
            recyGuideNet.setVisibility(View.GONE);
            tvGuide.setText("展开");
            ictvGuide.setText(getString(R.string.text_icon_arrow_down));
        }
        isShow=!isShow;
    }

    /**
     * Tiles of the module grid: name, icon from Constant.BASE_IMAGE plus icon, and a tap opening
     * the web route with the module id and Constant.MODULE_DETAILS.
     */
    private class ServiceModuleAdapter extends BaseQuickAdapter<ServiceModuleResult,BaseViewHolder> {
        public ServiceModuleAdapter(int layoutResId, @Nullable List<ServiceModuleResult> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceModuleResult item) {
            helper.setText(R.id.tv,item.name);
            Glide.with(getApplicationContext()).applyDefaultRequestOptions(GlideRequestOptions.getRequestOptions()).load(Constant.BASE_IMAGE+item.icon).into((ImageView) helper.getView(R.id.img));
            helper.setOnClickListener(R.id.lin,view->{
                ARouter
                        .getInstance()
                        .build("/biz/web")
                        .withString("title", item.name)
                        .withBoolean("isNet", true)
                        .withString("id",item.id+"")
                        .withString("url", Constant.MODULE_DETAILS)
                        .navigation();
            });
        }
    }

    /**
     * Adapter for the fixed shortcut row. Icons come from local drawables instead of URLs, and a
     * tap opens the entry's own route path with hrefTitle as title and isNet true; no id is
     * passed.
     */
    private BaseQuickAdapter<HomeGuideBean, BaseViewHolder> buildNavItem(List<HomeGuideBean> mNavList) {
        return new BaseQuickAdapter<HomeGuideBean, BaseViewHolder>(R.layout.item_service_guide, mNavList) {
            @SuppressLint("NewApi")
            @Override
            protected void convert(BaseViewHolder helper, HomeGuideBean item) {
                helper.setText(R.id.tv, item.name);
                Glide.with(getApplicationContext()).load(getResources().getDrawable(item.drawable)).into((ImageView) helper.getView(R.id.img));
                helper.setOnClickListener(R.id.lin, v ->
                        ARouter.getInstance()
                                .build(item.href)
                                .withString("title", item.hrefTitle)
                                .withBoolean("isNet", true)
                                .navigation()
                );
            }
        };
    }

    /**
     * Whether the module grid is currently shown; only onViewClicked reads and flips it.
     */
    private boolean isShow=false;

}
