/*
 * Shows one scenic spot's details in a bottom sheet, using the int stored under "id" in the
 * fragment's arguments. onCreateView inflates the layout and binds the view fields. onViewCreated
 * first prepares the horizontal play-place list, then requests the scenic index for that id. A
 * response with code 200 fills the header image, title, intro, banner, play-place list and
 * WebView. The request is held in mDisposables and cleared in onDestroyView, so a late response is
 * dropped instead of reaching views that are gone.
 */
package com.lt.tourservice.biz.recommend.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.bean.ScenicIndexResult;
import com.lt.tourservice.widget.banner.loader.GlideImageLoader;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BottomSheetDialogFrag extends BottomSheetDialogFragment {

    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.banner_bottomSheet)
    Banner mBanner;
    @BindView(R.id.iv_recommend_header)
    ImageView mIvHeader;
    @BindView(R.id.rv_playPlace)
    RecyclerView mRv;
    @BindView(R.id.ll_playPlaceContainer)
    LinearLayout mPlayPlaceContainer;
    @BindView(R.id.webview)
    WebView webView;

    /**
     * Built anew in each renderAdapter call; setPlayPlace only swaps its data, so the list must be
     * set up before any response arrives.
     */
    private BaseQuickAdapter<ScenicIndexResult.PlayPlaceResult, BaseViewHolder> mAdapter;
    /** The sheet's request: disposed with its view, and made again when the sheet is shown anew. */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Returns a fragment without arguments; the caller must set arguments holding an int under
     * "id" before showing it, because onViewCreated reads them.
     */
    public static BottomSheetDialogFrag newInstance() {
        return new BottomSheetDialogFrag();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A BottomSheetDialog needs a context, so without one the plain dialog from the superclass
        // is used instead of the transparent-styled sheet.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here, since the fragment adds the returned view itself;
        // binding right after inflating fills every @BindView field before onViewCreated reads
        // them.
        View rootView = inflater.inflate(R.layout.frag_bottom_sheet, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A Bundle returns 0 for a missing int key, so an absent "id" requests id 0.
        int id = getArguments().getInt("id");

        // Runs before the request so that mAdapter is already set when setPlayPlace receives data.
        renderAdapter();

        // The network call runs on an io thread and results come back on the main thread, where
        // views may be touched. The filter drops any response whose code is not 200, so for those
        // only onComplete runs and the sheet stays empty.
        mDisposables.add(Ajax.instance().create(ApiStore.class)
                .obtainScenicIndex(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> response.code == 200)
                .map(response -> {
                    return response.data;
                })
                .subscribeWith(new DisposableSubscriber<ScenicIndexResult>() {
                    @Override
                    public void onNext(ScenicIndexResult result) {
                        Log.e("result", "result-> " + result);
                        // Header and text first, then banner and play places, each hiding its own
                        // section when its list is empty.
                        setUI(result);
                        setBanner(result.banner);
                        setPlayPlace(result.playplace);

                        // Renders the HTML in result.info straight into the bound WebView, as UTF-8 text.
                        webView.loadDataWithBaseURL(null, result.info, "text/html", "UTF-8", null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures are only logged; the sheet keeps whatever it showed before.
                        Log.e("result", "err-> " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("result", "onComplete");
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the pending request but leaves the composite open, so the next
        // onViewCreated can add a fresh one; dispose() would make later adds dispose at once.
        mDisposables.clear();
    }

    private void renderAdapter() {
        mAdapter = buildPlayPlaceItem();
        // Horizontal orientation, not reversed, so play places scroll sideways in server order.
        mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        mRv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRv);
    }

    private void setPlayPlace(List<ScenicIndexResult.PlayPlaceResult> playPlaceResults) {
        // An empty list hides the whole container, heading included. A non-empty one replaces all
        // adapter data, so three places yield exactly three rows, not three added to old ones.
        if (playPlaceResults.size() == 0) {
            mPlayPlaceContainer.setVisibility(View.GONE);
        } else {
            mPlayPlaceContainer.setVisibility(View.VISIBLE);
            mAdapter.setNewData(playPlaceResults);
        }
    }

    private void setUI(ScenicIndexResult result) {
        // requireNonNull throws if the fragment is no longer attached to an activity. The image
        // URL is Constant.BASE_IMAGE followed by the cover path.
        Glide.with(Objects.requireNonNull(getActivity()))
                .load(Constant.BASE_IMAGE + result.cover)
                .apply(GlideRequestOptions.getRequestOptions())
                .into(mIvHeader);
        mTvTitle.setText(result.title);
        mTvDescribe.setText(result.intro);
    }

    private void setBanner(List<ScenicIndexResult.BannerResult> bannerResults) {
        Log.e("result", "banner 接口返回的数据-> " + bannerResults);
        // With no banners the view is hidden. Otherwise each image path is prefixed with
        // Constant.BASE_IMAGE in the same order, so two results become two full URLs.
        if (bannerResults.size() == 0) {
            mBanner.setVisibility(View.GONE);
        } else {
            // 数据转换
            List<String> bannerList = new ArrayList<>();
            for (ScenicIndexResult.BannerResult bannerResult : bannerResults) {
                bannerList.add(Constant.BASE_IMAGE + bannerResult.image);
            }
            Log.e("result", "banner 转换后的数据-> " + bannerList);

            mBanner.setVisibility(View.VISIBLE);
            // Loader, auto-play, the 2000 ms delay and the images are all set before start(),
            // which begins showing and cycling them.
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.isAutoPlay(true);
            mBanner.setDelayTime(2000);
            mBanner.setImages(bannerList);
            mBanner.start();
        }

    }

    private BaseQuickAdapter<ScenicIndexResult.PlayPlaceResult, BaseViewHolder> buildPlayPlaceItem() {
        return new BaseQuickAdapter<ScenicIndexResult.PlayPlaceResult, BaseViewHolder>(R.layout.item_play_place) {
            @Override
            protected void convert(BaseViewHolder helper, ScenicIndexResult.PlayPlaceResult item) {
                // Each item shows its name and its icon, loaded from Constant.BASE_IMAGE plus the
                // icon path.
                helper.setText(R.id.tv_playPlace, item.name);

                Glide.with(mContext)
                        .load(Constant.BASE_IMAGE + item.icon)
                        .apply(GlideRequestOptions.getRequestOptions())
                        .into((ImageView) helper.getView(R.id.iv_playPlace));

                // Tapping the row opens the "/biz/web" route. It passes the item's name as title
                // and its content, with loadContent set to true.
                helper.setOnClickListener(R.id.lin, view -> {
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
}
