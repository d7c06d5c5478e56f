/*
 * Shows the strategy list for a single type, taken from the "type" argument set through
 * newInstance. The adapter is created once in initialize. Each resume and each pull-to-refresh
 * fetches the list again and replaces the adapter's data. Each row shows the title, the posting
 * time, the read and like counts and a cover image, and tapping a row routes to the detail screen
 * with that item's id.
 */
package com.lt.tourservice.biz.strategy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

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
import com.lt.tourservice.bean.StrategyResult;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.Map;

public class StrategyListFrag extends BaseFrag {

    @BindView(R.id.recy)
    ShimmerRecyclerView recyStrategyList;
    @BindView(R.id.refresh)
    RecyclerRefreshLayout refresh;
    /**
     * Created once in initialize and reused, with loadData only swapping its data.
     */
    private BaseQuickAdapter<StrategyResult.TypeListResult, BaseViewHolder> mAdapter;

    @Override
    protected int fetchLayoutId() {
        return R.layout.layout_recy;
    }

    @Override
    protected void initialize(View view, Bundle savedInstanceState) {
        recyStrategyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = bindItem();
        recyStrategyList.setAdapter(mAdapter);
        // Binding first gives the adapter its RecyclerView, which the layout-id form of
        // setEmptyView uses when inflating the empty view.
        mAdapter.bindToRecyclerView(recyStrategyList);
        mAdapter.setEmptyView(R.layout.empty_view_tab);
        // The first fetch comes from onResume rather than here, so this listener only covers
        // manual refreshes.
        refresh.setOnRefreshListener(() -> loadData());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so the list is reloaded each time the page comes back into
        // view, for example after returning from a detail screen.
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap();
        // Requires arguments holding "type", as set by newInstance from StrategyIndexFrag; the
        // value is sent as the request's type filter.
        params.put("type", getArguments().getString("type"));

        Ajax.instance().create(ApiStore.class).obtainStrategy(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> response.data)
                .subscribe(new DisposableSubscriber<StrategyResult>() {
                    @Override
                    public void onNext(StrategyResult s) {
                        // Replaces the whole list; an empty list makes the adapter show the empty
                        // view set in initialize.
                        mAdapter.setNewData(s.typeList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        refresh.setRefreshing(false);
                    }
                });

    }

    private BaseQuickAdapter<StrategyResult.TypeListResult, BaseViewHolder> bindItem() {
        return new BaseQuickAdapter<StrategyResult.TypeListResult, BaseViewHolder>(
                R.layout.item_strategy_list) {
            @Override
            protected void convert(BaseViewHolder holder, StrategyResult.TypeListResult item) {
                // The creation time is shown after a fixed prefix, while read and like counts are
                // turned into strings with + "".
                holder.setText(R.id.tv_time, "发表于 " + item.createdAt);
                holder.setText(R.id.tv_read, item.pv + "");
                holder.setText(R.id.tv_like, item.likeNumber + "");
                holder.setText(R.id.tv_title, item.title);
                // Hides the lin_travel block in every row of this list.
                holder.setGone(R.id.lin_travel, false);
                // Builds the cover URL as Constant.BASE_IMAGE plus the item's cover path and loads
                // it with the shared request options.
                Glide.with(mContext).load(Constant.BASE_IMAGE + item.cover).apply(GlideRequestOptions.getRequestOptions()).into((ImageView) holder.getView(R.id.img));
                holder.setOnClickListener(R.id.lin, v -> {
                    // Opens the strategy detail route with a fixed title, type "1" and this row's
                    // id as a string.
                    ARouter.getInstance()
                            .build("/biz/strategy/details")
                            .withString("title", "攻略详情")
                            .withString("type", "1")
                            .withString("id", item.id + "")
                            .navigation();
                });
            }
        };
    }

    /**
     * Attaches the given bundle as arguments; it must carry "type" for loadData.
     */
    public static Fragment newInstance(Bundle bundle) {
        StrategyListFrag frag = new StrategyListFrag();
        frag.setArguments(bundle);
        return frag;
    }
}
