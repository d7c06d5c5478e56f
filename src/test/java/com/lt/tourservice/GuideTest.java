/*
 * Drives the guide screens end to end on Robolectric against the test server, from the route lists
 * through booking, order lists, cancelling and rating. The static helpers carry each test from
 * page to page: next checks which activity was started and opens it, row waits for a list item to
 * be bound, and tap and clickInDialog press views and then run the main looper. Orders that a test
 * needs beforehand are created straight over HTTP with the signed-in token. The QR helper decodes
 * the image a page shows, so it can be compared with the order code as text.
 */
package com.lt.tourservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import android.support.v4.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.biz.guide.GuideDetailPage;
import com.lt.tourservice.biz.guide.GuideDetailsActivity;
import com.lt.tourservice.biz.guide.GuideEvaluationPage;
import com.lt.tourservice.biz.guide.GuideIndexPage;
import com.lt.tourservice.biz.guide.GuideOrderConfirmActivity;
import com.lt.tourservice.biz.guide.GuideOrderDetailPage;
import com.lt.tourservice.biz.guide.GuideOrderSuccessActivity;
import com.lt.tourservice.biz.guide.GuidePreviewPage;
import com.lt.tourservice.biz.guide.GuideRouteDetailPage;
import com.lt.tourservice.biz.guide.MyGuideOrderIndexPage;
import com.lt.tourservice.widget.OrderNoticePop;
import com.utility.base.GlobalMixin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guides, routes and guide orders (issue 10). */
public class GuideTest extends AppTestSupport {

    /**
     * setup() runs the activity through its start-up lifecycle, so its views and fragments exist
     * when it returns.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> page) throws Exception {
        // Takes the intent the given activity started; the class-name check comes first, so the
        // unchecked cast below matches the page that is opened.
        Intent intent = nextStarted(from);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return (T) open(intent);
    }

    /** The row at position of the list, once the list has bound it. */
    static View row(Activity page, int listId, int position) {
        // The list is looked up on the page and then handled by the RecyclerView overload.
        RecyclerView rv = page.findViewById(listId);
        return row(rv, position);
    }

