/*
 * Copies the "title" string extra from the launching intent into GuideIndexPage.mTitle when
 * ARouter injection runs, after storing the looked-up SerializationService in a field; if the
 * extra is absent, mTitle becomes null.
 */
package com.lt.tourservice.biz.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuideIndexPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideIndexPage substitute = (GuideIndexPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
