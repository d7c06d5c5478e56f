/*
 * Connects GuideDetailPage's fields to its layout views and its order button to onViewClicked. The
 * constructors look up each required view by id, either in the decor view or in a given root, and
 * assign it to the page's field. The order view is also kept here so that its listener can be
 * removed later. unbind may run once; it nulls every bound field and detaches that listener.
 */
package com.lt.tourservice.biz.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuideDetailPage_ViewBinding implements Unbinder {
    private GuideDetailPage target;

    /**
     * Kept only so that unbind can clear the click listener set in the constructor.
     */
    private View tvOrderView;

    @UiThread
    public GuideDetailPage_ViewBinding(GuideDetailPage target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideDetailPage_ViewBinding(final GuideDetailPage target, View source) {
        this.target = target;

        target.mIvGuidePreview = Utils.findRequiredViewAsType(source, R.id.iv_guide_preview, "field 'mIvGuidePreview'", CircleImageView.class);
        target.mIvGuidePreviewHeader = Utils.findRequiredViewAsType(source, R.id.iv_guide_preview_header, "field 'mIvGuidePreviewHeader'", CircleImageView.class);
        target.mIvGuidePreviewName = Utils.findRequiredViewAsType(source, R.id.iv_guide_preview_name, "field 'mIvGuidePreviewName'", TextView.class);
        target.mIvGuidePreviewDescribe = Utils.findRequiredViewAsType(source, R.id.iv_guide_preview_describe, "field 'mIvGuidePreviewDescribe'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'mRatingBar'", RatingBar.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRv'", RecyclerView.class);
        View view;
        // Looked up as a plain View first, because the same view serves as the tvOrder field and
        // as the click source.
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
        target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
        tvOrderView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvStars = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStars'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideDetailPage target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvGuidePreview = null;
        target.mIvGuidePreviewHeader = null;
        target.mIvGuidePreviewName = null;
        target.mIvGuidePreviewDescribe = null;
        target.mRatingBar = null;
        target.mTvNum = null;
        target.mRv = null;
        target.tvOrder = null;
        target.mTvStars = null;
        target.mTvName = null;
        target.imgBack = null;

        // Clearing the listener stops the view from keeping a reference to the page after unbind.
        tvOrderView.setOnClickListener(null);
        tvOrderView = null;
    }
}
