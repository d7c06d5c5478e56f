/*
 * Writes the six string extras of the launch intent into GuideEvaluationPage's fields by their
 * route keys; an absent key gives null, so any value the router did not supply ends up null.
 */
package com.lt.tourservice.biz.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the routed extras into GuideEvaluationPage.
 */
public class GuideEvaluationPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideEvaluationPage substitute = (GuideEvaluationPage)target;
    // Keys here are camelCase, unlike the snake_case keys of the guide detail route.
    substitute.mOrderSn = substitute.getIntent().getStringExtra("orderSn");
    substitute.mBookingDate = substitute.getIntent().getStringExtra("bookingDate");
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.mGuideAvatar = substitute.getIntent().getStringExtra("guideAvatar");
    substitute.mGuideName = substitute.getIntent().getStringExtra("guideName");
    substitute.mGuideRouteName = substitute.getIntent().getStringExtra("guideRouteName");
  }
}
