/*
 * Wires a TicketDetailsPage to its layout. The constructor finds each bound id in the root view
 * and stores the view in the page's field. For the "more" row and the minus and plus buttons, it
 * installs a DebouncingOnClickListener that forwards to onViewClicked. It keeps its own references
 * to those three views so unbind() can remove their listeners after clearing the page's fields.
 * unbind() works only once.
 */
package com.lt.tourservice.biz.ticket;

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
import com.tencent.smtt.sdk.WebView;

public class TicketDetailsPage_ViewBinding implements Unbinder {
  private TicketDetailsPage target;

  private View linMoreView;

  private View imgReduceView;

  private View imgPlusView;

  /**
   * Searches the activity window's decor view, so views are found anywhere in the activity's
   * layout.
   */
  @UiThread
  public TicketDetailsPage_ViewBinding(TicketDetailsPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailsPage_ViewBinding(final TicketDetailsPage target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'mRvLabel'", RecyclerView.class);
    target.mRvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'mRvDate'", RecyclerView.class);
    // This view is both a field and a click target, so it is looked up once and then cast. A
    // missing view or one of another type fails with the field name in the message.
    view = Utils.findRequiredView(source, R.id.lin_more, "field 'linMore' and method 'onViewClicked'");
    target.linMore = Utils.castView(view, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    linMoreView = view;
    // The debouncing listener ignores a click that arrives before the main thread has finished
    // handling the previous one, so a fast double tap on plus or minus counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_reduce, "field 'imgReduce' and method 'onViewClicked'");
    target.imgReduce = Utils.castView(view, R.id.img_reduce, "field 'imgReduce'", ImageView.class);
    imgReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_plus, "field 'imgPlus' and method 'onViewClicked'");
    target.imgPlus = Utils.castView(view, R.id.img_plus, "field 'imgPlus'", ImageView.class);
    imgPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketDetailsPage target = this.target;
    // target doubles as the bound flag, so a second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.mRvLabel = null;
    target.mRvDate = null;
    target.linMore = null;
    target.imgReduce = null;
    target.mTvNum = null;
    target.imgPlus = null;
    target.recy = null;
    target.webview = null;

    // Listeners are removed through the kept views, because the page's fields were set to null
    // just above; this drops the listeners' references to the page.
    linMoreView.setOnClickListener(null);
    linMoreView = null;
    imgReduceView.setOnClickListener(null);
    imgReduceView = null;
    imgPlusView.setOnClickListener(null);
    imgPlusView = null;
  }
}
