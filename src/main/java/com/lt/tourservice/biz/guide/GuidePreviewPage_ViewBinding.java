/*
 * Connects GuidePreviewPage to its layout: the constructor looks up the RecyclerView by id in the
 * given root view, which is the activity's decor view by default, and stores it in mRv. unbind
 * clears that field again.
 */
package com.lt.tourservice.biz.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class GuidePreviewPage_ViewBinding implements Unbinder {
  private GuidePreviewPage target;

  @UiThread
  public GuidePreviewPage_ViewBinding(GuidePreviewPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePreviewPage_ViewBinding(GuidePreviewPage target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_guide_preview, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePreviewPage target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
