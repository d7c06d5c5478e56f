/*
 * Fills ComplainPage's mTitle from the "title" string extra of its launch intent, after fetching
 * ARouter's serialization service; the target passed in must be a ComplainPage or the cast fails.
 */
package com.lt.tourservice.biz.complain;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ComplainPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ComplainPage substitute = (ComplainPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
