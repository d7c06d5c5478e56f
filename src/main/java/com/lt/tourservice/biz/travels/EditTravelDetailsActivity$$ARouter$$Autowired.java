/*
 * Copies the launching intent's "id" int extra into EditTravelDetailsActivity's mId when inject is
 * given that activity. If the extra is absent, the field keeps its current value, which is 0
 * unless it was set earlier.
 */
package com.lt.tourservice.biz.travels;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditTravelDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditTravelDetailsActivity substitute = (EditTravelDetailsActivity)target;
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
  }
}
