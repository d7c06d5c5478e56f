/*
 * Shows a paged list of help requests with pull-to-refresh and load-more. Each row shows content,
 * time, a status label and a grid of attachments that open in an image viewer, a video player or
 * an audio player. buildData fetches one page through ApiStore using the obtainToken value. It
 * replaces the list for a first page or refresh and appends for load-more. page and mTotal are
 * shared by the load-more listener, the refresh listener and buildData, and loadMoreFail rolls
 * page back after a failed page. mTitle must be injected before initial runs, since initial uses
 * it as the screen title.
 */
package com.lt.tourservice.biz.sos;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.SosMyBean;
import com.luck.picture.lib.PictureSelector;
import com.utility.net.Ajax;
import com.utility.util.GlideRequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

/**
 * 我的求助列表
 */
@Route(path = "/biz/sos/my")
public class MySosActivity extends BaseActivity {

    @BindView(R.id.rv_preview)
    RecyclerView mRvPreview;
    @BindView(R.id.refresh)
    RecyclerRefreshLayout mRefresh;

    @Autowired(name = "title")
    String mTitle;
    private BaseQuickAdapter<SosMyBean.DataBean, BaseViewHolder> mAdapter;

    protected Transferee transferee;
    protected TransferConfig config;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Server total from the latest response; it stays 0 until the first response arrives.
     */
    private int mTotal;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_recommend_preview;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        mRvPreview.setBackgroundColor(0xfff0f0f0);
        renderItemConfig();
        buildData(page, false);
    }

    private void renderItemConfig() {
        mAdapter = buildItem();
        mRvPreview.setAdapter(mAdapter);
        mRvPreview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRvPreview);
        buildData(page, false);
        // After a one-second delay, asks for the next page only while fewer rows are shown than
        // mTotal. For example, 20 of 35 shown requests page 2, while 35 of 35 ends load-more.
        mAdapter.setOnLoadMoreListener(() -> new Handler().postDelayed(() -> {
            if (mAdapter.getData().size() < mTotal) {
                page += 1;
                buildData(page, true);
            } else {
                mAdapter.loadMoreEnd();
            }

        }, 1000), mRvPreview);
        // A refresh restarts at page 1, and buildData replaces the adapter data.
        mRefresh.setOnRefreshListener(() -> {
            page = 1;
            buildData(page, false);
        });
    }


    private BaseQuickAdapter<SosMyBean.DataBean, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<SosMyBean.DataBean, BaseViewHolder>(R.layout.item_sos_my) {
            @Override
            protected void convert(BaseViewHolder helper, SosMyBean.DataBean item) {
                helper.setText(R.id.tv_content, item.notify.content);
                helper.setText(R.id.tv_time, item.notify.createdAt);
                // Status 1 shows the "not yet handled" label; every other value shows the
                // "handled" label.
                helper.setText(R.id.tv_status, item.status == 1 ? "未受理" : "已受理");
                RecyclerView recy = helper.getView(R.id.recy);
                // Rows are recycled, so the grid is explicitly hidden in both empty cases and
                // shown only when attachments exist.
                if (item.notify.extra != null) {
                    if (item.notify.extra.attachments.size() > 0) {
                        recy.setVisibility(View.VISIBLE);
                        // Each bind creates a fresh four-column layout manager and adapter for
                        // that row's attachments.
                        recy.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                        recy.setAdapter(new ImgAdapter(R.layout.item_sos_my_img, item.notify.extra.attachments));
                    } else {
                        recy.setVisibility(View.GONE);
                    }
                } else {
                    recy.setVisibility(View.GONE);
                }

            }
        };
    }

    private class ImgAdapter extends BaseQuickAdapter<SosMyBean.DataBean.NotifyBean.ExtraBean.AttachmentsBean, BaseViewHolder> {

        public ImgAdapter(@LayoutRes int layoutResId, @Nullable List<SosMyBean.DataBean.NotifyBean.ExtraBean.AttachmentsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SosMyBean.DataBean.NotifyBean.ExtraBean.AttachmentsBean item) {
            Glide.with(getBaseContext())
                    .load(item.url)
                    .apply(GlideRequestOptions.getRequestOptions())
                    .into((ImageView) holder.getView(R.id.img));
            // setGone shows the view when the flag is true. The audio icon appears only for audio,
            // and the play overlay for audio or video.
            holder.setGone(R.id.img_audio, item.mimeType.contains("audio"));
            holder.setGone(R.id.rl_play, item.mimeType.contains("audio") || item.mimeType.contains("video"));
            // 1 means image, 2 video, 3 audio. Audio is tested first, so a mime type containing
            // both words opens as audio.
            int type = 1;
            if (item.mimeType.contains("audio")) {
                type = 3;
            } else if (item.mimeType.contains("video")) {
                type = 2;
            }
            final int i = type;
            holder.setOnClickListener(R.id.rl, view -> {
                switch (i) {
                    case 1:
                        // Builds a single-image viewer config on a new ImageView that is not in
                        // any layout. It is stored in the activity fields, which are replaced on
                        // every image click.
                        config = TransferConfig.build()
                                .setProgressIndicator(new ProgressBarIndicator())
                                .setJustLoadHitImage(true)
                                .bindImageView(new ImageView(mContext), item.url);
                        transferee = Transferee.getDefault(mContext);
                        config.setNowThumbnailIndex(0);
                        transferee.apply(config).show();

                        break;

                    case 2:
                        PictureSelector.create(outerActivity()).externalPictureVideo(item.url);
                        break;
                    case 3:
                        PictureSelector.create(outerActivity()).externalPictureAudio(item.url);
                        break;
                }

            });
        }

        /**
         * PictureSelector.create is given the enclosing activity rather than the adapter's
         * context.
         */
        private MySosActivity outerActivity() {
            return MySosActivity.this;
        }
    }

    private void buildData(int page, boolean loadmore) {
        Ajax.instance().create(ApiStore.class)
                .obtainMySos(obtainToken(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(listIResponse -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(this::dismissTip)
                .filter(listIResponse -> {
                    // Responses failing checkCode never reach onNext. For a load-more request, the
                    // failure also rolls page back.
                    boolean ok = checkCode(listIResponse.code, listIResponse.message);
                    if (!ok && loadmore) {
                        loadMoreFail(page);
                    }
                    return ok;
                })
                .map(listIResponse -> listIResponse.data)
                .subscribe(new DisposableSubscriber<SosMyBean>() {
                    @Override
                    public void onNext(SosMyBean sosMyBean) {
                        // mTotal is updated from every successful response, so later load-more
                        // checks use the latest total.
                        mTotal = sosMyBean.total;
                        if (loadmore) {
                            // Compares the rows shown before adding. For example, 20 shown with
                            // total 35 appends the page, while 35 shown ends load-more without
                            // adding.
                            if (mAdapter.getData().size() < mTotal) {
                                mAdapter.loadMoreComplete();
                                mAdapter.addData(sosMyBean.data);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            // A first page or refresh replaces all rows, so earlier pages are
                            // dropped.
                            mAdapter.setNewData(sosMyBean.data);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The refresh spinner is stopped on both error and completion, so it
                        // clears whichever way the request ends.
                        mRefresh.setRefreshing(false);
                        if (loadmore) {
                            loadMoreFail(page);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * A next page that did not arrive: the page number goes back, so the retry asks for the same
     * page again.
     */
    private void loadMoreFail(int failedPage) {
        // For example, a failed page 3 sets page to 2, so the listener's page += 1 asks for page 3
        // again.
        page = failedPage - 1;
        mAdapter.loadMoreFail();
    }

}
