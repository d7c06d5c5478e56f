/*
 * Binds the refresh layout and the list of ComplainPreviewPage to views in its layout, and nulls
 * them again on unbind; a missing view or wrong type makes the constructor throw.
 */
package com.lt.tourservice.biz.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;

public class ComplainPreviewPage_ViewBinding implements Unbinder {
  private ComplainPreviewPage target;

  @UiThread
  public ComplainPreviewPage_ViewBinding(ComplainPreviewPage target) {
    // With only the page given, views are looked up under its window's decor view, so the page's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainPreviewPage_ViewBinding(ComplainPreviewPage target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", RecyclerRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainPreviewPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRv = null;
  }
}
