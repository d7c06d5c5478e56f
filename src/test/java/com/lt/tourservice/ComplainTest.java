/*
 * Drives the complaint pages through the app against the test backend: choosing a type, typing the
 * fields, attaching photos through a simulated gallery answer, and submitting. Results are then
 * checked through the backend's own API. Tests reach the form through the router from MainActivity
 * and follow each started page with nextStarted and open. Lists are measured and laid out by hand
 * so their rows exist before they are read or clicked. call and mine talk to the backend directly
 * with the token from signedIn, apart from the app's UI.
 */
package com.lt.tourservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lt.tourservice.bean.ComplainItem;
import com.lt.tourservice.biz.complain.ComplainPage;
import com.lt.tourservice.biz.complain.ComplainPreviewPage;
import com.lt.tourservice.biz.complain.ImagePreviewPage;
import com.utility.net.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Filing a complaint with photos, the list of mine, previewing images. */
public class ComplainTest extends AppTestSupport {

    /** The complaint page as the public-service shortcut opens it. */
    private static ComplainPage complainPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The title travels as a string extra. The page shows it in its toolbar, as the first test
        // asserts.
        ARouter.getInstance().build("/biz/complain/edit").withString("title", "旅游投诉").navigation(main);
        // open builds the page named by the intent's component and passes that same intent, so the
        // page receives its extras.
        return open(nextStarted(main));
    }

    private static RecyclerView laidOut(Activity page, int id) {
        RecyclerView list = page.findViewById(id);
        // An exact 1080 by 1920 pass makes the RecyclerView bind its visible rows. Without a
        // measure and layout, getChildAt would have no child to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Taps the add cell and answers the picker with new PNG files. */
    private static void pickPhotos(ComplainPage page, String... names) throws Exception {
        RecyclerView grid = laidOut(page, R.id.rv_picPreview);
        // The last grid cell is the add cell, and its inner fiv view takes the tap that starts the
        // picker.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(com.utility.R.id.fiv).performClick();
        // The picker is started for a result, so it is read from the for-result queue.
        // answerPicker then returns one new PNG file per name as clip data.
        answerPicker(page, shadowOf(page).getNextStartedActivityForResult().intent, names);
        // Idling lets the page handle the returned result before the grid is inspected.
        shadowOf(getMainLooper()).idle();
    }

    private static String call(String token, String path, FormBody form) throws Exception {
        Request.Builder request = new Request.Builder().url(SERVER.baseUrl() + path).header("Authorization", token);
        // A null form sends a GET, otherwise a POST. The Authorization header carries the token as
        // signedIn built it: the type and the token joined by a space.
        try (Response response = new OkHttpClient().newCall(form == null ? request.build() : request.post(form).build()).execute()) {
            return response.body().string();
        }
    }

    private static JsonArray mine(String token) throws Exception {
        // Reads the data array from page one of the signed-in user's complaint list.
        return new JsonParser().parse(call(token, "api/journey/complaint/list?page=1", null)).getAsJsonObject().getAsJsonArray("data");
    }

    @Test
    public void fileAComplaintWithPhotos() throws Exception {
        String token = signedIn("13600000001", "pw0001");
        ComplainPage page = complainPage();
        assertEquals("旅游投诉", text(page, R.id.agile_title));

        click(page, R.id.tv_complainType);
        // The type selector opens as a dialog, so the latest dialog shown is the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's list is the first child of its content view.
        ListView types = (ListView) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        // The types arrive over the network, so the test waits until the adapter holds all four.
        waitFor(() -> types.getAdapter().getCount() == 4);
        // Position 2 is the third type. The next assertions check that its name lands on the field
        // and that the sheet closes.
        types.performItemClick(null, 2, 2);
        assertEquals("环境卫生", text(page, R.id.tv_complainType));
        assertFalse(sheet.isShowing());

        type(page, R.id.edit_content, "垃圾桶满了没人清理");
        type(page, R.id.edit_name, "张三");
        type(page, R.id.edit_phone, "13600000001");
        pickPhotos(page, "a.png", "b.png");
        // Two picked photos plus the add cell make three grid items.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.rv_picPreview)).getAdapter().getItemCount());

        click(page, R.id.btn_complainConfirm);
        // Submitting runs off the main thread and the page finishes on success, so waiting for
        // isFinishing waits for the answer.
        waitFor(page::isFinishing);
        // The expected toast ends with a space and is matched exactly.
        assertEquals("提交成功 ", lastToast());
        JsonArray mine = mine(token);
        assertEquals(1, mine.size());
        assertEquals("环境卫生", mine.get(0).getAsJsonObject().get("type_name").getAsString());
        assertEquals("垃圾桶满了没人清理", mine.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("张三", mine.get(0).getAsJsonObject().get("name").getAsString());
        // images is stored as a string that holds a JSON array, so it is parsed a second time. Its
        // two entries match the two picked files.
        assertEquals(2, new JsonParser().parse(mine.get(0).getAsJsonObject().get("images").getAsString()).getAsJsonArray().size());
    }

    @Test
    public void withoutAPhotoNothingIsSentAndSignedOutGoesToSignIn() throws Exception {
        String token = signedIn("13600000002", "pw0002");
        ComplainPage page = complainPage();
        type(page, R.id.edit_content, "没有照片");
        click(page, R.id.btn_complainConfirm);
        // A submit without a photo stops on the page: a toast is shown, the page stays open and
        // the backend list stays empty.
        assertEquals("请上传图片", lastToast());
        assertFalse(page.isFinishing());
        assertEquals(0, mine(token).size());

        // After the backend logout, the app still holds a token the server no longer accepts. The
        // next submit then leads to SignInPage while the form stays open.
        call(token, "api/main/passport/password/logout", new FormBody.Builder().build());
        // A photo is picked now so the photo check passes and the request reaches the backend.
        pickPhotos(page, "c.png");
        click(page, R.id.btn_complainConfirm);
        assertEquals("com.lt.tourservice.biz.sign.SignInPage", nextStarted(page).getComponent().getClassName());
        assertFalse(page.isFinishing());
    }

    @Test
    public void myComplaintsPageByPageNewestFirstEachOpeningItsDetail() throws Exception {
        String token = signedIn("13600000003", "pw0003");
        for (int i = 1; i <= 12; i++) {
            // Twelve complaints are created straight through the API, with type 1 and an empty
            // image array. That is two more than the ten rows of the first page.
            call(token, "api/journey/complaint/create", new FormBody.Builder().add("name", "第" + i + "条")
                    .add("content", "内容" + i).add("type_id", "1").add("images", "[]").build());
        }
        ComplainPage form = complainPage();
        click(form, R.id.agile_right);
        ComplainPreviewPage page = open(nextStarted(form));
        assertEquals("我的投诉", text(page, R.id.agile_title));
        RecyclerView list = page.findViewById(R.id.rv);
        // The first page holds ten rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        View first = laidOut(page, R.id.rv).getChildAt(0);
        // The list is newest first, so the first row shows the twelfth complaint.
        assertEquals("第12条", ((TextView) first.findViewById(R.id.tv_complainDesc)).getText().toString());
        // type_id 1, as used when creating them, shows as this type name.
        assertEquals("旅游投诉", ((TextView) first.findViewById(R.id.tv_complainType)).getText().toString());

        // Scrolling to the last loaded row and laying out again brings in the next page. The list
        // grows to 12 with the oldest at index 11.
        list.scrollToPosition(9);
        laidOut(page, R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("第1条", ((ComplainItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(11)).name);

        list.scrollToPosition(0);
        laidOut(page, R.id.rv);
        // After scrolling away and back the rows are bound again, yet each row's photo grid still
        // has exactly one spacing decoration, so binding does not stack them.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("one spacing per photo grid", 1, ((RecyclerView) list.getChildAt(i).findViewById(R.id.rv_image)).getItemDecorationCount());
        }
        list.getChildAt(0).performClick();
        // A row tap opens a detail page whose extras carry a title, the detail URL constant and
        // the complaint id. Index 0 of the backend list is the row tapped.
        Intent detail = nextStarted(page);
        assertEquals("投诉详情", detail.getStringExtra("title"));
        assertEquals(Constant.COMPLAINT_DETAIL, detail.getStringExtra("url"));
        assertEquals(mine(token).get(0).getAsJsonObject().get("id").getAsString(), detail.getStringExtra("id"));
    }

    @Test
    public void aPickedPhotoOpensInTheViewerAndThePreviewPageShowsItsImage() throws Exception {
        ComplainPage page = complainPage();
        pickPhotos(page, "d.png");
        // The first cell now holds the picked photo, and tapping it asks the system to view that
        // file.
        laidOut(page, R.id.rv_picPreview).getChildAt(0).performClick();
        // nextStarted skips intents without a component, and this viewer intent has none, so the
        // raw next started intent is read instead.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(page.getCacheDir(), "d.png")), view.getData());

        ARouter.getInstance().build("/biz/preview/imageScreen").withString("title", "预览")
                .withString("image", Constant.BASE_IMAGE + "seed/msg.png").navigation(page);
        ImagePreviewPage preview = open(nextStarted(page));
        assertEquals("预览", text(preview, R.id.agile_title));
        ImageView image = preview.findViewById(R.id.iv_previewScreen);
        // The image loads asynchronously, so the test waits until the ImageView holds a drawable.
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }
}
