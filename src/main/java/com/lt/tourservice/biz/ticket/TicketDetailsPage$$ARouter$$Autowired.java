/*
 * Fills TicketDetailsPage's title field from the "title" string extra of its launch Intent;
 * inject() casts the target to that page, and a missing extra leaves title null.
 */
package com.lt.tourservice.biz.ticket;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TicketDetailsPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TicketDetailsPage substitute = (TicketDetailsPage)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
