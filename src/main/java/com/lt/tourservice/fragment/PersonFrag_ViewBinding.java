/*
 * Binds PersonFrag's views from the inflated layout and wires its click handling, then clears both
 * on unbind. The constructor looks up eleven views by id. Eight are stored into the fragment's
 * fields, and eight get a debouncing listener that forwards to onViewClicked, three of which have
 * no field at all. Each clickable view is also kept here so that unbind can detach its listener,
 * and unbind may run only once.
 */
package com.lt.tourservice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.lt.tourservice.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonFrag_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  private PersonFrag target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View imgEditView;

  private View linMyMessageView;

  private View linSettingView;

  private View linAboutUsView;

  private View tvNameView;

  private View linMyTravelView;

  private View linOrderGuideView;

  private View linCustomServiceView;

  @UiThread
  public PersonFrag_ViewBinding(final PersonFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView fails if the view has another type, so the layout and the annotated fields must
    // stay in step.
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onViewClicked'");
    target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    imgEditView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach
    // onViewClicked, which then applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_my_message, "field 'linMyMessage' and method 'onViewClicked'");
    target.linMyMessage = Utils.castView(view, R.id.lin_my_message, "field 'linMyMessage'", LinearLayout.class);
    linMyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_setting, "field 'linSetting' and method 'onViewClicked'");
    target.linSetting = Utils.castView(view, R.id.lin_setting, "field 'linSetting'", LinearLayout.class);
    linSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_about_us, "field 'linAboutUs' and method 'onViewClicked'");
    target.linAboutUs = Utils.castView(view, R.id.lin_about_us, "field 'linAboutUs'", LinearLayout.class);
    linAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RecyclerRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    // Click-only binding: the fragment has no field for this view, so only the listener is set and
    // the view tracked.
    view = Utils.findRequiredView(source, R.id.lin_my_travel, "method 'onViewClicked'");
    linMyTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_order_guide, "method 'onViewClicked'");
    linOrderGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_custom_service, "method 'onViewClicked'");
    linCustomServiceView = view;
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
    PersonFrag target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views once its view hierarchy is gone.
    target.imgEdit = null;
    target.imgHead = null;
    target.linMyMessage = null;
    target.linSetting = null;
    target.linAboutUs = null;
    target.refresh = null;
    target.tvName = null;
    target.imgSex = null;

    // Listeners are removed because each anonymous listener captures the target, and it would
    // otherwise stay reachable from the views.
    imgEditView.setOnClickListener(null);
    imgEditView = null;
    linMyMessageView.setOnClickListener(null);
    linMyMessageView = null;
    linSettingView.setOnClickListener(null);
    linSettingView = null;
    linAboutUsView.setOnClickListener(null);
    linAboutUsView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    linMyTravelView.setOnClickListener(null);
    linMyTravelView = null;
    linOrderGuideView.setOnClickListener(null);
    linOrderGuideView = null;
    linCustomServiceView.setOnClickListener(null);
    linCustomServiceView = null;
  }
}
