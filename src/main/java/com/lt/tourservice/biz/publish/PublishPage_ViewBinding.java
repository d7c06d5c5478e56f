/*
 * Binds PublishPage's title field, content label, publish button and preview grid, and wires the
 * label and the button to PublishPage.onClick. Both listeners are ButterKnife debouncing listeners
 * that ignore rapid repeat clicks. The clicked views are kept in fields so that unbind can remove
 * their listeners.
 */
package com.lt.tourservice.biz.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class PublishPage_ViewBinding implements Unbinder {
  private PublishPage target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View tvEditPublishContentView;

  private View btnPublishView;

  @UiThread
  public PublishPage_ViewBinding(PublishPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPage_ViewBinding(final PublishPage target, View source) {
    this.target = target;

    View view;
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
    // findRequiredView throws when the id is absent. The message names both the field and the
    // onClick method that depend on this view.
    view = Utils.findRequiredView(source, R.id.tv_editPublishContent, "field 'mTvEditPublish' and method 'onClick'");
    target.mTvEditPublish = Utils.castView(view, R.id.tv_editPublishContent, "field 'mTvEditPublish'", TextView.class);
    tvEditPublishContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both bound views call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish' and method 'onClick'");
    target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvPreview = Utils.findRequiredViewAsType(source, R.id.rv_picPreview, "field 'mRvPreview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPage target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTitle = null;
    target.mTvEditPublish = null;
    target.mBtnPublish = null;
    target.mRvPreview = null;

    // Removing the listeners drops their reference to the page's onClick, and the view fields are
    // then cleared.
    tvEditPublishContentView.setOnClickListener(null);
    tvEditPublishContentView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
  }
}
