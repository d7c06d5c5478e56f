/*
 * Looks up the detail page's twelve views by id and stores them in its fields, then clears them
 * again on unbind. The one-argument constructor searches from the window's decor view, so the
 * layout must already be set. A missing id or a view of another type makes the lookup throw, and
 * the message names the field.
 */
package com.lt.tourservice.biz.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class GuideOrderDetailPage_ViewBinding implements Unbinder {
  private GuideOrderDetailPage target;

  /**
   * Delegates to the two-argument form, using the activity's decor view as the search root.
   */
  @UiThread
  public GuideOrderDetailPage_ViewBinding(GuideOrderDetailPage target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Stores target first so that unbind can later find and clear the same activity.
   */
  @UiThread
  public GuideOrderDetailPage_ViewBinding(GuideOrderDetailPage target, View source) {
    this.target = target;

    target.mTvOrderDescribe = Utils.findRequiredViewAsType(source, R.id.tv_qrContentDescribe, "field 'mTvOrderDescribe'", TextView.class);
    target.mTvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_qrContentTip_value, "field 'mTvOrderDate'", TextView.class);
    target.mTvOrderDynamicTipKey = Utils.findRequiredViewAsType(source, R.id.tv_qrContentDynamicTip_key, "field 'mTvOrderDynamicTipKey'", TextView.class);
    target.mTvOrderReserveGuide = Utils.findRequiredViewAsType(source, R.id.tv_qrContentDynamicTip_value, "field 'mTvOrderReserveGuide'", TextView.class);
    target.mTvOrderPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_guide_order_personalName, "field 'mTvOrderPersonalName'", TextView.class);
    target.mTvOrderPersonalPhone = Utils.findRequiredViewAsType(source, R.id.tv_guide_order_personalPhone, "field 'mTvOrderPersonalPhone'", TextView.class);
    target.mTvOrderSN = Utils.findRequiredViewAsType(source, R.id.tv_guide_order_sn, "field 'mTvOrderSN'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_guide_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mTvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qrCode_sn, "field 'mTvQrCode'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'mIvQRCode'", ImageView.class);
    target.mLinQr = Utils.findRequiredViewAsType(source, R.id.lin_qr, "field 'mLinQr'", ConstraintLayout.class);
  }

  /**
   * Can run only once: target is nulled before the fields, so a second call hits the
   * IllegalStateException instead of touching the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuideOrderDetailPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it is torn down.
    target.mTvOrderDescribe = null;
    target.mTvOrderDate = null;
    target.mTvOrderDynamicTipKey = null;
    target.mTvOrderReserveGuide = null;
    target.mTvOrderPersonalName = null;
    target.mTvOrderPersonalPhone = null;
    target.mTvOrderSN = null;
    target.mTvOrderPrice = null;
    target.mTvQrCode = null;
    target.mTvStatus = null;
    target.mIvQRCode = null;
    target.mLinQr = null;
  }
}
