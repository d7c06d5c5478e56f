/*
 * Copies the "title" string extra from the launching Intent into RecommendPage.mTitle when ARouter
 * runs injection; a missing extra leaves mTitle null.
 */
package com.lt.tourservice.biz.recommend;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecommendPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecommendPage substitute = (RecommendPage)target;
    // mTitle is read by RecommendPage.initial, which passes it to setTitle.
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
