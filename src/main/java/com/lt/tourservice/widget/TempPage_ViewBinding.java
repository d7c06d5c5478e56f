/*
 * Binds TempPage's mTvTemp to the view with id tv_temp and clears it on unbind. The lookup throws
 * if the view is missing or not an HtmlTextView. The one-argument constructor searches the
 * window's decor view, so it needs the content view to be set already.
 */
package com.lt.tourservice.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TempPage_ViewBinding implements Unbinder {
  private TempPage target;

  @UiThread
  public TempPage_ViewBinding(TempPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempPage_ViewBinding(TempPage target, View source) {
    this.target = target;

    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", HtmlTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempPage target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTemp = null;
  }
}
