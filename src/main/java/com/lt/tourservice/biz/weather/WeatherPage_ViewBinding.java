/*
 * Binds fourteen WeatherPage view fields to views found by id, and unbind clears them again. The
 * one-argument constructor searches the activity's decor view, while the two-argument one searches
 * any root it is given. Each lookup goes through Utils.findRequiredViewAsType, which fails with
 * the quoted field text when an id is missing or has another type. unbind may run only once, since
 * it clears target and a second call throws.
 */
package com.lt.tourservice.biz.weather;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lt.tourservice.R;

public class WeatherPage_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private WeatherPage target;

  @UiThread
  public WeatherPage_ViewBinding(WeatherPage target) {
    // The decor view is the search root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherPage_ViewBinding(WeatherPage target, View source) {
    this.target = target;

    target.mTvWindDesc = Utils.findRequiredViewAsType(source, R.id.tv_windDescribe, "field 'mTvWindDesc'", TextView.class);
    target.mTvSd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'mTvSd'", TextView.class);
    target.mTvAir = Utils.findRequiredViewAsType(source, R.id.tv_air, "field 'mTvAir'", TextView.class);
    target.mTvUv = Utils.findRequiredViewAsType(source, R.id.tv_uv, "field 'mTvUv'", TextView.class);
    target.mTvNowTemperature = Utils.findRequiredViewAsType(source, R.id.tv_nowTemperature, "field 'mTvNowTemperature'", TextView.class);
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    target.mTvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mTvQuality'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvTemperatureStep = Utils.findRequiredViewAsType(source, R.id.tv_TemperatureStep, "field 'mTvTemperatureStep'", TextView.class);
    target.mTvClothes = Utils.findRequiredViewAsType(source, R.id.tv_clothes, "field 'mTvClothes'", TextView.class);
    target.mTvCold = Utils.findRequiredViewAsType(source, R.id.tv_cold, "field 'mTvCold'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_weather, "field 'mRv'", RecyclerView.class);
    target.mFlUpContainer = Utils.findRequiredViewAsType(source, R.id.flex_w_up_container, "field 'mFlUpContainer'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails the check above.
    this.target = null;

    // After this the activity's view fields are null and must not be used until it binds again.
    target.mTvWindDesc = null;
    target.mTvSd = null;
    target.mTvAir = null;
    target.mTvUv = null;
    target.mTvNowTemperature = null;
    target.mTvWeather = null;
    target.mTvQuality = null;
    target.mTvDate = null;
    target.mTvWeek = null;
    target.mTvTemperatureStep = null;
    target.mTvClothes = null;
    target.mTvCold = null;
    target.mRv = null;
    target.mFlUpContainer = null;
  }
}
