/*
 * Connects the list and refresh-layout fields of StrategyListFrag to views found by id in the
 * given root view, and clears them on unbind.
 */
package com.lt.tourservice.biz.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;

public class StrategyListFrag_ViewBinding implements Unbinder {
  private StrategyListFrag target;

  @UiThread
  public StrategyListFrag_ViewBinding(StrategyListFrag target, View source) {
    this.target = target;

    // The recy id must resolve to a ShimmerRecyclerView, because initialize uses this field right
    // away.
    target.recyStrategyList = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyStrategyList'", ShimmerRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RecyclerRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyListFrag target = this.target;
    // Clearing target below makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyStrategyList = null;
    target.refresh = null;
  }
}
