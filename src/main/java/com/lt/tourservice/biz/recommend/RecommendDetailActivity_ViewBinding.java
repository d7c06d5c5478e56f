/*
 * Binds RecommendDetailActivity's view fields to views found by id and routes the back icon's
 * click to onViewClicked. unbind clears those fields and the listener again.
 */
package com.lt.tourservice.biz.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.youth.banner.Banner;

public class RecommendDetailActivity_ViewBinding implements Unbinder {
  private RecommendDetailActivity target;

  private View ictvLeft1View;

  @UiThread
  public RecommendDetailActivity_ViewBinding(RecommendDetailActivity target) {
    // The one-argument form searches the activity window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendDetailActivity_ViewBinding(final RecommendDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change surfaces here at bind time.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvIntr = Utils.findRequiredViewAsType(source, R.id.tv_intr, "field 'tvIntr'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRvPreview = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRvPreview'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.linPlay = Utils.findRequiredViewAsType(source, R.id.lin_play, "field 'linPlay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ictv_left1, "method 'onViewClicked'");
    ictvLeft1View = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked only
    // once.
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
    RecommendDetailActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.tvIntr = null;
    target.tvTitle = null;
    target.mRvPreview = null;
    target.webView = null;
    target.linPlay = null;

    // Removing the listener drops its reference to the activity held through the captured target.
    ictvLeft1View.setOnClickListener(null);
    ictvLeft1View = null;
  }
}
