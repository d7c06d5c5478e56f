/*
 * Fills PublicServiceActivity's mTitle from the launching Intent's string extra "title" when
 * ARouter injects the activity; it looks up ARouter's SerializationService first, and a target of
 * any other type fails the cast.
 */
package com.lt.tourservice.biz.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A missing extra leaves mTitle null.
 */
public class PublicServiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublicServiceActivity substitute = (PublicServiceActivity)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
