/*
 * Copies the "title" string extra of the launching intent into WeatherPage.mTitle, which stays
 * null until inject runs.
 */
package com.lt.tourservice.biz.weather;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WeatherPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException unless target is a WeatherPage.
    WeatherPage substitute = (WeatherPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
