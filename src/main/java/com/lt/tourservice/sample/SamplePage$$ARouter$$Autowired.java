/*
 * Fills SamplePage's mType, mTitle and mId from the intent extras named type, title and id; a
 * missing extra leaves its field null.
 */
package com.lt.tourservice.sample;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 自动注入
 */
@SuppressWarnings("ALL")
public class SamplePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The router's serialization service is looked up on each inject, but the three string extras
    // are read without it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SamplePage substitute = (SamplePage) target;
    substitute.mType = substitute.getIntent().getStringExtra("type");
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.mId = substitute.getIntent().getStringExtra("id");
  }
}
