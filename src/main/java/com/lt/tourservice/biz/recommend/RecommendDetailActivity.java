/*
 * Shows one scenic spot chosen by mId. initial sets up a two-column grid of play places and then
 * requests the scenic index for that id on the io scheduler. The result comes back on the main
 * thread and fills the title, the intro, an auto-playing image banner, the play-place grid and an
 * HTML body in a WebView. A loading tip shows while the request runs. Tapping a play place opens
 * the "/biz/web" route. mId must already be filled by ARouter injection when initial runs, because
 * initial parses it as an integer.
 */
package com.lt.tourservice.biz.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.ScenicIndexResult;
import com.lt.tourservice.widget.GridSpaceItemDecoration;
import com.lt.tourservice.widget.banner.loader.GlideImageLoader;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/biz/recommend/recommend")
public class RecommendDetailActivity extends BaseActivity {

    /**
     * Filled from the Intent's "id" extra. It must be a decimal integer string, because initial
     * passes it to Integer.valueOf.
     */
    @Autowired(name = "id")
    String mId;

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_intr)
     TextView tvIntr;
    @BindView(R.id.tv_title)
     TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView mRvPreview;
    @BindView(R.id.webview)  WebView webView;
    @BindView(R.id.lin_play)
    LinearLayout linPlay;


    /**
     * Adapter for the play-place grid. buildItem creates it in initial before the request starts,
     * and onNext replaces its data.
     */
    private BaseQuickAdapter<ScenicIndexResult.PlayPlaceResult, BaseViewHolder> mAdapter;
    /**
     * HTML prefix placed before the server's info fragment. It adds a viewport meta tag and CSS
     * that cap images and the body at 100% width with auto height, so wide images shrink to fit
     * the WebView. onNext appends the closing body and html tags.
     */
    String sHead = "<html><head>" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />" +
            "<style>img{max-width:100% !important;height:auto !important;}</style>" +
            "<style>body{max-width:100% !important;}</style>" +
            "</head><body>";

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {

        // Hides the status and title bar, so the layout's own back icon (ictv_left1) is the way to
        // close the screen.
        hideStatusTitleBar();
        // The adapter is built and attached before the request is subscribed, so mAdapter is
        // non-null when onNext calls setNewData.
        mAdapter = buildItem();
        mRvPreview.setAdapter(mAdapter);
        mRvPreview.setLayoutManager(new GridLayoutManager(this, 2));
        mRvPreview.addItemDecoration(new GridSpaceItemDecoration(40, 2 ));

        mAdapter.bindToRecyclerView(mRvPreview);

        // The request runs on the io scheduler, and results come back on the main thread, so
        // onNext can touch views. The tip is dismissed on the first item, on error or on
        // completion. filter drops any response whose code is not 200: such a response reaches no
        // onNext and the views stay empty. map unwraps the payload. The subscription is kept in
        // mDisposables.
        mDisposables.add(Ajax.instance()
                .create(ApiStore.class)
                .obtainScenicIndex(Integer.valueOf(mId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(response -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(() -> dismissTip())
                .filter(response -> response.code == 200)
                .map(response -> response.data)
                .subscribeWith(new DisposableSubscriber<ScenicIndexResult>() {
                    @Override
                    public void onNext(ScenicIndexResult s) {
                        // Logs the whole result at error level under the tag "result".
                        Log.e("result", "result-> " + s);
                        tvTitle.setText(s.title);   tvIntr.setText(s.intro);
                        setBanner(s.banner);
                        // An empty play-place list hides the whole section (GONE) rather than
                        // showing an empty grid. A non-empty list shows the section and replaces
                        // the adapter's rows with setNewData.
                        if (s.playplace.size() > 0) {
                            linPlay.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(s.playplace);
                        } else {
                            linPlay.setVisibility(View.GONE);
                        }
                        // The server's info HTML is placed unescaped between sHead and the closing
                        // tags. The base URL and history URL are both null.
                        webView.loadDataWithBaseURL(null, sHead + s.info + "</body></html>", "text/html", "utf-8", null);
                    }


                    @Override
                    public void onError(Throwable t) {
                        // Failures are only logged. doOnError has already dismissed the tip, so
                        // the page stays as it was.
                        Log.e("result", "err-> " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("result", "onComplete");
                    }
                }));
    }

    /**
     * Builds full image URLs by prefixing each banner path with Constant.BASE_IMAGE: a path
     * "a.jpg" becomes BASE_IMAGE + "a.jpg". It then sets up the banner to load them through Glide
     * and switch images every 2000 ms.
     */
    private void setBanner(List<ScenicIndexResult.BannerResult> banner) {
        Log.e("result", "banner 接口返回的数据-> " + banner);
        List<String> imgs = new ArrayList<>();
        for (ScenicIndexResult.BannerResult result : banner) {
            imgs.add(Constant.BASE_IMAGE + result.image);
        }
        // The loader, autoplay, delay and image list are all set before start() is called.
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(2000);
        mBanner.setImages(imgs);
        mBanner.start();
    }

    /**
     * Each grid cell shows the place name and its icon, loaded by Glide from BASE_IMAGE + icon
     * with the shared request options. A tap on R.id.lin opens "/biz/web" and passes the place's
     * name as title, its content string, and loadContent=true.
     */
    private BaseQuickAdapter<ScenicIndexResult.PlayPlaceResult, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<ScenicIndexResult.PlayPlaceResult,
                BaseViewHolder>(R.layout.item_play_place) {

            @Override
            protected void convert(BaseViewHolder holder, ScenicIndexResult.PlayPlaceResult
                    item) {
                holder.setText(R.id.tv_playPlace, item.name);
                Glide.with(mContext)
                        .load(Constant.BASE_IMAGE + item.icon)
                        .apply(GlideRequestOptions.getRequestOptions())
                        .into((ImageView) holder.getView(R.id.iv_playPlace));
                holder.setOnClickListener(R.id.lin, v -> {
                    ARouter.getInstance()
                            .build("/biz/web")
                            .withString("title", item.name)
                            .withString("content", item.content)
                            .withBoolean("loadContent", true)
                            .navigation();
                });
            }
        };
    }

    /**
     * The back icon closes this activity.
     */
    @OnClick(R.id.ictv_left1)
    public void onViewClicked() {
        finish();
    }

    /**
     * Layout resource for this screen, which must contain every id bound by the view binding.
     */
    @Override
    protected int fetchLayoutId() {
        return R.layout.act_recommend_details;
    }

}
