/*
 * Injects the ARouter-autowired title into a SoSPage: inject casts the target and copies the
 * launching intent's "title" string extra into mTitle, which is null when that extra is absent.
 */
package com.lt.tourservice.biz.sos;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SoSPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SoSPage substitute = (SoSPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
