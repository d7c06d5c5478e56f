/*
 * Copies the "title" string extra from the launching Intent into ComplainPreviewPage.mTitle during
 * ARouter injection, after first looking up the router's SerializationService.
 */
package com.lt.tourservice.biz.complain;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ComplainPreviewPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ComplainPreviewPage substitute = (ComplainPreviewPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
