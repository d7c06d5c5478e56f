/*
 * Shows the user's complaints as a paged list of cards, each with a status and reply line, a
 * description, a type, a date and a four-column grid of attached images. initial builds the
 * adapter, loads page 1 through fetchRemote, and wires load-more and pull-to-refresh to that same
 * method. mPage is the page counter that both listeners change. fetchRemote sends the
 * token-authenticated request on an I/O thread and handles the result on the main thread, where
 * page 1 replaces the data and later pages are appended. Tapping a thumbnail opens a full-screen
 * viewer over that card's images, and tapping the card opens a web page with the complaint's
 * details.
 */
package com.lt.tourservice.biz.complain;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.ComplainItem;
import com.lt.tourservice.widget.GridSpaceItemDecoration;
import com.utility.base.ToolBarConfig;
import com.utility.net.Ajax;
import com.utility.net.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@Route(path = "/biz/complain/preview")
public class ComplainPreviewPage extends BaseActivity {
    /**
     * Filled from the "title" Intent extra by ARouter injection; setToolBar shows it as the screen
     * title.
     */
    @Autowired(name = "title")
    String mTitle;
    @BindView(R.id.refresh)
    RecyclerRefreshLayout mRefresh;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private BaseQuickAdapter<ComplainItem, BaseViewHolder> mAdapter;
    /**
     * Page number of the most recent request. It starts at 1, load-more pre-increments it, and
     * refresh resets it to 1. It is not rolled back when a request fails.
     */
    private int mPage = 1;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_complain_preview;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setToolBar();
        mAdapter = buildItem();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        // Page 1 first; scrolling to the last card asks for the next page, pull-to-refresh resets to 1.
        fetchRemote(mPage);
        // The lambda passes the already incremented value, so fetchRemote sees page 2 or higher
        // and takes the append branch in onNext.
        mAdapter.setOnLoadMoreListener(() -> fetchRemote(++mPage), mRv);
        mRefresh.setOnRefreshListener(() -> {
            // Reset before fetching so that the next load-more asks for page 2 again.
            mPage = 1;
            fetchRemote(mPage);
        });
    }

    /**
     * The page argument decides how onNext merges the result: 1 replaces the data and any higher
     * value appends. The subscription is added to mDisposables, the container inherited from
     * BaseActivity.
     */
    private void fetchRemote(int page) {
        mDisposables.add(Ajax
                .instance()
                .create(ApiStore.class)
                .obtainComplainItem(obtainToken(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(responseIResponse -> {
                    // Both the success and error paths hide the loading tip and stop the refresh
                    // spinner before the code check below. A response rejected by checkCode is
                    // therefore cleared from the screen, but it is dropped by the filter and never
                    // reaches onNext, so neither the list nor the load-more state changes.
                    dismissTip();
                    mRefresh.setRefreshing(false);
                })
                .doOnError(throwable -> {
                    dismissTip();
                    mRefresh.setRefreshing(false);
                })
                .filter(responseIResponse -> checkCode(responseIResponse.code, responseIResponse.message))
                .map(responseIResponse -> responseIResponse.data)
                .subscribeWith(new DisposableSubscriber<List<ComplainItem>>() {
                    @Override
                    public void onNext(List<ComplainItem> resultModels) {
                        // Page 1 replaces the whole list, later pages are appended; an empty page ends it.
                        if (page == 1) {
                            mAdapter.setNewData(resultModels);
                        } else if (resultModels.isEmpty()) {
                            // Marks the end of the list, so the adapter stops asking for more
                            // pages.
                            mAdapter.loadMoreEnd();
                        } else {
                            // Ends the current load-more so that the next scroll to the bottom can
                            // trigger another request, then appends the new items after those
                            // already shown.
                            mAdapter.loadMoreComplete();
                            mAdapter.addData(resultModels);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network and parsing errors only show a toast; mPage keeps the value it
                        // was advanced to.
                        showToast(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    private void setToolBar() {
        // mTitle must already be injected at this point, because initial calls this method first.
        setTitle(mTitle);
        setToolBarConfig(new ToolBarConfig.Builder()
                .setToolBarColor(Color.WHITE)
                .setTextColor(Color.BLACK)
                .setLeftTextColor(Color.BLACK)
                .setStatusBarColor(Color.WHITE)
                .build());
    }

    private BaseQuickAdapter<ComplainItem, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<ComplainItem, BaseViewHolder>(R.layout.item_complain_preview) {
            @Override
            protected void convert(BaseViewHolder helper, ComplainItem item) {
                // Status 0 picks the no-reply label and any other status picks the reply label. A
                // null reply prints as empty, so the line is the label, a space, then the reply
                // text.
                String statusStr = item.status == 0 ? "尚未回复" : "客户回复:";
                String replayStr = null == item.replay ? "" : item.replay;
                helper.setText(R.id.tv_status, String.format("%s %s", statusStr, replayStr))
                        .setText(R.id.tv_complainDesc, item.name)
                        .setText(R.id.tv_complainType, item.typeName)
                        .setText(R.id.tv_complainDate, item.createdAt);
                RecyclerView imgRv = helper.getView(R.id.rv_image);
                // A fresh layout manager is set on every bind; the spacing decoration is added once
                // per grid, as decorations accumulate.
                imgRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                if (imgRv.getItemDecorationCount() == 0) {
                    imgRv.addItemDecoration(new GridSpaceItemDecoration(10, 4));
                }
                // item.images is parsed as a JSON array of relative paths, and each path gets
                // Constant.BASE_IMAGE as a prefix; for example ["a.jpg","b.jpg"] gives two full
                // URLs. Malformed JSON is only logged, and the list keeps whatever was added
                // before the failure.
                List<String> imgList = new ArrayList<>();
                try {
                    JSONArray images = new JSONArray(item.images);
                    for (int i = 0; i < images.length(); i++) {
                        imgList.add(Constant.BASE_IMAGE + images.get(i).toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The viewer config is built from this card's own image list and bound to this
                // card's grid through the iv_image id of each cell, so each card opens only its
                // own images.
                TransferConfig config =
                        TransferConfig
                                .build()
                                .setSourceImageList(imgList)
                                .setProgressIndicator(new ProgressBarIndicator())
                                .setIndexIndicator(new NumberIndexIndicator())
                                .setJustLoadHitImage(true)
                                .bindRecyclerView(imgRv, R.id.iv_image);
                final Transferee transferee = Transferee.getDefault(ComplainPreviewPage.this);
                imgRv.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_complain_preview_inner, imgList) {
                    @Override
                    protected void convert(BaseViewHolder imageHelper, String item) {
                        ImageView imageView = imageHelper.getView(R.id.iv_image);
                        Glide.with(mContext).load(item).into(imageView);
                        imageView.setOnClickListener(v -> {
                            // The tapped cell's adapter position becomes the viewer's starting
                            // index; for example, tapping the third thumbnail opens the viewer at
                            // index 2.
                            config.setNowThumbnailIndex(imageHelper.getAdapterPosition());
                            transferee.apply(config).show();
                        });
                    }
                });
                // Opens the /biz/web route with the complaint id and the detail URL constant, and
                // passes isNet as true for that page to use.
                helper.setOnClickListener(R.id.cardView, v -> {
                    ARouter
                            .getInstance()
                            .build("/biz/web")
                            .withString("title", "投诉详情")
                            .withString("id", item.id)
                            .withString("url", Constant.COMPLAINT_DETAIL)
                            .withBoolean("isNet", true)
                            .navigation();
                });
            }
        };
    }
}
