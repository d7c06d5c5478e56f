/*
 * Copies WebActivity's intent extras into its fields under the same key names. inject expects a
 * WebActivity as target, and the cast fails for any other object. String extras become null when
 * absent. Boolean extras fall back to the field's current value, so a missing flag keeps whatever
 * WebActivity initialized.
 */
package com.lt.tourservice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.isNet = substitute.getIntent().getBooleanExtra("isNet", substitute.isNet);
    substitute.loadContent = substitute.getIntent().getBooleanExtra("loadContent", substitute.loadContent);
    substitute.loadUrl = substitute.getIntent().getBooleanExtra("loadUrl", substitute.loadUrl);
  }
}
