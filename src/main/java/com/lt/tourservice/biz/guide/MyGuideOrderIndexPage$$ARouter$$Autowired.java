/*
 * Sets MyGuideOrderIndexPage.mTitle from the launching intent's "title" string extra; a missing
 * extra leaves it null, and initial then passes null to setTitle.
 */
package com.lt.tourservice.biz.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyGuideOrderIndexPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyGuideOrderIndexPage substitute = (MyGuideOrderIndexPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
