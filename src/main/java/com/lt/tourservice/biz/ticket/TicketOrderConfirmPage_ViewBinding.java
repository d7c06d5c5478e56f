/*
 * Connects the confirm button of a TicketOrderConfirmPage to its onClick method and disconnects it
 * again. The page has no bound view fields, so only the button reference is kept, for unbind() to
 * clear its listener. unbind() throws if called again once target is null.
 */
package com.lt.tourservice.biz.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class TicketOrderConfirmPage_ViewBinding implements Unbinder {
  private TicketOrderConfirmPage target;

  private View btnConfirmView;

  @UiThread
  public TicketOrderConfirmPage_ViewBinding(TicketOrderConfirmPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketOrderConfirmPage_ViewBinding(final TicketOrderConfirmPage target, View source) {
    this.target = target;

    View view;
    // Fails here if btn_confirm is absent from the layout, naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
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
    TicketOrderConfirmPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
