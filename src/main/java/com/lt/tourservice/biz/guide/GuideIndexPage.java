/*
 * Shows two lists of guide routes fetched from ApiStore.obtainGuideRoute: a horizontal strip fed
 * from the response's boutique items and a vertical, divided list fed from its all items. initial
 * wires one adapter to each RecyclerView before calling fetchRemote, so both adapters exist when
 * results come back, and each shows an empty layout until then. Tapping a row in either list opens
 * the route detail page with that item's id.
 */
package com.lt.tourservice.biz.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.guide.GuideBoutiqueRouteResult;
import com.utility.net.Ajax;
import com.utility.net.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Callers reach this page through this path and pass the "title" extra, which the injector copies
 * into mTitle.
 */
@Route(path = "/biz/guide/route/index")
public class GuideIndexPage extends BaseActivity {
    @BindView(R.id.rv_guide_boutique)
    RecyclerView mRvBoutique;
    @BindView(R.id.rv_guide)
    RecyclerView mRv;

    @Autowired(name = "title")
    String mTitle;

    private BaseQuickAdapter<GuideBoutiqueRouteResult.Item, BaseViewHolder> mBoutiqueAdapter;
    private BaseQuickAdapter<GuideBoutiqueRouteResult.Item, BaseViewHolder> mAdapter;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);


        mBoutiqueAdapter = buildBoutiqueItem();
        mRvBoutique.setAdapter(mBoutiqueAdapter);
        mRvBoutique.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBoutiqueAdapter.bindToRecyclerView(mRvBoutique);
        // setEmptyView with a layout id needs the adapter already bound to its RecyclerView, which
        // is why bindToRecyclerView comes first.
        mBoutiqueAdapter.setEmptyView(R.layout.empty_view_tab);

        mAdapter = buildItem();
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(this , LinearLayoutManager.VERTICAL));
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view_tab);

        // Called only after both adapters are built, because onNext writes into both of them.
        fetchRemote();

        List<TempResult> list = new ArrayList<>();
        for(int i = 0 ; i < 9 ; i++){
            TempResult item = new TempResult();
            item.desc = "花果山精品线路之重走西游文化专线" + i;
            item.price = String.valueOf(new Random().nextInt(100) + 60);
            item.icon = R.drawable.icon_temp;
            list.add(item);
        }
    }

    private void fetchRemote() {
        // The tip is shown on subscription and dismissed on the first response, on error or on
        // completion. Dismissal happens before the filter, so a response whose code is not 200
        // still clears the tip but never reaches onNext, and both lists stay on their empty views.
        Ajax.instance()
                .create(ApiStore.class)
                .obtainGuideRoute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(response -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(() -> dismissTip())
                .filter(response -> response.code == 200)
                .map(response -> response.data)
                .subscribe(new DisposableSubscriber<GuideBoutiqueRouteResult>() {
                    @Override
                    public void onNext(GuideBoutiqueRouteResult result) {

                        mBoutiqueAdapter.setNewData(result.boutique);
                        mAdapter.setNewData(result.all);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any error from the request chain surfaces only as a toast of its
                        // message, and the lists keep whatever they already showed.
                        showToast(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the vertical list adapter. convert runs each time a row is bound, so the text, image
     * and click listener are set again for every recycled view.
     */
    private BaseQuickAdapter<GuideBoutiqueRouteResult.Item, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<GuideBoutiqueRouteResult.Item, BaseViewHolder>(R.layout.item_guide_preview) {
            @Override
            protected void convert(BaseViewHolder helper, GuideBoutiqueRouteResult.Item item) {
                helper.setText(R.id.tv_guide_preview_desc , item.name)
                .setText(R.id.guide_preview_price, item.price);

                ImageView view = helper.getView(R.id.iv_guide_preview);
                // cover is appended to Constant.BASE_IMAGE, so the server must send a path
                // relative to that base. This list cross-fades the image in, but the boutique
                // strip does not.
                Glide.with(mContext)
                        .load(Constant.BASE_IMAGE + item.cover)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(view);

                // The listener is attached to the row container and captures this row's item, so
                // the detail page receives the id of the tapped row. The tip is dismissed right
                // after navigation() returns.
                helper.setOnClickListener(R.id.ll_item_guide_preview_container , v -> {
                    showTip();
                    ARouter.getInstance()
                            .build("/biz/guide/route/detail")
                            .withInt("id" , item.id)
                            .navigation();
                    dismissTip();
                });
            }
        };
    }

    private BaseQuickAdapter<GuideBoutiqueRouteResult.Item, BaseViewHolder> buildBoutiqueItem() {
        return new BaseQuickAdapter<GuideBoutiqueRouteResult.Item, BaseViewHolder>(R.layout.item_guide_boutique) {
            @Override
            protected void convert(BaseViewHolder helper, GuideBoutiqueRouteResult.Item item) {
                helper.setText(R.id.tv_guide_boutique_desc , item.name)
                        .setText(R.id.guide_boutique_price, item.price);

                ImageView view = helper.getView(R.id.iv_guide_boutique);
                Glide.with(mContext)
                        .load(Constant.BASE_IMAGE + item.cover)
                        .into(view);

                // Clicks register on the view with id lin inside item_guide_boutique and open the
                // same detail route as the vertical list.
                helper.setOnClickListener(R.id.lin , v -> {
                    showTip();
                    ARouter.getInstance()
                            .build("/biz/guide/route/detail")
                            .withInt("id" , item.id)
                            .navigation();
                    dismissTip();

                });
            }
        };
    }

    @Override
    protected int fetchLayoutId() {
        // This layout must contain rv_guide_boutique and rv_guide, which the view binding looks up
        // as required views.
        return R.layout.act_guide;
    }


    class TempResult {
        public String desc;
        public String price;
        public int icon;
    }
}
