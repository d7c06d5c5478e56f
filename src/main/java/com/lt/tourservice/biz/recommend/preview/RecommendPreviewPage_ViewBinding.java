/*
 * Fills and releases RecommendPreviewPage's list and refresh-layout fields. The views are found by
 * id in a root view, and unbind nulls them again. Each lookup is required, so a missing id or a
 * wrong type fails at bind time.
 */
package com.lt.tourservice.biz.recommend.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;

public class RecommendPreviewPage_ViewBinding implements Unbinder {
    private RecommendPreviewPage target;

    @UiThread
    public RecommendPreviewPage_ViewBinding(RecommendPreviewPage target) {
        // With no root given, the whole window's decor view is searched, so both ids may sit
        // anywhere in the activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendPreviewPage_ViewBinding(RecommendPreviewPage target, View source) {
        this.target = target;

        target.mRvPreview = Utils.findRequiredViewAsType(source, R.id.rv_preview, "field 'mRvPreview'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", RecyclerRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendPreviewPage target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw IllegalStateException instead of
        // nulling the fields twice.
        this.target = null;

        target.mRvPreview = null;
        target.mRefresh = null;
    }
}
