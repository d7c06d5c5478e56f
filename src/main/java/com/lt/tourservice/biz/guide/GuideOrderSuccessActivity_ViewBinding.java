/*
 * Binds the success screen's nine views into its fields and wires the OK and order-detail buttons
 * to the activity's onClick. The two clickable views are kept in their own fields, so unbind can
 * still remove their listeners after it has cleared the activity's fields. A lookup throws when an
 * id is missing or the view has another type.
 */
package com.lt.tourservice.biz.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class GuideOrderSuccessActivity_ViewBinding implements Unbinder {
  private GuideOrderSuccessActivity target;

  /**
   * Kept beside target.tvOk so the listener can still be removed after that field is nulled.
   */
  private View tvOkClickView;

  private View tvGuideShowOrderDetailClickView;

  @UiThread
  public GuideOrderSuccessActivity_ViewBinding(GuideOrderSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideOrderSuccessActivity_ViewBinding(final GuideOrderSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first, so the same object both becomes the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkClickView = view;
    // ButterKnife's debouncing listener drops clicks that come in quick succession, so a double
    // tap does not navigate twice. Each click passes the clicked view to onClick, which switches
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guide_show_orderDetail, "field 'tvGuideShowOrderDetail' and method 'onClick'");
    target.tvGuideShowOrderDetail = Utils.castView(view, R.id.tv_guide_show_orderDetail, "field 'tvGuideShowOrderDetail'", TextView.class);
    tvGuideShowOrderDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'mImg'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  /**
   * Throws if called twice. Otherwise it nulls the fields, then detaches both listeners so the
   * views no longer hold the activity through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuideOrderSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.tvCode = null;
    target.tvGuideShowOrderDetail = null;
    target.tvRoute = null;
    target.tvGuide = null;
    target.tvTime = null;
    target.tvWay = null;
    target.mImg = null;
    target.mScrollView = null;

    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;
    tvGuideShowOrderDetailClickView.setOnClickListener(null);
    tvGuideShowOrderDetailClickView = null;
  }
}