    static View row(RecyclerView rv, int position) {
        waitFor(() -> {
            // Not ready while there is no adapter or too few items: position 9 needs an item count
            // of at least 10.
            if (rv.getAdapter() == null || rv.getAdapter().getItemCount() <= position) return false;
            // An item that exists but is not yet bound gets scrolled to, and false is returned so
            // that a later check finds its holder.
            if (rv.findViewHolderForAdapterPosition(position) != null) return true;
            rv.scrollToPosition(position);
            return false;
        });
        // Past the wait the holder is bound, so this lookup does not return null.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void tap(View row, int id) {
        // Advances the main looper clock by two seconds, so delayed tasks already posted run
        // before the click; idle() afterwards runs whatever the click posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static View find(View root, Predicate<View> which) {
        // Depth-first, testing the view itself before its children, and returning the first match
        // or null when nothing matches.
        if (which.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    static void clickInDialog(String text) {
        // Matches the exact whole text of a TextView in the latest dialog; with no match find
        // returns null and the click throws.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The text a QR code image shows. */
    static String qr(ImageView view) throws Exception {
        // The image is set asynchronously, so the bitmap is read only once a BitmapDrawable is in
        // place.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel, row by row, which is the layout RGBLuminanceSource expects for width
        // and height.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // decode throws when no QR code is found in the image, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** Books a guide on route 1 for the day, as the confirm page does; returns the order number. */
    private static String order(String token, int guide, String date) throws Exception {
        // Form-encoded like the confirm page's request: the guide id, route 1, a fixed visitor
        // name and mobile, and the booking date as yyyy-MM-dd.
        Request request = new Request.Builder().url(SERVER.baseUrl() + "api/journey/guide/create_order").header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "j_guide_id=" + guide
                        + "&j_guide_route_id=1&name=Tom&mobile=13800000000&booking_date=" + date)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The order number is read from data.order_sn in the JSON reply; the response is
            // closed by the try block.
            return new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data").get("order_sn").getAsString();
        }
    }

    /**
     * Today shifted by offset days, formatted like the booking date: day(1) is tomorrow, day(-1)
     * yesterday, and Calendar carries the change over month and year ends.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void routesLeadToTheirGuidesAndAGuidesDetails() throws Exception {
        MainActivity main = launch();
        click(main, R.id.lin_more_route);
        GuideIndexPage index = next(main, GuideIndexPage.class);
        assertEquals("精品线路", text(index, R.id.agile_title));
        View boutique = row(index, R.id.rv_guide_boutique, 0);
        assertEquals("四小时黄金游", text(boutique, R.id.tv_guide_boutique_desc));
        assertEquals("100.00", text(boutique, R.id.guide_boutique_price));
        // The guide list holds three items, checked against the adapter's count rather than bound
        // rows.
        assertEquals(3, ((RecyclerView) index.findViewById(R.id.rv_guide)).getAdapter().getItemCount());
        tap(row(index, R.id.rv_guide, 0), R.id.ll_item_guide_preview_container);

        GuideRouteDetailPage route = next(index, GuideRouteDetailPage.class);
        // The route page loads its data after opening, so the name is awaited before the price is
        // read.
        waitFor(() -> text(route, R.id.tv_guide_section_name).equals("四小时黄金游"));
        assertEquals("100.00", text(route, R.id.tv_price));
        View guide = row(route, R.id.rv_guide_section, 0);
        assertEquals("王导", text(guide, R.id.tv_guide_name));
        click(route, R.id.tv_guide_section_preview);

        GuidePreviewPage all = next(route, GuidePreviewPage.class);
        assertEquals("全部导游", text(all, R.id.agile_title));
        View second = row(all, R.id.rv_guide_preview, 1);
        assertEquals("李导", text(second, R.id.iv_guide_name));
        tap(second, R.id.constraint_guide_item);

        GuideDetailPage detail = next(all, GuideDetailPage.class);
        waitFor(() -> text(detail, R.id.iv_guide_preview_name).equals("李导"));
        assertEquals("讲解风趣，擅长亲子游。", text(detail, R.id.iv_guide_preview_describe));
        assertEquals("孩子很喜欢。", text(row(detail, R.id.recy, 0), R.id.tv_content));

        // the older details page, with the same extras
        ARouter.getInstance().build("/biz/guide/details").withString("guide_id", "1").withString("guide_name", "王导")
                .withString("route_id", "1").withString("route_name", "四小时黄金游").withString("route_price", "100.00").navigation(main);
        // The ARouter call above starts the activity from main, so the intent is taken from main
        // and not from the detail page.
        GuideDetailsActivity details = next(main, GuideDetailsActivity.class);
        waitFor(() -> text(details, R.id.iv_guide_preview_name).equals("王导"));
        assertEquals("讲解很细致，推荐！", text(row(details, R.id.recy, 0), R.id.tv_content));
        click(details, R.id.tv_order);
        GuideOrderConfirmActivity confirm = next(details, GuideOrderConfirmActivity.class);
        assertEquals("四小时黄金游", text(confirm, R.id.tv_content));
        assertEquals("王导", text(confirm, R.id.tv_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bookingAGuideShowsTheOrderCodeAsQrAndOpensTheOrder() throws Exception {
        signedIn("13900001001", "secret1");
        // The stored phone is what the confirm page fills in as the contact number, checked
        // further down.
        GlobalMixin.mMMKV.encode("phone", "13900001001");
        MainActivity main = launch();
        // Opens route 2 directly, without going through the route lists.
        ARouter.getInstance().build("/biz/guide/route/detail").withInt("id", 2).navigation(main);
        GuideRouteDetailPage route = next(main, GuideRouteDetailPage.class);
        tap(row(route, R.id.rv_guide_section, 0), R.id.btn_item_guide_section);

        GuideOrderConfirmActivity confirm = next(route, GuideOrderConfirmActivity.class);
        assertEquals("导游预约确认", text(confirm, R.id.agile_title));
        click(confirm, R.id.tv_order_notice);
        assertTrue(OrderNoticePop.popupWindow.isShowing());
        View notice = ((com.tencent.smtt.sdk.WebView) OrderNoticePop.popupWindow.getContentView().findViewById(R.id.webview)).getView();
        // The notice popup's tencent WebView wraps a plain android WebView, whose shadow records
        // the HTML given to loadDataWithBaseURL.
        assertTrue(shadowOf((android.webkit.WebView) notice).getLastLoadDataWithBaseURL().data.contains("请提前一天预约"));
        OrderNoticePop.popupWindow.dismiss();
        assertEquals("13900001001", text(confirm, R.id.et_tel));
        click(confirm, R.id.tv_order);
        // Validation runs in a fixed order: the date is asked for first, then the name, then the
        // phone, each with its own toast.
        assertEquals("请选择日期", lastToast());
        click(confirm, R.id.lin_date);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePicker picker = (DatePicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof DatePicker);
        // The date dialog's picker is set to tomorrow; DatePicker takes the zero-based month
        // straight from Calendar.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        clickInDialog("确定");
        assertEquals(day(1), text(confirm, R.id.tv_date));
        click(confirm, R.id.tv_order);
        assertEquals("填写游客姓名", lastToast());
        ((EditText) confirm.findViewById(R.id.et_name)).setText("Tom");
        ((EditText) confirm.findViewById(R.id.et_tel)).setText("");
        click(confirm, R.id.tv_order);
        assertEquals("填写游客联系电话", lastToast());
        ((EditText) confirm.findViewById(R.id.et_tel)).setText("13900001001");
        // with the server out of reach, the failure is shown and the page stays
        offline(() -> {
            click(confirm, R.id.tv_order);
            waitFor(() -> lastToast().contains("127.0.0.1"));
        });
        click(confirm, R.id.tv_order);

        GuideOrderSuccessActivity success = next(confirm, GuideOrderSuccessActivity.class);
        String code = text(success, R.id.tv_code);
        // The order code is eight characters long, and the QR image on the success page decodes to
        // the same code.
        assertEquals(8, code.length());
        assertEquals(day(1), text(success, R.id.tv_time));
        assertEquals(code, qr((ImageView) success.findViewById(R.id.img_code)));
        click(success, R.id.tv_guide_show_orderDetail);

        GuideOrderDetailPage detail = next(success, GuideOrderDetailPage.class);
        // The detail page loads the order itself, so its number is awaited before status, name and
        // QR code are compared.
        waitFor(() -> text(detail, R.id.tv_qrCode_sn).equals(code));
        assertEquals("预订中", text(detail, R.id.tv_status));
        assertEquals("Tom", text(detail, R.id.tv_guide_order_personalName));
        assertEquals(code, qr((ImageView) detail.findViewById(R.id.iv_qrCode)));
    }

    /** The order list of the tab whose type is given. */
    private static RecyclerView tab(MyGuideOrderIndexPage page, String type) {
        // Each tab fragment carries its order type as the "type" argument; the list returned is
        // that fragment's R.id.recy.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) return f.getView().findViewById(R.id.recy);
        }
        throw new AssertionError("no tab " + type);
    }

    private static int count(RecyclerView rv) {
        // Counts loaded data rather than getItemCount, which for this adapter can include extra
        // rows such as a load-more footer.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myOrdersByTabPageByPageCancelAndRate() throws Exception {
        String token = signedIn("13900001002", "secret1");
        // Twelve orders in all: one with guide 3 dated yesterday, which becomes the finished one,
        // and eleven with guide 1 for the day after tomorrow.
        String past = order(token, 3, day(-1));
        for (int i = 0; i < 11; i++) order(token, 1, day(2));
        MainActivity main = launch();
        ARouter.getInstance().build("/biz/guide/my/order").withString("title", "我的订单").navigation(main);
        MyGuideOrderIndexPage orders = next(main, MyGuideOrderIndexPage.class);
        RecyclerView all = tab(orders, "0"), booked = tab(orders, "1"), done = tab(orders, "2");
        // The first page holds ten orders, so "all" and "booked" both show 10 of their orders
        // while "done" has its single one.
        waitFor(() -> count(all) == 10 && count(booked) == 10 && count(done) == 1);
        // Binding row 9, the last of the first page, makes the list ask for the next page, which
        // brings "all" to 12.
        row(all, 9);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> count(all) == 12);
        // The past order comes last in "all", at position 11.
        assertEquals("订单编号：" + past, text(row(all, 11), R.id.tv_code));
        // a recycled row shows the button of the order it is bound to now
        BaseViewHolder holder = (BaseViewHolder) all.getChildViewHolder(row(all, 11));
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) all.getAdapter();
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_cancel).getVisibility());
        adapter.onBindViewHolder(holder, 11);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_operate).getVisibility());

        // an unused order is cancelled: it leaves the booked tab
        View first = row(booked, 0);
        String sn = text(first, R.id.tv_code);
        assertEquals("预订中", text(first, R.id.tv_status));
        tap(first, R.id.tv_cancel);
        clickInDialog("确定");
        waitFor(() -> count(booked) == 10 && !text(row(booked, 0), R.id.tv_code).equals(sn));
        // The cancelled order is now first in "all"; its detail page shows the number without the
        // prefix that the list row adds, and no QR block.
        tap(row(all, 0), R.id.lin);
        GuideOrderDetailPage cancelled = next(orders, GuideOrderDetailPage.class);
        waitFor(() -> text(cancelled, R.id.tv_status).equals("用户取消"));
        assertEquals(sn, "订单编号：" + text(cancelled, R.id.tv_guide_order_sn));
        assertEquals(View.GONE, cancelled.findViewById(R.id.lin_qr).getVisibility());

        // the order whose date has passed is finished and can be rated
        View finished = row(done, 0);
        assertEquals("已支付 (待评价)", text(finished, R.id.tv_status));
        assertEquals(View.GONE, finished.findViewById(R.id.tv_cancel).getVisibility());
        tap(finished, R.id.lin);
        GuideOrderDetailPage detail = next(orders, GuideOrderDetailPage.class);
        waitFor(() -> text(detail, R.id.tv_status).equals("待评价"));
        // The finished order's QR image decodes to the number shown beside it.
        assertEquals(text(detail, R.id.tv_qrCode_sn), qr((ImageView) detail.findViewById(R.id.iv_qrCode)));
        tap(finished, R.id.tv_operate);
        GuideEvaluationPage eval = next(orders, GuideEvaluationPage.class);
        assertEquals("张导", text(eval, R.id.tv_name));
        click(eval, R.id.tv_submit);
        // Submitting without a rating or text is refused with the page's own empty-input message.
        assertEquals(eval.getString(R.string.guide_eval_empty), lastToast());
        ((RatingBar) eval.findViewById(R.id.rating)).setRating(4);
        ((EditText) eval.findViewById(R.id.et_content)).setText("讲得好");
        click(eval, R.id.tv_submit);
        // A successful submit closes the page, then the toast is checked.
        waitFor(eval::isFinishing);
        assertEquals("评价成功", lastToast());

        // Guide 3 is the guide of the past order, so the new review shows first on its detail page
        // with the rating of four stars.
        ARouter.getInstance().build("/biz/guide/detail").withString("guide_id", "3").navigation(main);
        GuideDetailPage guide = next(main, GuideDetailPage.class);
        View review = row(guide, R.id.recy, 0);
        assertEquals("讲得好", text(review, R.id.tv_content));
        assertEquals(4f, ((RatingBar) review.findViewById(R.id.rating)).getRating(), 0f);
    }
}
