/*
 * Binds the order confirmation page's views to its fields and routes clicks on the date row, the
 * order button and the notice link to onViewClicked. Each view is looked up as required, so a
 * missing id or wrong type fails during binding. unbind clears the fields and listeners, and a
 * second unbind throws.
 */
package com.lt.tourservice.biz.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.lt.tourservice.widget.CustomRoundAngleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class GuideOrderConfirmActivity_ViewBinding implements Unbinder {
  private GuideOrderConfirmActivity target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners.
   */
  private View linDateView;

  private View tvOrderView;

  private View tvOrderNoticeView;

  @UiThread
  public GuideOrderConfirmActivity_ViewBinding(GuideOrderConfirmActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideOrderConfirmActivity_ViewBinding(final GuideOrderConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CustomRoundAngleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Lookup and type cast are split because the raw View is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.lin_date, "field 'linDate' and method 'onViewClicked'");
    target.linDate = Utils.castView(view, R.id.lin_date, "field 'linDate'", LinearLayout.class);
    linDateView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run, so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The notice link has no field on the target, only a listener, so it is kept solely in
    // tvOrderNoticeView.
    view = Utils.findRequiredView(source, R.id.tv_order_notice, "method 'onViewClicked'");
    tvOrderNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideOrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvDate = null;
    target.linDate = null;
    target.etName = null;
    target.etTel = null;
    target.tvMoney = null;
    target.tvOrder = null;

    // Listeners are detached through the saved references, which also cover the notice link that
    // has no field on the target.
    linDateView.setOnClickListener(null);
    linDateView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvOrderNoticeView.setOnClickListener(null);
    tvOrderNoticeView = null;
  }
}
