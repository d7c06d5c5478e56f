/*
 * Connects PersonalEditPage to its layout: the constructor looks up six views by id and stores
 * them in the page's fields, then gives seven views click listeners that forward to the page's
 * onClick. Each lookup is required, so a missing id or a view of the wrong type fails at bind time
 * with a message naming the field or method. The row and button views are kept here so that unbind
 * can detach their listeners; unbind clears every field and listener and may run only once.
 */
package com.lt.tourservice.biz.personal.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalEditPage_ViewBinding implements Unbinder {
  private PersonalEditPage target;

  private View flPersonalAvatarView;

  private View flPersonalNickView;

  private View flPersonalGenderView;

  private View flPersonalBirthdayView;

  private View flPersonalPwdView;

  private View flPersonalEmailView;

  private View btnPersonalSaveView;

  @UiThread
  public PersonalEditPage_ViewBinding(PersonalEditPage target) {
    // Binding an activity searches its whole window decor view, so ids anywhere in the content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalEditPage_ViewBinding(final PersonalEditPage target, View source) {
    this.target = target;

    View view;
    target.mTvPersonalNick = Utils.findRequiredViewAsType(source, R.id.tv_personalNick, "field 'mTvPersonalNick'", TextView.class);
    target.mTvPersonalGender = Utils.findRequiredViewAsType(source, R.id.tvPersonalGender, "field 'mTvPersonalGender'", TextView.class);
    target.mTvPersonalBirthday = Utils.findRequiredViewAsType(source, R.id.tvPersonalBirthday, "field 'mTvPersonalBirthday'", TextView.class);
    target.mTvPersonalPhone = Utils.findRequiredViewAsType(source, R.id.tvPersonalPhone, "field 'mTvPersonalPhone'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_personalAvatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvPersonalEmail = Utils.findRequiredViewAsType(source, R.id.tvPersonalEmail, "field 'mTvPersonalEmail'", TextView.class);
    // Each listener is a debouncing one, which helps keep a quick double tap from running onClick
    // twice.
    view = Utils.findRequiredView(source, R.id.fl_personalAvatar, "method 'onClick'");
    flPersonalAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onClick tells the rows apart by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_personalNick, "method 'onClick'");
    flPersonalNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_personalGender, "method 'onClick'");
    flPersonalGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_personalBirthday, "method 'onClick'");
    flPersonalBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_personalPwd, "method 'onClick'");
    flPersonalPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_personalEmail, "method 'onClick'");
    flPersonalEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPersonalSave, "method 'onClick'");
    btnPersonalSaveView = view;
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
    PersonalEditPage target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the check above catches any repeat call.
    this.target = null;

    // Clearing the page's fields drops its references to the bound views, so they must not be used
    // after unbind.
    target.mTvPersonalNick = null;
    target.mTvPersonalGender = null;
    target.mTvPersonalBirthday = null;
    target.mTvPersonalPhone = null;
    target.mIvAvatar = null;
    target.mTvPersonalEmail = null;

    // Removing each listener drops the listener's hold on the page through target.
    flPersonalAvatarView.setOnClickListener(null);
    flPersonalAvatarView = null;
    flPersonalNickView.setOnClickListener(null);
    flPersonalNickView = null;
    flPersonalGenderView.setOnClickListener(null);
    flPersonalGenderView = null;
    flPersonalBirthdayView.setOnClickListener(null);
    flPersonalBirthdayView = null;
    flPersonalPwdView.setOnClickListener(null);
    flPersonalPwdView = null;
    flPersonalEmailView.setOnClickListener(null);
    flPersonalEmailView = null;
    btnPersonalSaveView.setOnClickListener(null);
    btnPersonalSaveView = null;
  }
}
