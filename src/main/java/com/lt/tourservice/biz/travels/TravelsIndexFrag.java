/*
 * Lists published travel notes in a refreshable, paged list and holds the publish entry. loadData
 * sends the page number as a string parameter and either replaces the rows or appends a later
 * page. mPage and mTotal are shared by the refresh listener, the load-more listener and onResume.
 * Each row opens the strategy details page in its travel-note mode, and the publish button sends
 * signed-out users to sign in.
 */
package com.lt.tourservice.biz.travels;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseFrag;
import com.lt.tourservice.bean.TravelResult;
import com.utility.cache.LoginStore;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * Travels tab of the strategy pager: published travel notes page by page, each opening its
 * details, and the entry to publish one.
 */
public class TravelsIndexFrag extends BaseFrag {
    private ShimmerRecyclerView mRv;
    private RecyclerRefreshLayout mRefresh;
    private BaseQuickAdapter<TravelResult.Item, BaseViewHolder> mAdapter;
    /** mPage is the last page asked for; load-more stops once the rows shown reach mTotal. */
    private int mPage = 1, mTotal = 0;

    @Override
    protected int fetchLayoutId() {
        return R.layout.frag_travels_index;
    }

    @Override
    protected void initialize(View view, Bundle savedInstanceState) {
        // Looked up in this fragment's own view: the strategy tab holds the same ids.
        mRv = view.findViewById(R.id.recy);
        // The refresh layout that wraps the list; its spinner is stopped when each load ends.
        mRefresh = view.findViewById(R.id.refresh);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = bindItem();
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view_tab);
        // Example: with mTotal 12 and 10 rows shown, page 2 is requested. Once 12 rows show,
        // load-more ends without a request.
        mAdapter.setOnLoadMoreListener(() -> {
            if (mAdapter.getData().size() < mTotal) {
                loadData(++mPage, true);
            } else {
                mAdapter.loadMoreEnd();
            }
        }, mRv);
        // mPage is reset before loading, so later load-more steps count on from 1.
        mRefresh.setOnRefreshListener(() -> loadData(mPage = 1, false));
        // Publishing needs a signed-in user, as the personal tab's entries do.
        view.findViewById(R.id.tv_publish).setOnClickListener(v -> {
            // A signed-out tap opens sign-in only; the publish page is not opened.
            if (!LoginStore.getInstance().isLoginSuccess()) {
                ARouter.getInstance().build("/biz/sign/signIn").navigation();
                return;
            }
            // Publishing uses the strategy publish route, given only a travel title here.
            ARouter.getInstance().build("/biz/strategy/publish")
                    .withString("title", getString(R.string.travel_publish)).navigation();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the tab reloads page 1 and replaces the rows, dropping pages added by
        // load-more.
        loadData(mPage = 1, false);
    }

    private void loadData(int page, boolean loadMore) {
        Map<String, String> params = new HashMap<>();
        // The page goes in a string-valued parameter map, for example page 3 as "3".
        params.put("page", page + "");
        Ajax.instance().create(ApiStore.class).obtainTravel(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> checkCode(response.code, response.message))
                .map(response -> response.data)
                .subscribe(new DisposableSubscriber<TravelResult>() {
                    @Override
                    public void onNext(TravelResult result) {
                        // total from each response sets the load-more limit.
                        mTotal = result.total;
                        if (!loadMore) {
                            mAdapter.setNewData(result.list);
                        } else if (result.list == null || result.list.isEmpty()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.addData(result.list);
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors stop the spinner; this tab shows no message for them.
                        mRefresh.setRefreshing(false);
                        // A failed page is asked for again after the next refresh.
                        if (loadMore) {
                            mPage--;
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Also reached when checkCode filters the response out, so the spinner
                        // stops then too.
                        mRefresh.setRefreshing(false);
                    }
                });
    }

    private BaseQuickAdapter<TravelResult.Item, BaseViewHolder> bindItem() {
        return new BaseQuickAdapter<TravelResult.Item, BaseViewHolder>(R.layout.item_strategy_list) {
            @Override
            protected void convert(BaseViewHolder holder, TravelResult.Item item) {
                holder.setText(R.id.tv_time, getString(R.string.travel_published_at, item.createdAt));
                // Views and likes are numbers turned into text by concatenation.
                holder.setText(R.id.tv_read, item.pv + "");
                holder.setText(R.id.tv_like, item.likeNumber + "");
                holder.setText(R.id.tv_title, item.title);
                holder.setGone(R.id.lin_travel, true);
                // Cover paths are relative to BASE_IMAGE.
                Glide.with(mContext).load(Constant.BASE_IMAGE + item.cover).apply(GlideRequestOptions.getRequestOptions()).into((ImageView) holder.getView(R.id.img));
                // The details route takes the id as a String; type "2" is a travel note.
                holder.setOnClickListener(R.id.lin, v -> ARouter.getInstance()
                        .build("/biz/strategy/details")
                        .withString("title", getString(R.string.travel_details_title))
                        .withString("type", "2")
                        .withString("id", item.id + "")
                        .navigation());
            }
        };
    }
}
