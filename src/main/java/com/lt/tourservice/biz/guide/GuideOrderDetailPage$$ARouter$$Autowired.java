/*
 * Copies the "title" and "id" intent extras into a GuideOrderDetailPage's fields when ARouter
 * injects it.
 */
package com.lt.tourservice.biz.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuideOrderDetailPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideOrderDetailPage substitute = (GuideOrderDetailPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    // The current mId is the fallback, so without an "id" extra the field keeps its prior value, 0
    // by default.
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
  }
}
