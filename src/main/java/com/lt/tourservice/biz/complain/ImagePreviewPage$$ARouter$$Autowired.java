/*
 * Copies the "title" and "image" string extras from the launching Intent into ImagePreviewPage's
 * mTitle and mImage during ARouter injection, after looking up the router's SerializationService.
 */
package com.lt.tourservice.biz.complain;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImagePreviewPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImagePreviewPage substitute = (ImagePreviewPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.mImage = substitute.getIntent().getStringExtra("image");
  }
}
