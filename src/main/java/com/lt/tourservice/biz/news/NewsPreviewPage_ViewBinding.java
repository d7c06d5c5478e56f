/*
 * Finds NewsPreviewPage's list and refresh views by id, stores them in its fields, and clears them
 * on unbind. The one-argument constructor searches the activity's decor view, so the layout must
 * already be set. findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package com.lt.tourservice.biz.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;

public class NewsPreviewPage_ViewBinding implements Unbinder {
  private NewsPreviewPage target;

  @UiThread
  public NewsPreviewPage_ViewBinding(NewsPreviewPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsPreviewPage_ViewBinding(NewsPreviewPage target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", RecyclerRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPreviewPage target = this.target;
    // unbind works once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefresh = null;
  }
}
