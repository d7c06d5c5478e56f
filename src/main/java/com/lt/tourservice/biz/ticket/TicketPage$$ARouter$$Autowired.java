/*
 * Copies the "title" string extra of TicketPage's launch Intent into its mTitle field; inject()
 * expects a TicketPage and leaves mTitle null when the extra is missing.
 */
package com.lt.tourservice.biz.ticket;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TicketPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TicketPage substitute = (TicketPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
