/*
 * Fills and later releases the seven view fields of BottomSheetDialogFrag. The constructor looks
 * up each id in the given root view, and unbind sets the fields back to null. Each lookup is
 * required, so a missing id or a view of the wrong type fails at bind time instead of leaving a
 * null field.
 */
package com.lt.tourservice.biz.recommend.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.youth.banner.Banner;

public class BottomSheetDialogFrag_ViewBinding implements Unbinder {
    private BottomSheetDialogFrag target;

    @UiThread
    public BottomSheetDialogFrag_ViewBinding(BottomSheetDialogFrag target, View source) {
        // The target is kept only so unbind can find the fields to clear.
        this.target = target;

        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_bottomSheet, "field 'mBanner'", Banner.class);
        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_recommend_header, "field 'mIvHeader'", ImageView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_playPlace, "field 'mRv'", RecyclerView.class);
        target.mPlayPlaceContainer = Utils.findRequiredViewAsType(source, R.id.ll_playPlaceContainer, "field 'mPlayPlaceContainer'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the target first makes a second unbind call throw IllegalStateException, not
        // silently clear again.
        BottomSheetDialogFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to views of a destroyed layout.
        target.mTvDescribe = null;
        target.mTvTitle = null;
        target.mBanner = null;
        target.mIvHeader = null;
        target.mRv = null;
        target.mPlayPlaceContainer = null;
        target.webView = null;
    }
}
