/*
 * Lists scenic spots page by page in a two-column grid, in an activity reached through the
 * "/biz/recommend/recommendPreview" route. initial sets the title, configures the list and loads
 * page 1. Pull-to-refresh resets page to 1, and scrolling to the end asks for the next page while
 * more items remain. All three paths share buildData, and the RefreshType they pass decides how a
 * result is merged. Tapping a cover opens the spot's detail route with its id.
 */
package com.lt.tourservice.biz.recommend.preview;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.api.RefreshType;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.ScenicResult;
import com.lt.tourservice.biz.recommend.bottomsheet.BottomSheetDialogFrag;
import com.lt.tourservice.widget.GridSpaceItemDecoration;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

@Route(path = "/biz/recommend/recommendPreview")
public class RecommendPreviewPage extends BaseActivity {

    @BindView(R.id.rv_preview) RecyclerView mRvPreview;
    @BindView(R.id.refresh) RecyclerRefreshLayout mRefresh;

    private BaseQuickAdapter<ScenicResult.Item, BaseViewHolder> mAdapter;
    private BottomSheetDialogFrag mBottomSheetDialogFrag;

    /**
     * Filled from the "title" intent extra by the autowired injector; initial shows it as the
     * activity title.
     */
    @Autowired(name = "title") String mTitle;

    /**
     * 1-based page index; a refresh sets it back to 1 and load-more moves it up by one,
     * and back down when that page fails.
     */
    private int page = 1;
    /**
     * Total item count from the latest response, kept as text; load-more parses it and compares it
     * to the number of items loaded.
     */
    private String mTotal;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_recommend_preview;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        mBottomSheetDialogFrag = BottomSheetDialogFrag.newInstance();
        renderItemConfig();
        // The first load uses DEFAULT, which replaces the list without touching the refresh
        // spinner.
        buildData(page, RefreshType.DEFAULT);
    }

    private void renderItemConfig() {
        mAdapter = buildItem();
        mRvPreview.setAdapter(mAdapter);
        // 2 列
        mRvPreview.setLayoutManager(new GridLayoutManager(this, 2));
        mRvPreview.addItemDecoration(new GridSpaceItemDecoration(40, 2));
        // Load-more is attached to this list, so the adapter watches its scrolling to fire the
        // listener below.
        mAdapter.bindToRecyclerView(mRvPreview);

        mRefresh.setOnRefreshListener(() -> {
            // Restarting at page 1 keeps later load-more requests counting from the new first
            // page.
            page = 1;
            buildData(page, RefreshType.REFRESH);
        });

        mAdapter.setOnLoadMoreListener(() -> {
            new Handler().postDelayed(() -> {
                // Waits 2000 ms, then compares totals. With mTotal "25" and 20 items loaded, page
                // goes from 1 to 2 and is requested. Once 25 are loaded, 25 > 25 is false, so the
                // footer shows the end.
                if (Integer.valueOf(mTotal) > mAdapter.getData().size()) {
                    ++page;
                    // The footer keeps loading until onNext or onError settles this page.
                    buildData(page, RefreshType.LOAD_MORE);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }, 2000);
        }, mRvPreview);
    }

    private BaseQuickAdapter<ScenicResult.Item, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<ScenicResult.Item, BaseViewHolder>(R.layout.item_recommend_preview) {
            @Override
            protected void convert(BaseViewHolder helper, ScenicResult.Item item) {
                Glide.with(mContext)
                        .load(Constant.BASE_IMAGE + item.cover)
                        .apply(GlideRequestOptions.getRequestOptions())
                        .into((ImageView) helper.getView(R.id.iv_content));

                // A missing title is shown as the literal text "null".
                helper.setText(R.id.tv_content, item.title == null ? "null" : item.title);

                // The detail route receives the id as a string, built by appending "" to item.id.
                helper.setOnClickListener(R.id.iv_content, view -> {
                    ARouter.getInstance()
                            .build("/biz/recommend/recommend")
                            .withString("title", "景点详情")
                            .withString("id", item.id + "")
                            .navigation();
                });
            }
        };
    }

    private void buildData(int index, RefreshType type) {
        // Each call starts its own request, and no disposable is kept, so it runs until it
        // finishes even if the activity goes away.
        Ajax.instance()
                .create(ApiStore.class)
                .obtainScenicList(index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    // The tip is shown on subscribe and on each item; completion and error dismiss it.
                    showTip();
                })
                .doOnNext(response -> {
                    showTip();
                })
                .doOnError(t -> {
                    dismissTip();
                })
                .doOnComplete(this::dismissTip)
                // A code other than 200 fails the request, so onError settles it as a network error.
                .map(response -> {
                    if (response.code != 200) throw new IllegalStateException(response.message);
                    return response.data;
                })
                .subscribe(new DisposableSubscriber<ScenicResult>() {
                    @Override
                    public void onNext(ScenicResult result) {
                        // Updated on every successful page, refresh included, so the load-more
                        // check always uses the newest total.
                        mTotal = result.total;
                        // LOAD_MORE appends a non-empty page or ends loading on an empty one.
                        // REFRESH stops the spinner and then falls through to the default branch,
                        // replacing all data just as DEFAULT does.
                        switch (type) {
                            case LOAD_MORE:
                                if (result.items.size() > 0) {
                                    mAdapter.loadMoreComplete();
                                    mAdapter.addData(result.items);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                                break;
                            case REFRESH:
                                mRefresh.setRefreshing(false);
                            default:
                                mAdapter.setNewData(result.items);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Stops the tip and the spinner; a failed page is asked for again on the
                        // next scroll to the end.
                        dismissTip();
                        mRefresh.setRefreshing(false);
                        if (type == RefreshType.LOAD_MORE) {
                            --page;
                            mAdapter.loadMoreFail();
                        }
                        // For a code other than 200, the toast shows the response's own message,
                        // since map threw it as the error.
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
