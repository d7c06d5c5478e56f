/*
 * Copies the launching Intent's "title" string extra into MySosActivity.mTitle when inject is
 * called with that activity.
 */
package com.lt.tourservice.biz.sos;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MySosActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MySosActivity substitute = (MySosActivity)target;
    // getStringExtra gives null when the extra is absent, so mTitle is then null.
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
