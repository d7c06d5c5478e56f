/*
 * Shows the signed-in user's own travel notes in a refreshable, paged list, with details, edit and
 * delete on each row. loadData is the single fetch path: a non-load-more call replaces the rows
 * and a later page appends them. mPage and mTotal are shared by the refresh listener, the
 * load-more listener, onResume and delete. Delete confirms in a dialog, calls the server, then
 * removes the row locally.
 */
package com.lt.tourservice.biz.travels;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.MyTravelBean;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The signed-in user's travel notes page by page, each with its status, details, edit and delete.
 */
@Route(path = "/biz/my_travel")
public class MyTravelActivity extends BaseActivity {
    /**
     * Page title from the "title" extra, applied in initial.
     */
    @Autowired(name = "title")
    String mTitle;

    private ShimmerRecyclerView mRv;
    private RecyclerRefreshLayout mRefresh;
    private BaseQuickAdapter<MyTravelBean.DataBean, BaseViewHolder> mAdapter;
    /** mPage is the last page asked for; load-more stops once the rows shown reach mTotal. */
    private int mPage = 1, mTotal = 0;

    /** 1 is published (the public list shows only these), -1 rejected, anything else in review. */
    static int statusText(int status) {
        // Example: status 1 gives the passed text, -1 the rejected text, and 0 or 2 both fall
        // through to pending.
        return status == 1 ? R.string.travel_status_passed
                : status == -1 ? R.string.travel_status_rejected : R.string.travel_status_pending;
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.layout_recy;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        mRv = bind(R.id.recy);
        mRefresh = bind(R.id.refresh);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = buildItem();
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_center_view);
        mAdapter.setOnLoadMoreListener(() -> {
            // Example: with mTotal 25 and 20 rows shown, page 2 is requested. Once 25 rows show,
            // load-more ends without a request. mPage is advanced before the call, and onError
            // steps it back.
            if (mAdapter.getData().size() < mTotal) {
                loadData(++mPage, true);
            } else {
                mAdapter.loadMoreEnd();
            }
        }, mRv);
        // Pull-to-refresh starts again from page 1 and replaces the rows. The spinner is stopped
        // in onError or onComplete.
        mRefresh.setOnRefreshListener(() -> loadData(mPage = 1, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 so notes changed on the edit page show up.
        loadData(mPage = 1, false);
    }

    /**
     * page is sent as given, and loadMore selects append or replace. No progress tip is shown; the
     * refresh spinner and load-more footer show activity instead.
     */
    private void loadData(int page, boolean loadMore) {
        Ajax.instance().create(ApiStore.class).obtainMytravel(obtainToken(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> checkCode(response.code, response.message))
                .map(response -> response.data)
                .subscribe(new DisposableSubscriber<MyTravelBean>() {
                    @Override
                    public void onNext(MyTravelBean result) {
                        // total is taken from every response, including appended pages, so the
                        // load-more limit follows the server's count.
                        mTotal = result.total;
                        if (!loadMore) {
                            mAdapter.setNewData(result.data);
                        } else if (result.data == null || result.data.isEmpty()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.addData(result.data);
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRefresh.setRefreshing(false);
                        showToast(t.getMessage());
                        if (loadMore) {
                            // Undoing the increment keeps mPage naming the last page that loaded;
                            // load-more is ended instead of left spinning.
                            mPage--;
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Also runs after checkCode filters a response out, so the spinner stops
                        // then too.
                        mRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * The row is removed only after the server accepts, and the list is not fetched again.
     */
    private void delete(MyTravelBean.DataBean item) {
        Ajax.instance().create(ApiStore.class).delMytravel(obtainToken(), item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doFinally(this::dismissTip)
                .filter(response -> checkCode(response.code, response.message))
                .subscribe(response -> {
                    showToast(response.message);
                    // Kept in step with the removed row so the load-more comparison still matches
                    // the rows shown.
                    mTotal--;
                    // Removes the same item object the row was bound with.
                    mAdapter.getData().remove(item);
                    mAdapter.notifyDataSetChanged();
                }, t -> showToast(t.getMessage()));
    }

    private BaseQuickAdapter<MyTravelBean.DataBean, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<MyTravelBean.DataBean, BaseViewHolder>(R.layout.item_my_travel) {
            @Override
            protected void convert(BaseViewHolder helper, MyTravelBean.DataBean item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_time, getString(R.string.travel_published_at, item.createdAt));
                // status is cast to int for statusText, which returns a string resource id.
                helper.setText(R.id.tv_status, getString(statusText((int) item.status)));
                Glide.with(mContext).load(Constant.BASE_IMAGE + item.cover)
                        .apply(GlideRequestOptions.getRequestOptions())
                        .into((ImageView) helper.getView(R.id.img));
                // The row opens the read-only details page, passing the id as an int, which the
                // details page reads with getIntExtra.
                helper.setOnClickListener(R.id.lin, v -> ARouter.getInstance()
                        .build("/biz/my_travel/details")
                        .withString("title", getString(R.string.travel_details_title))
                        .withInt("id", item.id).navigation());
                // The edit page reads "id" as an int. When it closes, onResume here reloads page
                // 1, so the edits show.
                helper.setOnClickListener(R.id.tv_edit, v -> ARouter.getInstance()
                        .build("/biz/edit/travel/details").withInt("id", item.id).navigation());
                // Deleting asks first: only the confirm action calls delete, and cancel just
                // closes the dialog.
                helper.setOnClickListener(R.id.tv_delete, v -> new QMUIDialog.MessageDialogBuilder(MyTravelActivity.this)
                        .setTitle(getString(R.string.travel_delete))
                        .setMessage(getString(R.string.travel_delete_confirm))
                        .addAction(getString(R.string.travel_cancel), (dialog, index) -> dialog.dismiss())
                        .addAction(getString(R.string.travel_ok), (dialog, index) -> {
                            dialog.dismiss();
                            delete(item);
                        }).show());
            }
        };
    }
}
