/*
 * Copies the "title" extra from the launching Intent into HistoryActivity.mTitle. It has to run
 * before the activity reads mTitle to set its title.
 */
package com.lt.tourservice.biz.history;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HistoryActivity substitute = (HistoryActivity)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
