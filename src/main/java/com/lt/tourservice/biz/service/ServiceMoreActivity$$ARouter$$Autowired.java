/*
 * Fills ServiceMoreActivity.mTitle from the launching intent's "title" string extra when ARouter
 * calls inject with that activity as the target.
 */
package com.lt.tourservice.biz.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ServiceMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires the target to be a ServiceMoreActivity; any other object throws
    // ClassCastException.
    ServiceMoreActivity substitute = (ServiceMoreActivity)target;
    // getStringExtra gives null when the caller passed no "title", so mTitle can be null.
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
