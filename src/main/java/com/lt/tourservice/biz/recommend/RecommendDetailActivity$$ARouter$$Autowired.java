/*
 * Copies the "id" string extra from the launching Intent into RecommendDetailActivity.mId when
 * ARouter runs injection for that activity.
 */
package com.lt.tourservice.biz.recommend;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecommendDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecommendDetailActivity substitute = (RecommendDetailActivity)target;
    // mId stays null if the Intent has no "id" extra.
    substitute.mId = substitute.getIntent().getStringExtra("id");
  }
}
