/*
 * Binds HomeFrag's view fields to views in the given layout, wires six clickable rows to
 * onViewClicked, and undoes it all in unbind. The constructor looks up each id in source and fails
 * at once if a required view is missing or has the wrong type. It keeps every clickable view so
 * its listener can be cleared later. unbind may run once: it clears the target, nulls the
 * fragment's fields and then detaches the listeners; a second call throws.
 */
package com.lt.tourservice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.youth.banner.Banner;

/**
 * ButterKnife binder that assigns the fragment's view fields from the inflated layout and routes
 * the "more" links and the area row to onViewClicked.
 */
public class HomeFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private HomeFrag target;

  /**
   * Clickable views are kept here because unbind nulls the fragment's fields before it removes the
   * listeners.
   */
  private View viewlin_more_route;
  private View viewlin_history_more;
  private View viewlin_more_activity;
  private View viewlin_more_strategy;
  private View viewlin_more_play;
  private View viewlin_area;

  @UiThread
  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    // The description names the field, so an error for a missing or mistyped view says which
    // binding failed.
    target.mBannerHomeTop = Utils.findRequiredViewAsType(source, R.id.banner_home_top, "field 'mBannerHomeTop'", Banner.class);
    target.dotLayout = Utils.findRequiredViewAsType(source, R.id.dotLayout, "field 'dotLayout'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recyGuide = Utils.findRequiredViewAsType(source, R.id.recy_guide, "field 'recyGuide'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RecyclerRefreshLayout.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvComfort = Utils.findRequiredViewAsType(source, R.id.tv_comfort, "field 'tvComfort'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    // For clickable rows, the lookup and the cast are separate steps, so the raw view can be kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.lin_area, "field 'linArea' and method 'onViewClicked'");
    target.linArea = Utils.castView(view, R.id.lin_area, "field 'linArea'", LinearLayout.class);
    viewlin_area = view;
    // The debouncing listener drops a click that arrives before the previous click's frame has
    // passed, so rapid taps run onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six rows share one handler, which tells them apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.recyRoute = Utils.findRequiredViewAsType(source, R.id.recy_route, "field 'recyRoute'", RecyclerView.class);
    target.recyPlay = Utils.findRequiredViewAsType(source, R.id.recy_play, "field 'recyPlay'", RecyclerView.class);
    target.recyActivity = Utils.findRequiredViewAsType(source, R.id.recy_activity, "field 'recyActivity'", RecyclerView.class);
    target.recyStrategy = Utils.findRequiredViewAsType(source, R.id.recy_strategy, "field 'recyStrategy'", RecyclerView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.recyHistory = Utils.findRequiredViewAsType(source, R.id.recy_history, "field 'recyHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_more_play, "field 'linMorePlay' and method 'onViewClicked'");
    target.linMorePlay = Utils.castView(view, R.id.lin_more_play, "field 'linMorePlay'", LinearLayout.class);
    viewlin_more_play = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_more_route, "field 'linMoreRoute' and method 'onViewClicked'");
    target.linMoreRoute = Utils.castView(view, R.id.lin_more_route, "field 'linMoreRoute'", LinearLayout.class);
    viewlin_more_route = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_more_activity, "field 'linMoreActivity' and method 'onViewClicked'");
    target.linMoreActivity = Utils.castView(view, R.id.lin_more_activity, "field 'linMoreActivity'", LinearLayout.class);
    viewlin_more_activity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_more_strategy, "field 'linMoreStrategy' and method 'onViewClicked'");
    target.linMoreStrategy = Utils.castView(view, R.id.lin_more_strategy, "field 'linMoreStrategy'", LinearLayout.class);
    viewlin_more_strategy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is lin_history_more while the field is linMoreHistory; both names appear in an error
    // message.
    view = Utils.findRequiredView(source, R.id.lin_history_more, "field 'linMoreHistory' and method 'onViewClicked'");
    target.linMoreHistory = Utils.castView(view, R.id.lin_history_more, "field 'linMoreHistory'", LinearLayout.class);
    viewlin_history_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are assigned with no kept reference, since they have no
    // listener to clear.
    target.mBannerHomeCenter = Utils.findRequiredViewAsType(source, R.id.banner_home_center, "field 'mBannerHomeCenter'", Banner.class);
    target.linRoute = Utils.findRequiredViewAsType(source, R.id.lin_route, "field 'linRoute'", LinearLayout.class);
    target.linStrategy = Utils.findRequiredViewAsType(source, R.id.lin_strategy, "field 'linStrategy'", LinearLayout.class);
    target.linActivity = Utils.findRequiredViewAsType(source, R.id.lin_activity, "field 'linActivity'", LinearLayout.class);
    target.linPlay = Utils.findRequiredViewAsType(source, R.id.lin_play, "field 'linPlay'", LinearLayout.class);
    target.linHistory = Utils.findRequiredViewAsType(source, R.id.lin_history, "field 'linHistory'", LinearLayout.class);
    target.imgHistory = Utils.findRequiredViewAsType(source, R.id.img_history, "field 'imgHistory'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrag target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above trips on any later call.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the views after unbind.
    target.mBannerHomeTop = null;
    target.dotLayout = null;
    target.tvNum = null;
    target.recyGuide = null;
    target.refresh = null;
    target.tvWeather = null;
    target.tvComfort = null;
    target.tvArea = null;
    target.linArea = null;
    target.recyRoute = null;
    target.recyPlay = null;
    target.recyActivity = null;
    target.recyStrategy = null;
    target.tvHistory = null;
    target.recyHistory = null;
    target.linMorePlay = null;
    target.linMoreRoute = null;
    target.linMoreActivity = null;
    target.linMoreStrategy = null;
    target.linMoreHistory = null;
    target.mBannerHomeCenter = null;
    target.linRoute = null;
    target.linStrategy = null;
    target.linActivity = null;
    target.linPlay = null;
    target.linHistory = null;
    target.imgHistory = null;

    // Listeners are removed through the kept views, because the fragment's fields no longer reach
    // them.
    viewlin_more_route.setOnClickListener(null);
    viewlin_more_route = null;
    viewlin_history_more.setOnClickListener(null);
    viewlin_history_more = null;
    viewlin_more_activity.setOnClickListener(null);
    viewlin_more_activity = null;
    viewlin_more_strategy.setOnClickListener(null);
    viewlin_more_strategy = null;
    viewlin_more_play.setOnClickListener(null);
    viewlin_more_play = null;
    viewlin_area.setOnClickListener(null);
    viewlin_area = null;
  }
}
