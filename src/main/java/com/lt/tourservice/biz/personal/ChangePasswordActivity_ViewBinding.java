/*
 * Looks up the three password fields and the submit button, assigns them to
 * ChangePasswordActivity's fields, and routes debounced clicks on the button to onViewClicked.
 * unbind clears those fields and removes the click listener. It throws if it is called a second
 * time.
 */
package com.lt.tourservice.biz.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Keeps the submit button view so unbind can remove its listener after the activity's btnSubmit
   * field has been nulled.
   */
  private View view2131296372;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etCPassword = Utils.findRequiredViewAsType(source, R.id.et_c_password, "field 'etCPassword'", EditText.class);
    target.etNPassword = Utils.findRequiredViewAsType(source, R.id.et_n_password, "field 'etNPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    // findRequiredView throws if btn_submit is absent. The description names both the field and
    // the method, so the error says what needed the view.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296372 = view;
    // DebouncingOnClickListener ignores a click that arrives right after an accepted one, so a
    // quick double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCPassword = null;
    target.etNPassword = null;
    target.etConfirmPassword = null;
    target.btnSubmit = null;

    // Detaches through the stored view, because target.btnSubmit was already nulled above.
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
