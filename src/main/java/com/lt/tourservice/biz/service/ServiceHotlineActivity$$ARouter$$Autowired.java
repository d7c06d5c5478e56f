/*
 * Fills ServiceHotlineActivity's title from the launching Intent's string extra "title" when
 * ARouter injects the activity; it looks up ARouter's SerializationService first, and a target of
 * any other type fails the cast.
 */
package com.lt.tourservice.biz.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A missing extra leaves title null.
 */
public class ServiceHotlineActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ServiceHotlineActivity substitute = (ServiceHotlineActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
