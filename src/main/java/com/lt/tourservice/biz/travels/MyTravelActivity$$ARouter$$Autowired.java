/*
 * Copies the launching intent's "title" string extra into MyTravelActivity's mTitle when inject is
 * given that activity; an absent extra makes it null.
 */
package com.lt.tourservice.biz.travels;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyTravelActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyTravelActivity substitute = (MyTravelActivity)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
