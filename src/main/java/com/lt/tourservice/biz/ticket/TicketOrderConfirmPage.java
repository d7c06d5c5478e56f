/*
 * Shows the order confirmation screen with the title passed in through routing; tapping the
 * confirm button calls PayHelper.aliPay and shows a toast.
 */
package com.lt.tourservice.biz.ticket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lt.tourservice.R;
import com.lt.tourservice.base.BaseActivity;
import com.utility.util.pay.PayHelper;

// 确认订单
@Route(path = "/biz/ticket/order/confirm")
public class TicketOrderConfirmPage extends BaseActivity {
    /**
     * Set by TicketOrderConfirmPage$$ARouter$$Autowired from the "title" extra; initial() passes
     * it straight to setTitle.
     */
    @Autowired(name = "title")
    String mTitle;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            PayHelper.aliPay(this, "", true, new PayHelper.OnPayListener() {
                @Override
                public void onPayFinish(boolean success) {

                }
            });
            showToast("支付");
        }
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_ticket_order_confirm;
    }
}
