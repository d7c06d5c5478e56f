/*
 * Connects SignResetPage's four inputs and two buttons to views in its layout, and sends taps on
 * both buttons to the page's single onAction method. unbind reverses this: it nulls the page's
 * fields and removes both click listeners, and it may run only once.
 */
package com.lt.tourservice.biz.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class SignResetPage_ViewBinding implements Unbinder {
  private SignResetPage target;

  /**
   * Held apart from the page's fields so unbind can still reach both buttons after nulling those
   * fields.
   */
  private View btnSendCodeView;
  private View btnSignResetConfirmView;

  @UiThread
  public SignResetPage_ViewBinding(SignResetPage target) {
    // With only the page given, its window's decor view is the root, so the page's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignResetPage_ViewBinding(final SignResetPage target, View source) {
    this.target = target;

    View view;
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEditPassword'", EditText.class);
    target.mEditPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edit_pwd_again, "field 'mEditPasswordAgain'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    // findRequiredView throws when the id is absent, naming the field and method in the message;
    // castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_sendCode, "field 'mBtnSendCode' and method 'onAction'");
    target.mBtnSendCode = Utils.castView(view, R.id.btn_sendCode, "field 'mBtnSendCode'", Button.class);
    btnSendCodeView = view;
    // DebouncingOnClickListener drops taps that arrive before the current click has been handled,
    // so a quick double tap runs onAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signResetConfirm, "field 'mBtnConfirm' and method 'onAction'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_signResetConfirm, "field 'mBtnConfirm'", Button.class);
    btnSignResetConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignResetPage target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhone = null;
    target.mEditPassword = null;
    target.mEditPasswordAgain = null;
    target.mEditCode = null;
    target.mBtnSendCode = null;
    target.mBtnConfirm = null;

    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnSignResetConfirmView.setOnClickListener(null);
    btnSignResetConfirmView = null;
  }
}
