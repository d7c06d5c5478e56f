/*
 * Binds an SoSPage to its layout: the constructor looks up each required view by resource id under
 * a root view, stores the typed views in the page's fields, and wires five clickable views to the
 * page's single onClick method. The five clickable views are also kept here, so that unbind can
 * later detach their listeners. Call the constructor once, after the page's content view is set,
 * and call unbind at most once afterwards.
 */
package com.lt.tourservice.biz.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.lt.tourservice.widget.LabelsView;
import com.mapbox.mapboxsdk.maps.MapView;

public class SoSPage_ViewBinding implements Unbinder {
  private SoSPage target;

  private View tvVideoUpload;

  private View tvImgUpload;

  private View tvAudioUpload;

  private View tvSosSetting;

  private View btnSos;

  @UiThread
  public SoSPage_ViewBinding(SoSPage target) {
    // Searches the target's whole window hierarchy, rooted at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoSPage_ViewBinding(final SoSPage target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is absent or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.mRvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImg'", RecyclerView.class);
    target.mRvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'mRvAudio'", RecyclerView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    target.mCardVideo = Utils.findRequiredViewAsType(source, R.id.card_video, "field 'mCardVideo'", CardView.class);
    target.mCardImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'mCardImg'", CardView.class);
    target.mCardAudio = Utils.findRequiredViewAsType(source, R.id.card_audio, "field 'mCardAudio'", CardView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mRlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'mRlSetting'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'mLabelsView'", LabelsView.class);
    // One local variable is reused for each clickable view, and each view is also copied into its
    // own field so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_video_upload, "method 'onClick'");
    tvVideoUpload = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five views share this handler, so onClick has to tell them apart by the clicked
        // view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_upload, "method 'onClick'");
    tvImgUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_upload, "method 'onClick'");
    tvAudioUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sos_setting, "method 'onClick'");
    tvSosSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The SOS button goes through the same shared handler and debounce as the upload and setting
    // views.
    view = Utils.findRequiredView(source, R.id.btn_sos, "method 'onClick'");
    btnSos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoSPage target = this.target;
    // Because the binding is cleared first, a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, page code must not touch these fields, since they are null.
    target.mRvImg = null;
    target.mRvAudio = null;
    target.mRvVideo = null;
    target.mCardVideo = null;
    target.mCardImg = null;
    target.mCardAudio = null;
    target.mEtContent = null;
    target.mEtTel = null;
    target.mRlSetting = null;
    target.mapView = null;
    target.mLabelsView = null;

    // Each anonymous listener holds the page, so removing it drops the view's reference back to
    // the page.
    tvVideoUpload.setOnClickListener(null);
    tvVideoUpload = null;
    tvImgUpload.setOnClickListener(null);
    tvImgUpload = null;
    tvAudioUpload.setOnClickListener(null);
    tvAudioUpload = null;
    tvSosSetting.setOnClickListener(null);
    tvSosSetting = null;
    btnSos.setOnClickListener(null);
    btnSos = null;
  }
}
