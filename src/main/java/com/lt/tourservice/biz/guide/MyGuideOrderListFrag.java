/*
 * Shows the signed-in user's guide bookings as a paged list, filtered by the "type" fragment
 * argument. Each onResume and each pull-to-refresh resets to page 1 and replaces the rows. The
 * adapter's load-more callback moves to the next page only while fewer rows are shown than the
 * server total. loadData is the single path to the server, and mPage and mTotal are the paging
 * state it shares with those callbacks. Each row's status picks its label and action buttons, and
 * confirming a cancel posts it and reloads page 1.
 */
package com.lt.tourservice.biz.guide;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseFrag;
import com.lt.tourservice.bean.guide.GuideListResult;
import com.lt.tourservice.widget.CustomRoundAngleImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;
import com.utility.util.GlideRequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;

public class MyGuideOrderListFrag extends BaseFrag {
    private BaseQuickAdapter<GuideListResult.Item, BaseViewHolder> mAdapter;
    /**
     * mPage is the page last requested, counting from 1. mTotal is the total reported by the
     * latest response; it stays 0 until a response arrives, so an early load-more check (0 < 0)
     * ends the list.
     */
    private int mPage = 1, mTotal = 0;

    @BindView(R.id.recy)
    ShimmerRecyclerView mRv;
    @BindView(R.id.refresh)
    RecyclerRefreshLayout refresh;

    @Override
    protected void initialize(View view, Bundle savedInstanceState) {
        setupAdapter();
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.layout_recy;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means that coming back from the detail or evaluation screens reloads page
        // 1 and replaces whatever pages were appended before.
        mPage = 1;
        loadData(mPage, false);
    }

