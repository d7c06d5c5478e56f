/*
 * Binds the activity's four views by id and routes clicks on the back icon and the navigation row
 * to onViewClicked through debouncing listeners. It keeps those two views so unbind can remove
 * their listeners. Built from the activity alone, it searches the window's decor view. unbind
 * nulls the activity's view fields and its own references, and a second call throws
 * IllegalStateException.
 */
package com.lt.tourservice.biz.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.lt.tourservice.widget.IconFont;

public class TrafficGuideActivity_ViewBinding implements Unbinder {
  private TrafficGuideActivity target;

  /**
   * Holds the back icon only so that unbind can remove its click listener.
   */
  private View view2131296560;

  /**
   * Holds the navigation row only so that unbind can remove its click listener.
   */
  private View view2131296674;

  @UiThread
  public TrafficGuideActivity_ViewBinding(TrafficGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficGuideActivity_ViewBinding(final TrafficGuideActivity target, View source) {
    this.target = target;

    View view;
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // IconFont.
    view = Utils.findRequiredView(source, R.id.ictv_left1, "field 'ictvLeft' and method 'onViewClicked'");
    target.ictvLeft = Utils.castView(view, R.id.ictv_left1, "field 'ictvLeft'", IconFont.class);
    view2131296560 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_nav, "field 'linNav' and method 'onViewClicked'");
    target.linNav = Utils.castView(view, R.id.lin_nav, "field 'linNav'", LinearLayout.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.ictvLeft = null;
    target.tvAddress = null;
    target.linNav = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
  }
}
