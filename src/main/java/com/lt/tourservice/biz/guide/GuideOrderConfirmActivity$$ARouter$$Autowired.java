/*
 * Copies the confirmation page's routing extras into its @Autowired fields when ARouter injects
 * it: ten string extras by key, plus "id" as an int. Any string extra that is absent leaves its
 * field null.
 */
package com.lt.tourservice.biz.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuideOrderConfirmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideOrderConfirmActivity substitute = (GuideOrderConfirmActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.mGuideId = substitute.getIntent().getStringExtra("guide_id");
    substitute.mGuideName = substitute.getIntent().getStringExtra("guide_name");
    substitute.mGuideAvatar = substitute.getIntent().getStringExtra("guide_avatar");
    substitute.mRouteId = substitute.getIntent().getStringExtra("route_id");
    substitute.mRouteName = substitute.getIntent().getStringExtra("route_name");
    substitute.mRoutePrice = substitute.getIntent().getStringExtra("route_price");
    substitute.mRouteIntro = substitute.getIntent().getStringExtra("route_intro");
    substitute.mRouteImg = substitute.getIntent().getStringExtra("route_img");
    // The field's current value is the default, so without an "id" extra mId keeps what it held,
    // which is 0 for a fresh instance. The caller must put this extra as an int.
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
    substitute.popStr = substitute.getIntent().getStringExtra("popStr");
  }
}
