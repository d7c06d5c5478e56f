/*
 * Finds the RecyclerView and the refresh layout by id, in the activity's decor view or in a given
 * root, and stores them in the activity's fields. unbind clears those fields again.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.lt.tourservice.biz.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;

public class ServiceMoreActivity_ViewBinding implements Unbinder {
  private ServiceMoreActivity target;

  @UiThread
  public ServiceMoreActivity_ViewBinding(ServiceMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceMoreActivity_ViewBinding(ServiceMoreActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", RecyclerRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceMoreActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefresh = null;
  }
}
