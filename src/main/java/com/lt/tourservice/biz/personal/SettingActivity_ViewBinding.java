/*
 * Binds SettingActivity's cache and version labels, its clickable rows and its logout button.
 * Debounced clicks from five views all go to the single onViewClicked(View), which tells them
 * apart by id. Each clickable view is also stored in its own field here. unbind nulls the
 * activity's fields and detaches all five listeners; a second unbind throws.
 */
package com.lt.tourservice.biz.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * This field and the four below hold the clickable views, so unbind can detach their listeners
   * after the activity's own fields are nulled.
   */
  private View view2131296659;

  private View view2131296365;

  private View view2131296682;

  private View view2131296687;

  private View view2131296688;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // Each clickable view is looked up once, cast into the activity field, stored here, and given
    // a listener that passes the clicked view on.
    view = Utils.findRequiredView(source, R.id.lin_clear_cache, "field 'linClearCache' and method 'onViewClicked'");
    target.linClearCache = Utils.castView(view, R.id.lin_clear_cache, "field 'linClearCache'", LinearLayout.class);
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; its id selects the case in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_user, "field 'linUser' and method 'onViewClicked'");
    target.linUser = Utils.castView(view, R.id.lin_user, "field 'linUser'", LinearLayout.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_secret, "field 'linSecret' and method 'onViewClicked'");
    target.linSecret = Utils.castView(view, R.id.lin_secret, "field 'linSecret'", LinearLayout.class);
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lin_version has no field in the activity, so it is only found and stored here. That is why
    // its description names just the method.
    view = Utils.findRequiredView(source, R.id.lin_version, "method 'onViewClicked'");
    view2131296688 = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCache = null;
    target.linClearCache = null;
    target.tvVersion = null;
    target.linUser = null;
    target.linSecret = null;
    target.btnLogout = null;

    // Each view's listener is removed independently, so the order of these pairs has no effect.
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    // view2131296688 is the only reference to the version row, so its listener is released only
    // here.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
