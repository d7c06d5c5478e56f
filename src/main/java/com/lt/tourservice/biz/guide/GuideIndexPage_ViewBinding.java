/*
 * Looks up the two RecyclerViews of GuideIndexPage by id and assigns them to its fields, failing
 * if either is missing or has the wrong type; unbind nulls both fields and throws if called twice.
 */
package com.lt.tourservice.biz.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class GuideIndexPage_ViewBinding implements Unbinder {
  private GuideIndexPage target;

  @UiThread
  public GuideIndexPage_ViewBinding(GuideIndexPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideIndexPage_ViewBinding(GuideIndexPage target, View source) {
    this.target = target;

    target.mRvBoutique = Utils.findRequiredViewAsType(source, R.id.rv_guide_boutique, "field 'mRvBoutique'", RecyclerView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_guide, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideIndexPage target = this.target;
    // target is cleared just below, so this check is what detects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBoutique = null;
    target.mRv = null;
  }
}
