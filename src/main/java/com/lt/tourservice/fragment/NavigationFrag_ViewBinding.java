/*
 * Connects NavigationFrag's four view fields to views found by id in the given layout and sets
 * them back to null on unbind. The constructor must run before the fragment touches those fields;
 * unbind works once, and a second call throws IllegalStateException.
 */
package com.lt.tourservice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lt.tourservice.R;
import com.mapbox.mapboxsdk.maps.MapView;

public class NavigationFrag_ViewBinding implements Unbinder {
  private NavigationFrag target;

  @UiThread
  public NavigationFrag_ViewBinding(NavigationFrag target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mImgNav = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImgNav'", ImageView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target is what makes a second unbind fail.
    this.target = null;

    target.mMapView = null;
    target.mRv = null;
    target.mImgNav = null;
    target.mCardView = null;
  }
}
