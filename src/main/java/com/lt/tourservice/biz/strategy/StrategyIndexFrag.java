/*
 * Shows the strategy index screen, which loads one index response at setup and again on each
 * pull-to-refresh. The response supplies banner images and a list of types, and the types become a
 * tab grid above a ViewPager that holds one StrategyListFrag per type. Tabs in mList and pages
 * share the same index, so tab i always stands for page i. Paging and tapping keep the two in step
 * through each entry's check flag. Every load rebuilds the banner, the tabs and the pages from
 * scratch, and either completion or an error stops the refresh spinner.
 */
package com.lt.tourservice.biz.strategy;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseFrag;
import com.lt.tourservice.bean.StrategyIndexBean;
import com.lt.tourservice.bean.StrategyIndexResult;
import com.lt.tourservice.widget.banner.loader.GlideImageLoader;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.MyFragmentPagerAdapter;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrategyIndexFrag extends BaseFrag {
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Holds one entry per type from the last load, in pager order; after any selection exactly one
     * entry has check set, and the adapter reads that flag to style the tab.
     */
    private List<StrategyIndexBean> mList;
    private TabAdapter mAdapter;
    @BindView(R.id.recy_strategy)
    RecyclerView recyStrategy;
    @BindView(R.id.vp_details)
    ViewPager vpDetails;

    /**
     * Holds full image URLs for the banner, rebuilt from mBannerList on each load; it is cleared
     * first so a refresh does not stack old URLs.
     */
    List<String> images = new ArrayList<>();
    private List<StrategyIndexResult.BannerResult> mBannerList = new ArrayList<>();
    @BindView(R.id.refresh)
    RecyclerRefreshLayout refresh;

    @Override
    protected int fetchLayoutId() {
        return R.layout.frag_strategy_index;
    }

    @Override
    protected void initialize(View view, Bundle savedInstanceState) {
        // A pull reruns the same loadData as the first load, so the banner, tabs and pages are
        // rebuilt.
        refresh.setOnRefreshListener(() -> loadData());
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap();

        // The request sends no parameters. The filter drops any response that checkCode rejects,
        // and such a response reaches onComplete without onNext, so only the spinner stops. The
        // subscription is kept in mDisposables from BaseFrag.
        mDisposables.add(Ajax.instance().create(ApiStore.class).obtainStrategyIndex(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(response -> checkCode(response.code, response.message))
                .map(response -> response.data)
                .subscribeWith(new DisposableSubscriber<StrategyIndexResult>() {
                    @Override
                    public void onNext(StrategyIndexResult s) {
                        Log.d("onNextonNext", s.banner + "?");
                        images.clear();
                        mBannerList = s.banner;
                        for (int i = 0; i < mBannerList.size(); i++) {
                            // Each relative path is prefixed with Constant.BASE_IMAGE, so an image
                            // value "a.jpg" becomes BASE_IMAGE + "a.jpg".
                            images.add(Constant.BASE_IMAGE + mBannerList.get(i).image);
                        }
                        setBanner();
                        // The four-column grid wraps the tabs into rows; for example, six types
                        // give one row of 4 and one row of 2.
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
                        recyStrategy.setLayoutManager(layoutManager);
                        mList = new ArrayList<>();
                        List<Fragment> fragments = new ArrayList();
                        for (int i = 0; i < s.type.size(); i++) {
                            // Only the first tab starts checked, which matches the pager being set
                            // to item 0 below.
                            if (i == 0) {
                                mList.add(new StrategyIndexBean(s.type.get(i).name, s.type.get(i).id + "", true));
                            } else {
                                mList.add(new StrategyIndexBean(s.type.get(i).name, s.type.get(i).id + "", false));
                            }
                            Bundle bundle = new Bundle();
                            // The type id travels as a string under "type", and StrategyListFrag
                            // reads it back with that key for its request.
                            bundle.putString("type", s.type.get(i).id + "");
                            fragments.add(i, StrategyListFrag.newInstance(bundle));

                        }
                        mAdapter = new TabAdapter(R.layout.item_strategy_index, mList);
                        recyStrategy.setAdapter(mAdapter);
                        vpDetails.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments));
                        vpDetails.setCurrentItem(0);
                        // Setting the limit to the tab count keeps every created page attached
                        // instead of destroying pages that scroll out of range.
                        vpDetails.setOffscreenPageLimit(mList.size());
                        vpDetails.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Clears all flags, then marks only the selected position, so
                                // swiping and tapping both end with a single checked tab.
                                for (int i = 0; i < mList.size(); i++) {
                                    mList.get(i).check = false;
                                }
                                mList.get(position).check = true;
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {

                        // On failure only the spinner stops; the banner and tabs from the previous
                        // load stay on screen.
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        refresh.setRefreshing(false);
                    }
                }));

    }

    /**
     * Configures and restarts the banner with the current images list, auto-playing at a 2000 ms
     * interval; a banner click only logs the clicked index through showLog.
     */
    private void setBanner() {
        // 设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        // 设置是否自动循环播放图片
        mBanner.isAutoPlay(true);
        // 设置轮播间隔时间
        mBanner.setDelayTime(2000);
        // 设置轮播的图片集合
        mBanner.setImages(images);
        // 开始轮播
        mBanner.start();
        mBanner.setOnBannerListener(i -> showLog(i + ""));
    }

    /**
     * Draws each mList entry as a tab whose background, text color and weight depend on its check
     * flag.
     */
    private class TabAdapter extends BaseQuickAdapter<StrategyIndexBean, BaseViewHolder> {

        public TabAdapter(int layoutResId, @Nullable List<StrategyIndexBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, StrategyIndexBean item) {
            holder.setText(R.id.tv, item.name);
            // After all flags are cleared, toggling the tapped item always sets it to true. The
            // pager then scrolls smoothly to the same position, and its onPageSelected sets the
            // same flags again.
            holder.setOnClickListener(R.id.tv, v -> {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).check = false;
                }
                item.check = !item.check;
                vpDetails.setCurrentItem(holder.getPosition(), true);
                notifyDataSetChanged();
            });
            // A checked tab gets the theme background with white bold text; the others get a white
            // bordered background with 0xFF333333 normal text.
            holder.setBackgroundRes(R.id.tv, item.check ? R.drawable.coner3_bc_theme : R.drawable.coner3_bc_ffffff_stoke_dcdcdc);
            holder.setTextColor(R.id.tv, item.check ? Color.WHITE : 0xFF333333);
            ((TextView) holder.getView(R.id.tv)).setTypeface(item.check ? Typeface.DEFAULT_BOLD :  Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
