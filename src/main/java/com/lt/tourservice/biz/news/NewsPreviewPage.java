/*
 * Shows a paged news list: initial() sets the title, attaches a quick adapter to the RecyclerView
 * and loads page 1. Pull-to-refresh reloads page 1, and the adapter's load-more callback asks for
 * the next page after a 2-second delay. fetchRemote() runs each request on an IO thread and
 * handles the result on the main thread. It drops responses that checkCode rejects, then either
 * replaces or appends the items. The counters mPage, mTotal and mCurSize are shared between the
 * two listeners and the subscriber, which together decide when paging ends.
 */
package com.lt.tourservice.biz.news;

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
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.NewsResult;
import com.utility.net.Ajax;
import com.utility.net.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

@Route(path= "/biz/news/preview")
public class NewsPreviewPage extends BaseActivity {

    @BindView(R.id.rv_news)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    RecyclerRefreshLayout mRefresh;

    @Autowired(name = "title")
    String mTitle;

    /**
     * Built by buildItem(). Its data list is what the load-more check measures against mTotal.
     */
    private BaseQuickAdapter<NewsResult.Item, BaseViewHolder>mAdapter;

    /**
     * One-based number of the page last requested. Refresh resets it to 1, load-more raises it
     * before fetching, and a failed load-more lowers it back.
     */
    private int mPage = 1;
    /**
     * Total item count from the latest response. It stays 0 until a response arrives, so a
     * load-more before that sees 0 > 0 as false and ends the list.
     */
    private int mTotal;
    /**
     * Running count of items received since the last refresh, compared with mTotal after each
     * appended page.
     */
    private int mCurSize;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_news;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);

        /**
         * 初始化适配器
         */
        mAdapter = buildItem();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRv);
        // Shown while the adapter holds no items, e.g. when page 1 comes back empty.
        mAdapter.setEmptyView(R.layout.empty_center_view);


        // Refresh restarts at page 1 and zeroes mCurSize so the count matches the list that
        // setNewData will replace. The pull spinner is hidden at once, before the request
        // finishes; showTip covers the wait.
        mRefresh.setOnRefreshListener(() -> {
            mPage = 1;
            mCurSize = 0;
            fetchRemote(mPage,false);
            mRefresh.setRefreshing(false);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            new Handler().postDelayed(() -> {
                // Compares the server total with the items already shown. With mTotal 25 and 20
                // items shown, the next page is fetched; with 25 shown, the footer is ended.
                if (mTotal > mAdapter.getData().size()) {
                    mPage ++;
                    // The footer keeps loading until onNext or onError settles this page.
                    fetchRemote(mPage,true);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }, 2000);
        }, mRv);
        mAdapter.openLoadAnimation(2);

        fetchRemote(mPage,false);
    }

    /**
     * page is the one-based page to request. isMore false replaces the list (first load or
     * refresh); true appends and settles the load-more footer. A response that checkCode rejects
     * is filtered out, so onNext does not run for it.
     */
    private void fetchRemote(int page,boolean isMore) {
        Ajax.instance()
                .create(ApiStore.class)
                .obtainNews(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(response -> dismissTip())
                .doOnError(e -> dismissTip())
                .doOnComplete(this::dismissTip)
                .filter(response -> checkCode(response.code, response.message))
                .map(response -> response.data)
                .subscribe(new DisposableSubscriber<NewsResult>() {
                    @Override
                    public void onNext(NewsResult newsResult) {
                        mTotal = newsResult.total;
                        // E.g. a page of 10 arriving on top of 20 already received makes mCurSize
                        // 30.
                        mCurSize += newsResult.items.size();
                        if(isMore){
                            mAdapter.addData(newsResult.items);
                            // With mTotal 25, a second page of 10 gives 20 < 25 and keeps
                            // load-more open. A third page of 5 gives 25, which is not below 25,
                            // so the footer shows the end.
                            if (mCurSize < mTotal) {
                                mAdapter.loadMoreComplete();
                            }else {
                                mAdapter.loadMoreEnd();
                            }
                        }else {
                            // Replaces the whole list. Load-more state is not touched on this
                            // path.
                            mAdapter.setNewData(newsResult.items);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed next page rolls mPage back so the following load-more asks for
                        // the same page. A failed first load or refresh only shows the message.
                        if (isMore) {
                            mPage--;
                            mAdapter.loadMoreFail();
                        }
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * activity中的item
     */
    private  BaseQuickAdapter<NewsResult.Item, BaseViewHolder>buildItem(){

        // Each row loads its cover from Constant.BASE_IMAGE joined with the item's cover path,
        // with a placeholder while loading. It fills title, view count and publish time, and puts
        // a fixed text in tv_content.
        return new BaseQuickAdapter<NewsResult.Item, BaseViewHolder>(R.layout.item_home_new){
            @Override
            protected void convert(BaseViewHolder helper, NewsResult.Item item) {
                Glide.with(mContext)
                        .load(Constant.BASE_IMAGE+ item.cover)
                        .apply(RequestOptions
                                .placeholderOf(R.drawable.icon_placeholder))
                        .into((ImageView) helper.getView(R.id.img));

                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_content,"没有字段")
                        .setText(R.id.tv_pv,String.valueOf(item.pv))
                        .setText(R.id.tv_time,item.publish_start_at);
                // Tapping a row opens the "/biz/web" route with the item title, the id as a
                // string, isNet true and the shared Constant.ACTIVITY_DETAILS url. Rows differ
                // only by title and id.
                helper.setOnClickListener(R.id.lin,v -> {
                    ARouter.getInstance()
                            .build("/biz/web")
                            .withString("title",item.title)
                            .withBoolean("isNet",true)
                            .withString("id",item.id+"")
                            .withString("url",Constant.ACTIVITY_DETAILS)
                            .navigation();
                });
            }
        };
    }

}
