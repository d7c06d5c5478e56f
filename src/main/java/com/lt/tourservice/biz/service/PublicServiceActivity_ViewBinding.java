/*
 * Connects PublicServiceActivity's @BindView fields to the views of its layout and sends taps on
 * lin_guide to onViewClicked through ButterKnife's debouncing listener, which drops a click
 * arriving too soon after the previous one. unbind undoes both and may run only once.
 */
package com.lt.tourservice.biz.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.lt.tourservice.widget.IconFont;
import com.utility.util.flingswipe.SwipeFlingAdapterView;
import com.youth.banner.Banner;

public class PublicServiceActivity_ViewBinding implements Unbinder {
  private PublicServiceActivity target;

  private View linGuideView;

  @UiThread
  public PublicServiceActivity_ViewBinding(PublicServiceActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so the
    // content layout must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicServiceActivity_ViewBinding(final PublicServiceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.recyGuide = Utils.findRequiredViewAsType(source, R.id.recy_guide, "field 'recyGuide'", RecyclerView.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeView'", SwipeFlingAdapterView.class);
    target.recyService = Utils.findRequiredViewAsType(source, R.id.recy_service, "field 'recyService'", RecyclerView.class);
    target.recyGuideNet = Utils.findRequiredViewAsType(source, R.id.recy_guide_net, "field 'recyGuideNet'", RecyclerView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.ictvGuide = Utils.findRequiredViewAsType(source, R.id.ictv_guide, "field 'ictvGuide'", IconFont.class);
    // The lin_guide view is kept in linGuideView so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.lin_guide, "field 'linGuide' and method 'onViewClicked'");
    target.linGuide = Utils.castView(view, R.id.lin_guide, "field 'linGuide'", LinearLayout.class);
    linGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicServiceActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.mBanner = null;
    target.img = null;
    target.recyGuide = null;
    target.swipeView = null;
    target.recyService = null;
    target.recyGuideNet = null;
    target.tvGuide = null;
    target.ictvGuide = null;
    target.linGuide = null;

    linGuideView.setOnClickListener(null);
    linGuideView = null;
  }
}
