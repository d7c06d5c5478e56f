/*
 * Connects StrategyDetailsActivity to its layout. The constructor looks up each view by id in
 * source (the window's decor view by default) and stores it in the matching activity field,
 * failing with the quoted field name if a view is missing or of the wrong type. The like icon also
 * gets a click listener that calls onViewClicked. unbind clears every field and that listener, and
 * may run only once.
 */
package com.lt.tourservice.biz.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.makeramen.roundedimageview.RoundedImageView;

import wendu.dsbridge.DWebView;

public class StrategyDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; null after unbind, which is how a second unbind is detected.
     */
    private StrategyDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listener from the like icon.
     */
    private View imgLikeView;

    @UiThread
    public StrategyDetailsActivity_ViewBinding(StrategyDetailsActivity target) {
        // With no source given, views are looked up from the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StrategyDetailsActivity_ViewBinding(final StrategyDetailsActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", RoundedImageView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'mTvRead'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
        target.mDWeb = Utils.findRequiredViewAsType(source, R.id.d_web, "field 'mDWeb'", DWebView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.recy_strategy_details, "field 'mRv'", RecyclerView.class);
        target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
        View view;
        // One lookup serves both the mImgLike field and the onViewClicked handler, which is why
        // the error text names both.
        view = Utils.findRequiredView(source, R.id.img_like, "field 'mImgLike' and method 'onViewClicked'");
        target.mImgLike = Utils.castView(view, R.id.img_like, "field 'mImgLike'", ImageView.class);
        imgLikeView = view;
        // The debouncing listener ignores a tap that arrives while an earlier tap is still being
        // handled, so quick repeat taps do not each start a like request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLinAuthor = Utils.findRequiredViewAsType(source, R.id.lin_author, "field 'mLinAuthor'", LinearLayout.class);
        target.mLinComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'mLinComment'", LinearLayout.class);
        target.mLinInfo = Utils.findRequiredViewAsType(source, R.id.lin_info, "field 'mLinInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StrategyDetailsActivity target = this.target;
        // Calling unbind a second time throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.imgHead = null;
        target.mTvAuthor = null;
        target.mTvTime = null;
        target.mTvRead = null;
        target.mTvComment = null;
        target.mTvLike = null;
        target.mDWeb = null;
        target.mRv = null;
        target.mEtComment = null;
        target.mImgLike = null;
        target.mLinAuthor = null;
        target.mLinComment = null;
        target.mLinInfo = null;

        // The listener refers to the activity, so removing it lets the icon view stop holding the
        // activity after unbind.
        imgLikeView.setOnClickListener(null);
        imgLikeView = null;
    }
}
