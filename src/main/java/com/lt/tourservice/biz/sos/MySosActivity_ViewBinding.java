/*
 * Binds MySosActivity's list and refresh views by their ids, and clears those fields on unbind.
 * The one-argument constructor searches the window's decor view, so it needs the content view
 * already set. findRequiredViewAsType gives back each view cast to the stated class. unbind nulls
 * the fields and records that the binding is cleared.
 */
package com.lt.tourservice.biz.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;

public class MySosActivity_ViewBinding implements Unbinder {
  private MySosActivity target;

  @UiThread
  public MySosActivity_ViewBinding(MySosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySosActivity_ViewBinding(MySosActivity target, View source) {
    this.target = target;

    target.mRvPreview = Utils.findRequiredViewAsType(source, R.id.rv_preview, "field 'mRvPreview'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", RecyclerRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySosActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call reaches the throw
    // above.
    this.target = null;

    target.mRvPreview = null;
    target.mRefresh = null;
  }
}
