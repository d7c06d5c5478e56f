/*
 * Copies the title, route fields, id and popStr extras into a GuidePreviewPage when ARouter
 * injects it.
 */
package com.lt.tourservice.biz.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuidePreviewPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuidePreviewPage substitute = (GuidePreviewPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    // Route id, name, price, intro and image are all read as strings, so the sender must put them
    // with withString. An extra stored as another type reads as null here.
    substitute.mRouteId = substitute.getIntent().getStringExtra("route_id");
    substitute.mRouteName = substitute.getIntent().getStringExtra("route_name");
    substitute.mRoutePrice = substitute.getIntent().getStringExtra("route_price");
    substitute.mRouteIntro = substitute.getIntent().getStringExtra("route_intro");
    substitute.mRouteImg = substitute.getIntent().getStringExtra("route_img");
    // Only id is an int; without it, mId keeps its current value.
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
    substitute.popStr = substitute.getIntent().getStringExtra("popStr");
  }
}
