/*
 * Connects SignInPage's annotated fields and its action click handler to the views of a layout,
 * and undoes that in unbind. The constructor looks up each view by id, assigns it to the matching
 * page field, and routes clicks on the reset, register, login and WeChat views to target.action.
 * unbind sets those fields to null and removes the listeners.
 */
package com.lt.tourservice.biz.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class SignInPage_ViewBinding implements Unbinder {
  private SignInPage target;

  private View tvResetPwdView;
  private View tvRegisterView;
  private View btnLoginView;
  private View linWxView;

  @UiThread
  public SignInPage_ViewBinding(SignInPage target) {
    // Binds against the window's decor view, so the page's layout must already be set when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInPage_ViewBinding(final SignInPage target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the layout, and the quoted text names the
    // field or method in that error.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEditPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_resetPwd, "field 'mTvResetPwd' and method 'action'");
    target.mTvResetPwd = Utils.castView(view, R.id.tv_resetPwd, "field 'mTvResetPwd'", TextView.class);
    tvResetPwdView = view;
    // The debouncing listener drops a further click posted before the previous one has been
    // handled, so one tap starts only one login or navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'action'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.mTvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'mTvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'action'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.mCbDisplayPassword = Utils.findRequiredViewAsType(source, R.id.cbDisplayPassword, "field 'mCbDisplayPassword'", CheckBox.class);
    // lin_wx has no field, only the click route, so the view is kept only in linWxView.
    view = Utils.findRequiredView(source, R.id.lin_wx, "method 'action'");
    linWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInPage target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhone = null;
    target.mEditPassword = null;
    target.mTvResetPwd = null;
    target.mTvRegister = null;
    target.mTvWx = null;
    target.mBtnLogin = null;
    target.mCbDisplayPassword = null;

    // Removing the listeners stops clicks from reaching a page whose view fields are already null.
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    linWxView.setOnClickListener(null);
    linWxView = null;
  }
}
