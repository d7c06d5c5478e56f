/*
 * Lists history articles page by page and opens each in the web screen. initial builds the adapter
 * and listeners, then loads page 1. fetchRemote is the only request path: it shows a tip while
 * loading and updates mPage, mTotal and mCurSize, which the load-more callback reads. A failed
 * load-more steps mPage back so that a retry asks for the same page.
 */
package com.lt.tourservice.biz.history;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.NewsResult;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

@Route(path = "/biz/history/index")
public class HistoryActivity extends BaseActivity {
    @BindView(R.id.rv_news)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    RecyclerRefreshLayout mRefresh;
    /**
     * Filled from the "title" Intent extra by the generated Autowired injector.
     */
    @Autowired(name = "title")
    String mTitle;

    /**
     * mCurSize counts the items received since the last page-1 load. It decides when paging ends,
     * separately from the adapter's size.
     */
    private int mPage = 1, mTotal, mCurSize;
    private BaseQuickAdapter<NewsResult.Item, BaseViewHolder> mAdapter;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        mAdapter = buildItem();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_center_view);

        mRefresh.setOnRefreshListener(() -> {
            mPage = 1;
            fetchRemote(mPage, false);
            // The spinner is cleared at once. While the request runs, the tip shown by fetchRemote
            // is the only loading indicator.
            mRefresh.setRefreshing(false);
        });
        // After 2000 ms, loads another page only while mTotal exceeds the adapter's row count;
        // otherwise it ends the footer.
        mAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> {
            if (mTotal > mAdapter.getData().size()) {
                mPage++;
                // The footer keeps loading until onNext or onError settles this page.
                fetchRemote(mPage, true);
            } else {
                mAdapter.loadMoreEnd();
            }
        }, 2000), mRv);

        fetchRemote(mPage, false);
    }

    private void fetchRemote(int page, boolean isLoadMore) {
        // The subscription is kept in mDisposables with the activity's other subscriptions.
        mDisposables.add(Ajax.instance().create(ApiStore.class)
                .obtainHistory(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(iResponse -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(this::dismissTip)
                .filter(response -> checkCode(response.code, response.message))
                .map(iResponse -> iResponse.data)
                .subscribeWith(new DisposableSubscriber<NewsResult>() {
                    @Override
                    public void onNext(NewsResult data) {
                        mTotal = data.total;
                        // a fresh first page restarts the count of loaded items
                        mCurSize = isLoadMore ? mCurSize + data.items.size() : data.items.size();
                        if (isLoadMore) {
                            mAdapter.addData(data.items);
                            // For example, with pages of 10 and a total of 25, mCurSize goes 10,
                            // 20, 25; the third page ends the footer instead of completing it.
                            if (mCurSize < mTotal) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            mAdapter.setNewData(data.items);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isLoadMore) {
                            // Steps back the increment made by the load-more callback, so the
                            // retry offered by loadMoreFail requests the same page.
                            mPage--;
                            mAdapter.loadMoreFail();
                        }
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private BaseQuickAdapter<NewsResult.Item, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<NewsResult.Item, BaseViewHolder>(R.layout.item_home_history) {
            @Override
            protected void convert(BaseViewHolder helper, NewsResult.Item item) {
                helper.setText(R.id.tv_history, item.title);
                // The image URL is the BASE_IMAGE prefix joined to the item's cover path.
                Glide.with(mContext).load(Constant.BASE_IMAGE + item.cover)
                        .apply(GlideRequestOptions.getRequestOptions())
                        .into((ImageView) helper.getView(R.id.img_history));
                // Opens the web route with the fixed HISTORY_DETAIL URL, isNet set to true and the
                // article id passed as a string.
                helper.setOnClickListener(R.id.lin_history,
                        view -> ARouter.getInstance().build("/biz/web")
                                .withString("title", item.title)
                                .withString("url", Constant.HISTORY_DETAIL)
                                .withBoolean("isNet", true)
                                .withString("id", "" + item.id)
                                .navigation());
            }
        };
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_news;
    }
}
