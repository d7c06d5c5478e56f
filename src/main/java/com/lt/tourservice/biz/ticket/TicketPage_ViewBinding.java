/*
 * Binds TicketPage's ticket list and banner by id, from the window's decor view or a given root,
 * and unbind() clears both fields. Lookup fails if either view is missing or of the wrong type.
 */
package com.lt.tourservice.biz.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.youth.banner.Banner;

public class TicketPage_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() is detected and rejected.
   */
  private TicketPage target;

  @UiThread
  public TicketPage_ViewBinding(TicketPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketPage_ViewBinding(TicketPage target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'mRv'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mBanner = null;
  }
}
