/*
 * Binds IMessagePage's list and refresh views from the layout and clears them again on unbind. The
 * one-argument constructor looks the views up in the activity's decor view. Each lookup throws if
 * the id is missing or the view is of the wrong type.
 */
package com.lt.tourservice.biz.personal.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;

public class IMessagePage_ViewBinding implements Unbinder {
  private IMessagePage target;

  @UiThread
  public IMessagePage_ViewBinding(IMessagePage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMessagePage_ViewBinding(IMessagePage target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", RecyclerRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMessagePage target = this.target;
    // Only one unbind is allowed. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefresh = null;
  }
}
