/*
 * Recommendation screen with a header that reflects one selected scenic spot (blurred background,
 * cover image, title), a horizontal strip of scenic covers and a vertical list of culture entries.
 * initial sets up both lists and then fetches the data. onItemSuccess puts the first scenic entry
 * in the header and appends both lists. Tapping a scenic cover highlights it and moves it into the
 * header. Tapping the header opens a bottom sheet for the selected spot's id. The preview card and
 * culture rows navigate to other routes through ARouter. The scenic highlight depends on
 * mBooleanArray, which exists only once data has arrived.
 */
package com.lt.tourservice.biz.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.RecommendResult;
import com.lt.tourservice.biz.recommend.bottomsheet.BottomSheetDialogFrag;
import com.utility.net.Ajax;
import com.utility.net.Constant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import jp.wasabeef.glide.transformations.BlurTransformation;

@Route(path = "/biz/recommend/recommend")
public class RecommendPage extends BaseActivity {

    @Autowired(name = "title")
    String mTitle;

    @BindView(R.id.iv_headerBg)
    ImageView mIvHeaderBg;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_header)
    TextView mTvHeader;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.card_preview)
    CardView mCardPreView;

    /**
     * The scenic entry currently shown in the header. It is null until data arrives or a cover is
     * tapped, and header taps are ignored while it is null.
     */
    RecommendResult.ScenicResult mSectionScenicItem;

    private BaseQuickAdapter<RecommendResult.ScenicResult, BaseViewHolder> mScenicAdapter;
    private BaseQuickAdapter<RecommendResult.CultureResult, BaseViewHolder> mCultureAdapter;
    private BottomSheetDialogFrag mBottomSheetDialogFrag;

    /**
     * The adapters are built before fetchRemote subscribes, so onItemSuccess always finds
     * mScenicAdapter and mCultureAdapter set.
     */
    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        // Nested scrolling is turned off for the scenic strip; renderScenic makes the same call
        // again.
        mRv.setNestedScrollingEnabled(false);

        // A single sheet instance is created here and reused for each header tap with fresh
        // arguments.
        mBottomSheetDialogFrag = BottomSheetDialogFrag.newInstance();

        //渲染Scenic
        renderScenic();
        //渲染Culture
        renderCulture();
        //请求网络
        fetchRemote();
    }

    private void fetchRemote() {
        // The request runs on the io scheduler, and results come back on the main thread.
        // Responses with a code other than 200 are filtered out before map unwraps the payload, so
        // they never reach onItemSuccess. The subscription is kept in mDisposables.
        mDisposables.add(Ajax.instance()
                .create(ApiStore.class)
                .obtainScenic_culture()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(response -> showTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(() -> dismissTip())
                .filter(response -> response.code == 200)
                .map(response -> response.data)
                .subscribeWith(new DisposableSubscriber<RecommendResult>() {
                    @Override
                    public void onNext(RecommendResult s) {
                        onItemSuccess(s);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are reported to the user through showToast with the throwable.
                        showToast(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void renderCulture() {
        mCultureAdapter = buildCultureItem();
        mRvContent.setNestedScrollingEnabled(false);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mCultureAdapter);
        // Adds a vertical divider between culture rows.
        mRvContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void renderScenic() {
        mScenicAdapter = buildScenicItem();
        mRv.setNestedScrollingEnabled(false);
        // A horizontal, non-reversed strip of scenic covers.
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRv.setAdapter(mScenicAdapter);
    }

    /**
     * Maps adapter position to a checked flag. setItemChecked writes it, and convert reads it to
     * choose the background. Positions never written read as false. It is created in
     * onItemSuccess, and convert needs it to be non-null.
     */
    SparseBooleanArray mBooleanArray;
    /**
     * Scenic list; the checked item is drawn with a highlighted background.
     */
    private BaseQuickAdapter<RecommendResult.ScenicResult, BaseViewHolder> buildScenicItem() {
        return new BaseQuickAdapter<RecommendResult.ScenicResult,
                BaseViewHolder>(R.layout.item_recommend) {

            // -1 means no row has been checked yet, so the first tap has no previous row to clear.
            private int mLastCheckedPosition = -1;

            // Moves the highlight to position. Tapping the row that is already checked does
            // nothing. Example: from -1, tapping 2 marks 2 true. Tapping 0 next marks 0 true, sets
            // 2 to false, redraws, and records 0 as the last position.
            public void setItemChecked(int position) {
                if (mLastCheckedPosition == position) {
                    return;
                }
                mBooleanArray.put(position, true);
                if (mLastCheckedPosition > -1) {
                    mBooleanArray.put(mLastCheckedPosition, false);
                    notifyItemChanged(mLastCheckedPosition);
                }
                notifyDataSetChanged();
                mLastCheckedPosition = position;
            }

            @Override
            protected void convert(BaseViewHolder holder, RecommendResult.ScenicResult item) {
                FrameLayout flItemContainer = holder.getView(R.id.fl_item_container);

                // Uses the holder's current adapter position, the same key setItemChecked stores,
                // so the highlight follows the row that was tapped.
                if (mBooleanArray.get(holder.getAdapterPosition())) {
                    flItemContainer.setBackground(getResources()
                            .getDrawable(R.drawable.background_radius));
                } else {
                    flItemContainer.setBackground(getResources()
                            .getDrawable(R.drawable.background_radius_trans));
                }

                Glide.with(mContext)
                        .load(Constant.BASE_IMAGE + item.cover)
                        .into((ImageView) holder.getView(R.id.iv));

                // The position is read at tap time rather than bind time, so it stays correct if
                // rows shifted after binding.
                holder.setOnClickListener(R.id.iv, v -> {
                    setItemChecked(holder.getAdapterPosition());

                    mSectionScenicItem = item;
                    // A null title is shown as the literal text "null".
                    mTvHeader.setText(item.title == null ? "null" : item.title);
                    // The header background is the same cover blurred with radius 25, and the
                    // sharp cover goes into mIvHeader below it.
                    Glide.with(mContext)
                            .load(Constant.BASE_IMAGE + item.cover)
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .into(mIvHeaderBg);
                    Glide.with(mContext)
                            .load(Constant.BASE_IMAGE + item.cover)
                            .into(mIvHeader);
                    // Redraws every scenic row so the new highlight shows; setItemChecked has
                    // already done the same once.
                    notifyDataSetChanged();
                });
            }
        };
    }

    private BaseQuickAdapter<RecommendResult.CultureResult, BaseViewHolder> buildCultureItem() {
        return new BaseQuickAdapter<RecommendResult.CultureResult,
                BaseViewHolder>(R.layout.item_recommend_content) {

            @Override
            protected void convert(BaseViewHolder holder, RecommendResult.CultureResult item) {
                Glide.with(mContext)
                        .load(Constant.BASE_IMAGE + item.cover)
                        .into((ImageView) holder.getView(R.id.iv_content));
                // A null title is shown as the literal text "null".
                holder.setText(R.id.tv_content, item.title == null ? "null" : item.title);

                // A tap opens "/biz/web" with the entry's title, its numeric id as a string, the
                // endpoint path "api/journey/culture/index" and isNet=true.
                holder.setOnClickListener(R.id.iv_content, v -> {
                    ARouter.getInstance()
                            .build("/biz/web")
                            .withString("title",item.title)
                            .withString("id", String.valueOf(item.id))
                            .withString("url", "api/journey/culture/index")
                            .withBoolean("isNet",true)
                            .navigation();
                });
            }
        };
    }

    /**
     * Both ids share this handler and are told apart by view id.
     */
    @OnClick({R.id.iv_header, R.id.card_preview})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                // Before any scenic entry is known, a header tap does nothing.
                if (mSectionScenicItem==null) {
                    return;
                }
                // The selected spot's id goes to the sheet as an int argument under "id", and the
                // sheet is shown with an empty tag.
                Bundle args = new Bundle();
                args.putInt("id", mSectionScenicItem.id);
                mBottomSheetDialogFrag.setArguments(args);
                mBottomSheetDialogFrag
                        .show(getSupportFragmentManager(), "");
                break;
            case R.id.card_preview:
                // The preview card opens the "/biz/recommend/recommendPreview" route with a fixed
                // title string.
                ARouter.getInstance()
                        .build("/biz/recommend/recommendPreview")
                        .withString("title","全部景点")
                        .navigation();
                break;
        }
    }

    /**
     * Shows the first scenic item in the header and fills both lists.
     */
    protected void onItemSuccess(RecommendResult result) {
        // The first scenic entry becomes the header subject. With no scenic entries the header
        // stays empty and header taps are ignored.
        if (!result.scenic.isEmpty()) {
            // The same BASE_IMAGE + cover URL feeds both the blurred background and the sharp
            // header image, as on a tap in the scenic list.
            Glide.with(this)
                    .load(Constant.BASE_IMAGE + result.scenic.get(0).cover)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                    .into(mIvHeaderBg);
            Glide.with(this)
                    .load(Constant.BASE_IMAGE + result.scenic.get(0).cover)
                    .into(mIvHeader);
            mSectionScenicItem = result.scenic.get(0);
            mTvHeader.setText(mSectionScenicItem.title == null ? "null" : mSectionScenicItem.title);
        }
        // addData appends to any rows already in the adapter rather than replacing them.
        mScenicAdapter.addData(result.scenic);
        // A fresh array, sized to the scenic count, starts with no position checked.
        mBooleanArray = new SparseBooleanArray(result.scenic.size());

        mCultureAdapter.addData(result.culture);
    }

    /**
     * Layout resource for this screen; it must contain every id bound by the view binding.
     */
    @Override
    protected int fetchLayoutId() {
        return R.layout.act_recommend;
    }
}
