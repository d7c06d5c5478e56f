/*
 * Copies the guide name, booking date, route name, code and id extras into a
 * GuideOrderSuccessActivity's public fields when ARouter injects it.
 */
package com.lt.tourservice.biz.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuideOrderSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideOrderSuccessActivity substitute = (GuideOrderSuccessActivity)target;
    substitute.mGuideName = substitute.getIntent().getStringExtra("guide_name");
    substitute.mBookingDate = substitute.getIntent().getStringExtra("booking_date");
    substitute.mRouteName = substitute.getIntent().getStringExtra("route_name");
    substitute.mCode = substitute.getIntent().getStringExtra("code");
    // Absent string extras become null; id falls back to its current value, which is 0 unless
    // already set.
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
  }
}
