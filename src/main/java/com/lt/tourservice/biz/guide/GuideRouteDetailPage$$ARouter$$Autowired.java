/*
 * Fills GuideRouteDetailPage.mId from the launching intent's "id" int extra during injection; with
 * no such extra the field keeps its current value, which is 0 unless set earlier.
 */
package com.lt.tourservice.biz.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuideRouteDetailPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideRouteDetailPage substitute = (GuideRouteDetailPage)target;
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
  }
}
