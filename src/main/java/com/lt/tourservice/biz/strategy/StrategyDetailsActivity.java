/*
 * Shows the details of one article of one of two kinds, picked by the routed "type" extra ("1" or
 * "2"), and lets the user like it and post comments. initial sets the title, builds the comment
 * list and web view, fetches the record for the type, then adds the Enter-key listener. Each
 * request runs on an io thread and comes back on the main thread, and fetch results go as Messages
 * to mHandler, whose what code chooses a full render (INIT) or a counts-and-comments update
 * (REFRESH). A successful like or comment reloads the record with refresh set, so the screen shows
 * the server's new counts. Every subscription is added to mDisposables.
 */
package com.lt.tourservice.biz.strategy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.StrategyDetailsResult;
import com.lt.tourservice.widget.ReplaceAllOccurrences;
import com.makeramen.roundedimageview.RoundedImageView;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;
import com.utility.util.GlideRequestOptions;
import com.wx.goodview.GoodView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.Locale;

import wendu.dsbridge.DWebView;

/**
 * 攻略详情
 */
@Route(path = "/biz/strategy/details")
public class StrategyDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_head)
    RoundedImageView imgHead;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_read)
    TextView mTvRead;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.d_web)
    DWebView mDWeb;
    @BindView(R.id.recy_strategy_details)
    RecyclerView mRv;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.img_like)
    ImageView mImgLike;
    @BindView(R.id.lin_author)
    LinearLayout mLinAuthor;
    @BindView(R.id.lin_comment)
    LinearLayout mLinComment;
    @BindView(R.id.lin_info)
    LinearLayout mLinInfo;
    /**
     * Route extras injected by name; mType picks the API branch, and any value other than "1" or
     * "2" makes fetchRemote, doPostLike and sendComment do nothing, while mId is sent as the
     * record id.
     */
    @Autowired(name = "type")
    String mType;
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "id")
    String mId;
    /**
     * Comment-row adapter, created in initWidget and refilled through setNewData by every handler
     * case.
     */
    BaseQuickAdapter<StrategyDetailsResult.RatingResult, BaseViewHolder> mAdapter;

    /**
     * Message codes for mHandler: 1000 and 2000 ask for the first full render of each kind, and
     * 1001 and 2001 for the quieter update after a like or comment.
     */
    private final int MSG_STRATEGY_INIT = 1000;
    private final int MSG_STRATEGY_REFRESH = 1001;
    private final int MSG_TRAVEL_INIT = 2000;
    private final int MSG_TRAVEL_REFRESH = 2001;

    /**
     * Whether the current user has liked the item; set from likeAlready only on INIT, flipped
     * locally after each accepted like post, and left as is by REFRESH.
     */
    private boolean mGoodFlag;
    private GoodView mGoodView;
    private String content;
    /**
     * Values compared with mType in fetchRemote, doPostLike and sendComment.
     */
    private static final String API_TYPE_STRATEGY = "1";
    private static final String API_TYPE_TRAVEL = "2";
    /**
     * The Handler is tied to the looper of the thread building the activity, which on Android is
     * the main thread, so every case below may touch views directly.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StrategyDetailsResult part;
            switch (msg.what) {
                case MSG_STRATEGY_INIT:
                    // The first kind hides the author row; the travel case below shows it.
                    mLinAuthor.setVisibility(View.GONE);
                    part = (StrategyDetailsResult) msg.obj;
                    content = part.detail.content;
                    mTvTitle.setText(part.detail.title);
                    // Counts are printed as plain decimal integers, e.g. a pv of 1234 shows as
                    // "1234" with no grouping.
                    mTvRead.setText(String.format(Locale.CHINA, "%d", part.detail.pv));
                    mTvComment.setText(String.format(Locale.CHINA, "%d", part.detail.ratingNumber));
                    mTvLike.setText(String.format(Locale.CHINA, "%d", part.detail.likeNumber));
                    // createdAt is shown verbatim after a fixed prefix.
                    mTvTime.setText(String.format("创作于%s", part.detail.createdAt));
                    // The avatar URL is BASE_IMAGE with publisherAvatar appended, loaded with the
                    // shared head-image options.
                    Glide.with(mContext).load(Constant.BASE_IMAGE + part.detail.publisherAvatar).apply(GlideRequestOptions.getHeadRequestOptions()).into(imgHead);
                    mTvAuthor.setText(part.detail.publisherName);
                    mDWeb.getSettings().setDefaultTextEncodingName("UTF -8");

                    // Turns each "height: 100%;" rule into "height: auto;" so those elements take
                    // their content's height in the web view; the text then passes through
                    // ReplaceAllOccurrences before loading with a null base URL.
                    content = content.replace("height: 100%;", "height: auto;");
                    mDWeb.loadDataWithBaseURL(null, ReplaceAllOccurrences.replace(content), "text/html", "charset=UTF-8", null);
                    mAdapter.setNewData(part.rating);
                    // part.rating must be non-null here; an empty list hides the whole comment
                    // section.
                    mLinComment.setVisibility(part.rating.size() > 0 ? View.VISIBLE : View.GONE);

                    // Only likeAlready == 1 counts as liked; any other value shows the unchecked
                    // icon.
                    mGoodFlag = part.detail.likeAlready == 1;
                    Glide.with(mContext).load(mGoodFlag ? R.drawable.ic_good_checked : R.drawable.ic_good_uncheck).into(mImgLike);
                    break;
                case MSG_TRAVEL_INIT:
                    mLinAuthor.setVisibility(View.VISIBLE);
                    part = (StrategyDetailsResult) msg.obj;
                    content = part.detail.content;
                    mTvTitle.setText(part.detail.title);
                    mTvRead.setText(String.format(Locale.CHINA, "%d", part.detail.pv));
                    mTvComment.setText(String.format(Locale.CHINA, "%d", part.detail.ratingNumber));
                    mTvLike.setText(String.format(Locale.CHINA, "%d", part.detail.likeNumber));
                    mTvTime.setText(String.format("创作于%s", part.detail.createdAt));
                    // A publisherType of 1 shows a fixed label in place of the publisher's name.
                    mTvAuthor.setText(part.detail.publisherType == 1 ? "游客" : part.detail.publisherName);
                    Glide.with(mContext).load(Constant.BASE_IMAGE + part.detail.publisherAvatar).apply(GlideRequestOptions.getHeadRequestOptions()).into(imgHead);
                    content = content.replace("height: 100%;", "height: auto;");
                    mDWeb.loadDataWithBaseURL(null, ReplaceAllOccurrences.replace(content), "text/html", "charset=UTF-8", null);
                    mGoodFlag = part.detail.likeAlready == 1;
                    Glide.with(mContext).load(mGoodFlag ? R.drawable.ic_good_checked : R.drawable.ic_good_uncheck).into(mImgLike);
                    mLinComment.setVisibility(part.rating.size() > 0 ? View.VISIBLE : View.GONE);
                    mAdapter.setNewData(part.rating);
                    break;
                // Refresh updates only the comment list, the comment count and the like count;
                // title, body, read count and like icon keep their values.
                case MSG_STRATEGY_REFRESH:
                    part = (StrategyDetailsResult) msg.obj;
                    mAdapter.setNewData(part.rating);
                    mLinComment.setVisibility(part.rating.size() > 0 ? View.VISIBLE : View.GONE);
                    mTvComment.setText(String.format(Locale.CHINA, "%d", part.detail.ratingNumber));
                    mTvLike.setText(String.format(Locale.CHINA, "%d", part.detail.likeNumber));
                    break;
                case MSG_TRAVEL_REFRESH:
                    part = (StrategyDetailsResult) msg.obj;
                    mAdapter.setNewData(part.rating);
                    mLinComment.setVisibility(part.rating.size() > 0 ? View.VISIBLE : View.GONE);
                    mTvComment.setText(String.format(Locale.CHINA, "%d", part.detail.ratingNumber));
                    mTvLike.setText(String.format(Locale.CHINA, "%d", part.detail.likeNumber));
                    break;
                default: break;
            }
        }
    };

    @Override
    protected void initial(@Nullable Bundle state) {
        // initWidget must run before any fetch result reaches mHandler, because each handler case
        // uses mAdapter.
        setTitle(mTitle);
        initWidget();
        fetchRemote(mType);
        initEvent();
    }

    private void initEvent() {
        // Only an Enter key-down sends, so one press sends once; empty text gives a toast and no
        // request. The listener always returns false, so the key event is never consumed.
        mEtComment.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (TextUtils.isEmpty(mEtComment.getText().toString())) {
                    showToast("请输入评论内容");
                    return false;
                }
                sendComment(v, mType);
            }
            return false;
        });
    }

    private void initWidget() {
        // GoodView is the burst shown over the like icon after a successful like.
        mGoodView = new GoodView(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = buildItem();
        mRv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRv);
        // Gives the web view an empty page until the fetched HTML arrives.
        mDWeb.loadUrl("about:blank");
    }

    private void fetchRemote(String type) {
        // An unknown type sends no request and shows no loading tip.
        switch (type) {
            case API_TYPE_STRATEGY:
                loadStrategyDetail(false);
                break;
            case API_TYPE_TRAVEL:
                loadTravelDetail(false);
                break;
            default: break;
        }
    }

    private void loadStrategyDetail(boolean refresh) {
        // A refresh (after a like or comment) runs without the loading tip; only the first load
        // shows it.
        if (!refresh) showTip();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mId);
        // The strategy request sends the id inside a map, unlike the travel request, which passes
        // mId directly.
        mDisposables.add(Ajax.instance().create(ApiStore.class).obtainStrategyDetails(obtainToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::dismissTip)
                .map(response -> response.data)
                .subscribeWith(new DisposableSubscriber<StrategyDetailsResult>() {
                    @Override
                    public void onNext(StrategyDetailsResult result) {
                        // The info block becomes visible once the first record arrives.
                        mLinInfo.setVisibility(View.VISIBLE);
                        // Message.obtain reuses a pooled message; refresh decides whether the
                        // handler does a full render or just updates counts and comments.
                        Message msg = Message.obtain();
                        msg.obj = result;
                        msg.what = refresh ? MSG_STRATEGY_REFRESH : MSG_STRATEGY_INIT;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void loadTravelDetail(boolean refresh) {
        if (!refresh) showTip();
        mDisposables.add(Ajax.instance().create(ApiStore.class).obtainTravelDetails(obtainToken(), mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    if (response.code != 200) {
                        showToast(response.message);
                    }
                    return response.code == 200;
                })
                .doOnError(throwable -> {
                    showToast(throwable.getMessage());
                    dismissTip();
                })
                .doOnComplete(this::dismissTip)
                .map(response -> response.data)
                .subscribe(result -> {
                    showLog(result.toString());
                    mLinInfo.setVisibility(View.VISIBLE);
                    Message msg = Message.obtain();
                    msg.what = refresh ? MSG_TRAVEL_REFRESH : MSG_TRAVEL_INIT;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }, throwable -> {
                    // doOnError has shown the error and dismissed the tip.
                }));
    }

    /**
     * Each row shows the comment's content, author name, time and avatar in item_strategy_details;
     * the avatar URL is BASE_IMAGE plus userAvatar, loaded through the application context.
     */
    private BaseQuickAdapter<StrategyDetailsResult.RatingResult, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<StrategyDetailsResult.RatingResult, BaseViewHolder>(R.layout.item_strategy_details) {

            @Override
            protected void convert(BaseViewHolder helper, StrategyDetailsResult.RatingResult item) {
                helper.setText(R.id.tv_content, item.content);
                helper.setText(R.id.tv_author, item.userName);
                helper.setText(R.id.tv_time, item.createdAt);
                Glide.with(getApplicationContext()).load(Constant.BASE_IMAGE + item.userAvatar)
                        .apply(GlideRequestOptions.getHeadRequestOptions()).into((RoundedImageView) helper.getView(R.id.img_head));
            }
        };
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_strategy_details;
    }

    /**
     * The burst image is picked from mGoodFlag as it stands before the post. For example, an item
     * not yet liked sets the unchecked image, and the flag turns true only if the post succeeds.
     */
    @OnClick(R.id.img_like)
    public void onViewClicked() {
        mGoodView.setImage(mGoodFlag ? R.drawable.ic_good_checked : R.drawable.ic_good_uncheck);
        doPostLike(mType);
    }

    /**
     * Only responses that checkCode accepts reach onNext. On success the flag is flipped, the
     * burst plays over mImgLike, the icon is swapped, and the record is reloaded silently to pick
     * up the server's like count.
     */
    private void doPostLike(String type) {
        switch (type) {
            case API_TYPE_STRATEGY:
                mDisposables.add(Ajax.instance().create(ApiStore.class).postStrategyLike(obtainToken(), mId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(response -> checkCode(response.code, response.message))
                        .subscribeWith(new DisposableSubscriber<IResponse>() {
                            @Override
                            public void onNext(IResponse response) {
                                mGoodFlag = !mGoodFlag;
                                mGoodView.show(mImgLike);
                                Glide.with(mContext).load(mGoodFlag ? R.drawable.ic_good_checked : R.drawable.ic_good_uncheck).into(mImgLike);
                                loadStrategyDetail(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showToast(t.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
                break;
            case API_TYPE_TRAVEL:
                mDisposables.add(Ajax.instance().create(ApiStore.class).postTravelLike(obtainToken(), mId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(response -> checkCode(response.code, response.message))
                        .subscribeWith(new DisposableSubscriber<IResponse>() {
                            @Override
                            public void onNext(IResponse response) {
                                mGoodFlag = !mGoodFlag;
                                mGoodView.show(mImgLike);
                                Glide.with(mContext).load(mGoodFlag ? R.drawable.ic_good_checked : R.drawable.ic_good_uncheck).into(mImgLike);
                                loadTravelDetail(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                showToast(t.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
                break;
            default: break;
        }
    }

    /**
     * The two kinds use different id keys ("strategy_id" or "journey_id") and send the input text
     * as is. After checkCode accepts the reply, the input is cleared, the keyboard is hidden from
     * v and the record is reloaded without the tip.
     */
    private void sendComment(View v, String type) {
        ApiStore api = Ajax.instance().create(ApiStore.class);
        HashMap<String, Object> params = new HashMap<>();
        switch (type) {
            case API_TYPE_STRATEGY:
                params.clear();
                params.put("strategy_id", mId);
                params.put("content", mEtComment.getText().toString());
                mDisposables.add(api.postStrategyRating(obtainToken(), params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(response -> checkCode(response.code, response.message))
                        .doOnComplete(this::dismissTip)
                        .doOnError(throwable -> showToast(throwable.getMessage()))
                        .subscribe(response -> {
                            // The text is cleared only on success; on error it stays in the box so
                            // the user can send it again.
                            mEtComment.setText("");
                            hide_keyboard_from(mContext, v);
                            loadStrategyDetail(true);
                        }, throwable -> {
                            // doOnError has shown the error; the text stays for another try.
                        }));
                break;
            case API_TYPE_TRAVEL:
                params.clear();
                params.put("journey_id", mId);
                params.put("content", mEtComment.getText().toString());
                mDisposables.add(api.postTravelRating(obtainToken(), params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(response -> checkCode(response.code, response.message))
                        .doOnComplete(this::dismissTip)
                        .doOnError(throwable -> showToast(throwable.getMessage()))
                        .subscribe(response -> {
                            mEtComment.setText("");
                            hide_keyboard_from(mContext, v);
                            loadTravelDetail(true);
                        }, throwable -> {
                            // doOnError has shown the error; the text stays for another try.
                        }));
                break;
            default: break;
        }
    }
}
