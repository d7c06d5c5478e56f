/*
 * Binds RecommendPage's view fields by id and routes clicks on the header image and the preview
 * card to onClickEvent. unbind clears the fields and both listeners.
 */
package com.lt.tourservice.biz.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;

public class RecommendPage_ViewBinding implements Unbinder {
  private RecommendPage target;

  private View ivHeaderView;

  private View cardPreviewView;

  @UiThread
  public RecommendPage_ViewBinding(RecommendPage target) {
    // The one-argument form searches the activity window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendPage_ViewBinding(final RecommendPage target, View source) {
    this.target = target;

    View view;
    target.mIvHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_headerBg, "field 'mIvHeaderBg'", ImageView.class);
    // One lookup serves both the mIvHeader field and the click handler. castView then checks that
    // the view really is an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'mIvHeader' and method 'onClickEvent'");
    target.mIvHeader = Utils.castView(view, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    ivHeaderView = view;
    // The debouncing listener drops rapid repeat taps and passes the clicked view on, so
    // onClickEvent can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // The preview card is handled the same way: it fills the mCardPreView field and sends its
    // clicks to the shared handler.
    view = Utils.findRequiredView(source, R.id.card_preview, "field 'mCardPreView' and method 'onClickEvent'");
    target.mCardPreView = Utils.castView(view, R.id.card_preview, "field 'mCardPreView'", CardView.class);
    cardPreviewView = view;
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
    RecommendPage target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderBg = null;
    target.mIvHeader = null;
    target.mTvHeader = null;
    target.mRv = null;
    target.mRvContent = null;
    target.mCardPreView = null;

    // Both listeners are removed so the views stop holding the activity through the captured
    // target.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    cardPreviewView.setOnClickListener(null);
    cardPreviewView = null;
  }
}
