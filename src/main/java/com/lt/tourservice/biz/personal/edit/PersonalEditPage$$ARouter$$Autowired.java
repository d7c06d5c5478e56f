/*
 * Copies the "title" and "infoJson" string extras from the launching Intent into
 * PersonalEditPage's mTitle and mInfoJson; the target must be a PersonalEditPage, and a missing
 * extra leaves that field null.
 */
package com.lt.tourservice.biz.personal.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalEditPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalEditPage substitute = (PersonalEditPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.mInfoJson = substitute.getIntent().getStringExtra("infoJson");
  }
}
