/*
 * Robolectric tests of the ticket screens, reached through the ARouter route rather than from the
 * main page. The list test opens the details and order confirmation pages from a row. The details
 * test drives the date strip, the calendar bottom sheet and the ticket counter. Payment tests
 * switch the Alipay result through PayTask's test hook and restore it in finally, and check the
 * WeChat helper's SDK call and MD5 signature. Rows come from GuideTest.row.
 */
package com.lt.tourservice;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.lt.tourservice.biz.ticket.TicketCalendarBottomSheetFrag;
import com.lt.tourservice.biz.ticket.TicketDetailsPage;
import com.lt.tourservice.biz.ticket.TicketOrderConfirmPage;
import com.lt.tourservice.biz.ticket.TicketPage;
import com.utility.util.pay.PayHelper;
import com.youth.banner.Banner;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static com.lt.tourservice.GuideTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tickets: the list, the details with the date calendar, order confirmation and payment. */
public class TicketTest extends AppTestSupport {

    /** Nothing in the app links to the ticket page yet; it is opened by its route, as a link would. */
    private TicketPage ticketPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Navigating with main as context starts the activity from it, so nextStarted(main)
        // returns that intent.
        ARouter.getInstance().build("/biz/ticket/index").withString("title", "门票").navigation(main);
        return open(nextStarted(main));
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Like StrategyTest's search but typed as TextView, used to find a calendar day cell by its
     * label.
     */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void ticketListShowsBannerAndLabelsAndOpensOrderAndDetails() throws Exception {
        TicketPage page = ticketPage();
        assertEquals("门票", text(page, R.id.agile_title));
        // The Banner's first child is its ViewPager, whose adapter holds the slides.
        ViewPager banner = (ViewPager) ((Banner) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());

        RecyclerView rv = page.findViewById(R.id.rv_ticket);
        assertEquals(10, rv.getAdapter().getItemCount());
        View item = row(rv, 1);
        assertEquals("描述内容1", ((TextView) item.findViewById(R.id.tv_ticketDesc)).getText().toString());
        // A ¥ sign and two digits with the first from 1 to 5, so prices from 10 to 59.
        assertTrue(((TextView) item.findViewById(R.id.tv_ticketPrice)).getText().toString().matches("¥[1-5]\\d"));
        LinearLayout labels = item.findViewById(R.id.ll_labelContainer);
        assertEquals(3, labels.getChildCount());
        assertEquals("标签0", ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals("标签2", ((TextView) labels.getChildAt(2)).getText().toString());

        // The buy button opens order confirmation, while tapping the row itself opens the details.
        tap(item.findViewById(R.id.btn_buy));
        TicketOrderConfirmPage confirm = open(nextStarted(page));
        assertEquals("确认订单", text(confirm, R.id.agile_title));
        tap(item);
        TicketDetailsPage details = open(nextStarted(page));
        assertEquals("门票详情", text(details, R.id.agile_title));
    }

    @Test
    public void calendarSheetOpensOnTheCurrentMonthAndThePickedDateShowsOnThePage() throws Exception {
        TicketPage list = ticketPage();
        tap(row(list.findViewById(R.id.rv_ticket), 0));
        TicketDetailsPage page = open(nextStarted(list));
        View day = row(page.findViewById(R.id.rv_date), 7);
        assertEquals("day7", ((TextView) day.findViewById(R.id.tv_datePicker_date)).getText().toString());
        assertEquals("¥100", ((TextView) day.findViewById(R.id.tv_datePicker_price)).getText().toString());
        click(page, R.id.lin_more);
        // The calendar sheet is the only fragment in the manager at this point.
        TicketCalendarBottomSheetFrag sheet = (TicketCalendarBottomSheetFrag) page.getSupportFragmentManager().getFragments().get(0);
        TextView month = sheet.getView().findViewById(R.id.tv_currentMon);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added to match the header.
        String thisMonth = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        assertEquals(thisMonth, month.getText().toString());
        tap(sheet.getView().findViewById(R.id.tv_nextMon));
        assertFalse(thisMonth.equals(month.getText().toString()));
        tap(sheet.getView().findViewById(R.id.tv_preMon));
        assertEquals(thisMonth, month.getText().toString());

        // Picking day 15 writes the date into lin_more as yyyy-MM-dd and dismisses the sheet,
        // leaving no fragments.
        tap(withText(sheet.getView().findViewById(R.id.calendarView), "15"));
        assertEquals(String.format(Locale.US, "%04d-%02d-15", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1),
                ((TextView) ((LinearLayout) page.findViewById(R.id.lin_more)).getChildAt(0)).getText().toString());
        assertTrue(page.getSupportFragmentManager().getFragments().isEmpty());

        // The ticket count never goes below zero.
        click(page, R.id.img_reduce);
        assertEquals("0", text(page, R.id.tv_num));
        click(page, R.id.img_plus);
        click(page, R.id.img_plus);
        // Count trace: reduce at 0 stays 0, two plus taps give 2, one reduce gives 1.
        click(page, R.id.img_reduce);
        assertEquals("1", text(page, R.id.tv_num));
    }

    @Test
    public void orderConfirmationPaysThroughAlipayAndShowsTheResult() throws Exception {
        TicketPage list = ticketPage();
        tap(row(list.findViewById(R.id.rv_ticket), 0).findViewById(R.id.btn_buy));
        TicketOrderConfirmPage page = open(nextStarted(list));
        // With no status set, PayTask's answer is shown as the cancel toast, after a toast that
        // the payment started.
        click(page, R.id.btn_confirm);
        // Billing cannot be done here: Alipay answers as a user who backed out.
        waitFor(() -> "用户中途取消支付操作".equals(lastToast()));
        assertTrue(ShadowToast.showedToast("支付"));
        try {
            // Status 4000 gives the payment-failed toast; 9000 is the paid case.
            PayTask.setResultStatusForTests("4000");
            click(page, R.id.btn_confirm);
            waitFor(() -> "订单支付失败".equals(lastToast()));
            PayTask.setResultStatusForTests("9000");
            int toasts = ShadowToast.shownToastCount();
            click(page, R.id.btn_confirm);
            // The result is logged under the resultStatus tag off the main thread; the sleep and
            // idle let the posted handling finish before toasts are counted.
            waitFor(() -> ShadowLog.getLogsForTag("resultStatus").stream().anyMatch(l -> "9000".equals(l.msg)));
            Thread.sleep(200);
            shadowOf(getMainLooper()).idle();
            // A paid order shows no failure message, only the page's own toast.
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("支付", lastToast());
        } finally {
            // Resets the hook so other tests get the default answer.
            PayTask.setResultStatusForTests(null);
        }
    }

    @Test
    public void wechatPayHandsItsRequestToTheWeChatSdk() throws Exception {
        // The page is built directly, since the helper needs only an activity.
        TicketOrderConfirmPage page = Robolectric.buildActivity(TicketOrderConfirmPage.class).setup().get();

        PayHelper.wxPay(page, Collections.singletonMap("prepayId", "wx2019"), "ticket");
        // WeChat is not installed on this host, so the SDK refuses the request.
        assertTrue(ShadowLog.getLogsForTag("PayHelper").stream()
                .anyMatch(l -> l.msg.equals("IsOkay:false   AppID:YOUR_WX_APP_ID   PartnerID:1234567890")));
        // The refused request starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        // The request is signed with MD5 over its fields in order and the merchant key, upper case.
        String sign = PayHelper.genAppSign(page, Arrays.asList(new BasicNameValuePair("appid", "wx01"),
                new BasicNameValuePair("noncestr", "abc")));
        // Expected digest computed independently: fields joined as name=value with &, then the key
        // the helper appends.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("appid=wx01&noncestr=abc&key=YOUR_WX_API_KEY".getBytes());
        // %032X gives 32 upper-case hex digits and restores the leading zeros that BigInteger
        // drops.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), sign);
    }
}
