/*
 * Finds SamplePage's RecyclerView and DWebView in a given view, assigns them to the page's fields
 * and clears those fields again on unbind.
 */
package com.lt.tourservice.sample;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

import wendu.dsbridge.DWebView;

public class SamplePage_ViewBinding implements Unbinder {
  private SamplePage target;

  @UiThread
  public SamplePage_ViewBinding(SamplePage target) {
    // With no source view given, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SamplePage_ViewBinding(SamplePage target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mDweb = Utils.findRequiredViewAsType(source, R.id.d_websample, "field 'mDweb'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SamplePage target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mDweb = null;
  }
}
