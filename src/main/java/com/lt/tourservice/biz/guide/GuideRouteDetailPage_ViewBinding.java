/*
 * Connects GuideRouteDetailPage to its layout: the constructor finds six views by id in the given
 * root, which is the activity's decor view by default, and assigns them to the page's fields. It
 * then routes clicks on the preview link, back icon and notice link to the page's onClick. unbind
 * nulls the fields, removes the three listeners and throws if called twice.
 */
package com.lt.tourservice.biz.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.youth.banner.Banner;

import wendu.dsbridge.DWebView;

public class GuideRouteDetailPage_ViewBinding implements Unbinder {
  private GuideRouteDetailPage target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the page's
   * fields are cleared.
   */
  private View viewTvGuideSectionPreview;

  private View viewIvBack;

  private View viewTvOrderNotice;

  @UiThread
  public GuideRouteDetailPage_ViewBinding(GuideRouteDetailPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideRouteDetailPage_ViewBinding(final GuideRouteDetailPage target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.d_web, "field 'mWeb'", DWebView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRvGuideSection = Utils.findRequiredViewAsType(source, R.id.rv_guide_section, "field 'mRvGuideSection'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_guide_section_name, "field 'mTvName'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_guide_section_intro, "field 'mTvIntro'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guide_section_preview, "method 'onClick'");
    viewTvGuideSectionPreview = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_notice, "method 'onClick'");
    viewTvOrderNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideRouteDetailPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mBanner = null;
    target.mRvGuideSection = null;
    target.mTvName = null;
    target.mTvIntro = null;
    target.mTvPrice = null;

    // Detaching the listeners stops the views from holding the page through the anonymous listener
    // classes.
    viewTvGuideSectionPreview.setOnClickListener(null);
    viewTvGuideSectionPreview = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvOrderNotice.setOnClickListener(null);
    viewTvOrderNotice = null;
  }
}
