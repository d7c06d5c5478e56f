/*
 * Connects the four @BindView fields of StrategyIndexFrag to views looked up by id in the given
 * root view, and sets them back to null on unbind.
 */
package com.lt.tourservice.biz.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;
import com.youth.banner.Banner;

public class StrategyIndexFrag_ViewBinding implements Unbinder {
  private StrategyIndexFrag target;

  @UiThread
  public StrategyIndexFrag_ViewBinding(StrategyIndexFrag target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the layout with the stated type, and the quoted field
    // name labels the error raised when it does not.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.recyStrategy = Utils.findRequiredViewAsType(source, R.id.recy_strategy, "field 'recyStrategy'", RecyclerView.class);
    target.vpDetails = Utils.findRequiredViewAsType(source, R.id.vp_details, "field 'vpDetails'", ViewPager.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RecyclerRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyIndexFrag target = this.target;
    // Because target is nulled below, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.recyStrategy = null;
    target.vpDetails = null;
    target.refresh = null;
  }
}
