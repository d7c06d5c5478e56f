/*
 * Connects MyGuideOrderIndexPage to its layout: the constructor finds the tab layout and view
 * pager by id in the given root, which is the decor view by default, and stores them in the page's
 * fields. unbind nulls both fields and throws on a second call.
 */
package com.lt.tourservice.biz.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lt.tourservice.R;

public class MyGuideOrderIndexPage_ViewBinding implements Unbinder {
  private MyGuideOrderIndexPage target;

  @UiThread
  public MyGuideOrderIndexPage_ViewBinding(MyGuideOrderIndexPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGuideOrderIndexPage_ViewBinding(MyGuideOrderIndexPage target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGuideOrderIndexPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
