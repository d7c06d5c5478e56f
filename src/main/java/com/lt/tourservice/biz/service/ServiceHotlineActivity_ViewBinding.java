/*
 * Assigns ServiceHotlineActivity's recy field from the layout's recy view, by default searching
 * the window's decor view, and clears it in unbind, which throws if called a second time.
 */
package com.lt.tourservice.biz.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class ServiceHotlineActivity_ViewBinding implements Unbinder {
  private ServiceHotlineActivity target;

  @UiThread
  public ServiceHotlineActivity_ViewBinding(ServiceHotlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceHotlineActivity_ViewBinding(ServiceHotlineActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceHotlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
  }
}
