/*
 * Connects MyGuideOrderListFrag's two view fields to its layout. The constructor finds each
 * required view by id and casts it to the field's type. unbind clears both fields, which the
 * fragment's null checks rely on.
 */
package com.lt.tourservice.biz.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;

public class MyGuideOrderListFrag_ViewBinding implements Unbinder {
  private MyGuideOrderListFrag target;

  @UiThread
  public MyGuideOrderListFrag_ViewBinding(MyGuideOrderListFrag target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRv'", ShimmerRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RecyclerRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGuideOrderListFrag target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.refresh = null;
  }
}
