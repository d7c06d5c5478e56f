package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (not served by any registry here; billing). No payment can be
 * made on the host, so pay() answers as Alipay does when the user backs out: resultStatus 6001.
 * Only a test's own call to setResultStatusForTests may set another answer.
 */
public class PayTask {
    private static volatile String sTestStatus;
    public PayTask(Activity activity) {
    }

    /** Returns Alipay's result string, e.g. "resultStatus={6001};memo={用户中途取消};result={}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Unlike Alipay's PayTask, no payment runs here, and orderInfo and isShowPayLoading are
        // ignored.
        String status = sTestStatus == null ? "6001" : sTestStatus;
        return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户中途取消" : "") + "};result={}";
    }

    /** For tests only: the resultStatus later pay() calls answer (e.g. "9000"); null restores 6001. */
    public static void setResultStatusForTests(String resultStatus) {
        sTestStatus = resultStatus;
    }
}
