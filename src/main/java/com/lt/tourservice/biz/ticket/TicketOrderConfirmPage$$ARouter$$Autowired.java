/*
 * Fills TicketOrderConfirmPage's mTitle from the "title" string extra of its launch Intent.
 * inject() casts the target to that page, so any other object throws ClassCastException, and a
 * missing extra leaves mTitle null.
 */
package com.lt.tourservice.biz.ticket;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TicketOrderConfirmPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TicketOrderConfirmPage substitute = (TicketOrderConfirmPage)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