    private void setupAdapter() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = buildItem();
        mRv.setAdapter(mAdapter);
        // The empty view below is inflated from a layout id, and the load-more listener is
        // registered against the same RecyclerView bound here.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_center_view);
        mAdapter.openLoadAnimation(2);
        // Waits 1000 ms, then compares the shown rows with mTotal. For example, with mTotal 25 and
        // 20 rows shown, the page is incremented and appended; with 25 rows shown, the footer
        // ends.
        mAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> {
            if (mAdapter.getData().size() < mTotal) {
                mPage++;
                loadData(mPage, true);
            } else {
                mAdapter.loadMoreEnd();
            }
        }, 1000), mRv);
        // The refresh spinner is stopped later, in the subscriber's onError or onComplete, not
        // here.
        refresh.setOnRefreshListener(() -> {
            mPage = 1;
            loadData(mPage, false);
        });
    }

    /**
     * When loadMore is false the adapter's rows are replaced; when true the new page is appended.
     * The HashMap is built but never sent, because the page goes to obtainMyOrder directly.
     */
    private void loadData(int page, boolean loadMore) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // getArguments() must be set with a "type" entry, as newInstance does; the page number
        // travels as a call argument.
        Ajax.instance().create(ApiStore.class)
                .obtainMyOrder(obtainToken(), getArguments().getString("type"), page)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .filter(response -> checkCode(response.code, response.message))
                .map(response -> response.data)
                .subscribe(new DisposableSubscriber<GuideListResult>() {
                    @Override
                    public void onNext(GuideListResult result) {
                        // mTotal is taken from every response, so the next load-more check uses
                        // the latest server count.
                        mTotal = result.total;
                        if (loadMore) {
                            // The check uses the rows shown before this page is added. If they
                            // already reach mTotal, the page is discarded and the footer ends.
                            if (mAdapter.getData().size() < mTotal) {
                                mAdapter.loadMoreComplete();
                                mAdapter.addData(result.list);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            // A page-1 load replaces all rows. This is what an empty result shows
                            // the empty view through.
                            mAdapter.setNewData(result.list);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // refresh is nulled when the views are unbound, so a response that arrives
                        // after the view is gone must not touch it.
                        if (refresh != null)
                            refresh.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        if (refresh != null)
                            refresh.setRefreshing(false);
                    }
                });
    }

    private BaseQuickAdapter<GuideListResult.Item, BaseViewHolder> buildItem() {
        // convert runs on every bind, so all texts, visibility and listeners are set again for
        // each recycled row.
        return new BaseQuickAdapter<GuideListResult.Item, BaseViewHolder>(R.layout.item_my_guide_order) {
            @Override
            protected void convert(BaseViewHolder helper, GuideListResult.Item item) {
                helper.setText(R.id.tv_code, "订单编号：" + item.orderSn);
                helper.setText(R.id.tv_title, item.guideRouteName);
                helper.setText(R.id.tv_guide, "预订导游：" + item.guideName);
                helper.setText(R.id.tv_date, "出行日期：" + item.bookingDate);
                // The image URL is the BASE_IMAGE prefix joined to the item's cover path.
                Glide.with(mContext).load(Constant.BASE_IMAGE + item.cover)
                        .apply(GlideRequestOptions.getRequestOptions())
                        .into((CustomRoundAngleImageView) helper.getView(R.id.img));

                helper.setOnClickListener(R.id.lin, v -> ARouter.getInstance()
                        .build("/biz/guide/order/detail")
                        .withString("title", "订单详情").withInt("id", item.id).navigation());
                // Only the confirm action calls cancelOrder; the other action just closes the
                // dialog.
                helper.setOnClickListener(R.id.tv_cancel,view->new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("取消订单").setMessage("确定要取消吗")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction("确定", (dialog, index) -> {
                            cancelOrder(item.id);
                            dialog.dismiss();
                        }).show());

                LinearLayout linearLayout = helper.getView(R.id.lin_operate);
                String msg = "";
                // setGone(id, true) shows a view and false hides it. Status 1 shows only the
                // cancel button. Status 2 shows only the operate button, labelled for evaluation.
                // Statuses 3 to 5 hide the whole action bar. Any other value leaves the status
                // label empty.
                switch (item.status) {
                    case 1:
                        msg = "预订中";
                        linearLayout.setVisibility(View.VISIBLE);
                        helper.setGone(R.id.tv_operate, false);
                        helper.setGone(R.id.tv_cancel, true);
                        break;
                    case 2:
                        msg = "已支付 (待评价)";
                        linearLayout.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_operate, "去评价");
                        helper.setGone(R.id.tv_cancel, false);
                        helper.setGone(R.id.tv_operate, true);
                        break;
                    case 3:
                        msg = "已评价";
                        linearLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        msg = "用户取消";
                        linearLayout.setVisibility(View.GONE);
                        break;
                    case 5:
                        msg = "后台取消";
                        linearLayout.setVisibility(View.GONE);
                        break;
                }
                helper.setText(R.id.tv_status, msg);

                // Status 1 only shows a toast. Status 2 opens the evaluation screen, passing the
                // order's guide, date, route, avatar and order number as strings.
                helper.setOnClickListener(R.id.tv_operate, v -> {
                    switch (item.status) {
                        case 1:
                            showToast(" 请去线下支付");
                            break;
                        case 2:
                            ARouter.getInstance().build("/biz/guide/evaluation")
                                    .withString("title", "导游评价")
                                    .withString("guideName", item.guideName)
                                    .withString("bookingDate", item.bookingDate)
                                    .withString("guideRouteName", item.guideRouteName)
                                    .withString("guideAvatar", item.guideAvatar)
                                    .withString("orderSn", item.orderSn).navigation();
                            break;
                    }
                });
            }
        };
    }

    /**
     * Any response, whatever its code, reloads page 1 and replaces the rows. A failed call leaves
     * the list unchanged.
     */
    final void cancelOrder(int id) {
        Ajax.instance().create(ApiStore.class)
                .postCancelOrder(obtainToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse response) {
                        mPage = 1;
                        loadData(mPage, false);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The caller's Bundle must hold the "type" string that loadData reads on every request.
     */
    public static Fragment newInstance(Bundle args) {
        MyGuideOrderListFrag fragment = new MyGuideOrderListFrag();
        fragment.setArguments(args);
        return fragment;
    }
}
