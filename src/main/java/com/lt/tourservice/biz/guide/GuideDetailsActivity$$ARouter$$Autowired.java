/*
 * Reads each string extra by its route key and writes it into the page's package-visible fields;
 * id is the only int extra and uses a lookup with a fallback.
 */
package com.lt.tourservice.biz.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the routed extras into GuideDetailsActivity.
 */
public class GuideDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideDetailsActivity substitute = (GuideDetailsActivity)target;
    // getStringExtra gives null for an absent key, so every string field is overwritten, with null
    // when the route did not supply it.
    substitute.mGuideId = substitute.getIntent().getStringExtra("guide_id");
    substitute.mGuideName = substitute.getIntent().getStringExtra("guide_name");
    substitute.mGuideAvatar = substitute.getIntent().getStringExtra("guide_avatar");
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    // The field's current value is the fallback, so a missing id extra leaves mId unchanged, 0 on
    // a fresh page.
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
    substitute.mRouteId = substitute.getIntent().getStringExtra("route_id");
    substitute.mRouteName = substitute.getIntent().getStringExtra("route_name");
    substitute.mRoutePrice = substitute.getIntent().getStringExtra("route_price");
    substitute.mRouteIntro = substitute.getIntent().getStringExtra("route_intro");
    substitute.mRouteImg = substitute.getIntent().getStringExtra("route_img");
    substitute.popStr = substitute.getIntent().getStringExtra("popStr");
  }
}
