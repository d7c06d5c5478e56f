/*
 * Connects ComplainPage's views to its fields by ID and routes clicks on the type label and the
 * confirm button to onClickEvent through debouncing listeners. The constructor does the binding
 * and unbind undoes it by clearing the fields and listeners. The two view fields keep the clicked
 * views so unbind can reach them.
 */
package com.lt.tourservice.biz.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class ComplainPage_ViewBinding implements Unbinder {
  private ComplainPage target;

  private View view2131297047;

  private View view2131296359;

  @UiThread
  public ComplainPage_ViewBinding(ComplainPage target) {
    // With no root given, the activity window's decor view is searched, so this must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainPage_ViewBinding(final ComplainPage target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails at once with an exception naming the field.
    target.mRvPreview = Utils.findRequiredViewAsType(source, R.id.rv_picPreview, "field 'mRvPreview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_complainType, "field 'mTvComplainType' and method 'onClickEvent'");
    target.mTvComplainType = Utils.castView(view, R.id.tv_complainType, "field 'mTvComplainType'", TextView.class);
    view2131297047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_complainConfirm, "method 'onClickEvent'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainPage target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPreview = null;
    target.mTvComplainType = null;
    target.mEditContent = null;
    target.mEditName = null;
    target.mEditPhone = null;

    // Removing the listeners stops them from holding target after the bindings are cleared.
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
