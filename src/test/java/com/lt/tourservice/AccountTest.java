/*
 * Drives the app's account pages end to end under Robolectric against a test server, using taps,
 * typed text and started intents. Each test reaches a page from MainActivity's profile tab or by
 * an ARouter path, fills in fields, waits with waitFor for asynchronous results, and then checks
 * toasts, the stored token and login state, and the server's own record. The helpers here open
 * pages, type text, let the input debounce pass and find views in the newest dialog by walking its
 * view tree.
 */
package com.lt.tourservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lt.tourservice.biz.personal.ChangePasswordActivity;
import com.lt.tourservice.biz.personal.SettingActivity;
import com.lt.tourservice.biz.personal.edit.PersonalEditPage;
import com.lt.tourservice.biz.personal.message.IMessagePage;
import com.lt.tourservice.biz.sign.SignInPage;
import com.lt.tourservice.biz.sign.SignResetPage;
import com.lt.tourservice.biz.sign.SignUpPage;
import com.lt.tourservice.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.utility.base.GlobalMixin;
import com.utility.cache.LoginStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up, sign in, reset and change the password, WeChat sign-in, profile, settings, messages. */
public class AccountTest extends AppTestSupport {

    /**
     * setup() takes the activity to resumed and visible; each call builds a fresh main page.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Activity> T route(Activity from, String path) throws Exception {
        // ARouter starts the route from the given page, and the intent it started is then opened
        // as the target page, typed as the caller expects.
        ARouter.getInstance().build(path).navigation(from);
        return open(nextStarted(from));
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Real time passes for the pages' 500 ms input debounce. */
    private static void settle() {
        // 700 ms leaves 200 ms of slack over the 500 ms debounce.
        long end = System.currentTimeMillis() + 700;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void signInThrough(SignInPage page, String phone, String password) {
        type(page, R.id.edit_phone, phone);
        type(page, R.id.edit_pwd, password);
        // The login click comes after the debounce, so the button's state already reflects both
        // fields.
        settle();
        click(page, R.id.btn_login);
    }

    @Test
    public void signUpWithCodeThenSignInIsRemembered() throws Exception {
        MainActivity main = main();
        click(main, R.id.rb_nav_personal);
        SignInPage signIn = open(nextStarted(main));
        click(signIn, R.id.tv_register);
        SignUpPage signUp = open(nextStarted(signIn));

        type(signUp, R.id.edit_phone, "13700000001");
        click(signUp, R.id.btn_sendCode);
        // Waits until a register code for this phone is available, then types it in.
        waitFor(() -> lastCode("13700000001", "register") != null);
        // A button label ending in s means its countdown has started.
        waitFor(() -> text(signUp, R.id.btn_sendCode).endsWith("s"));
        type(signUp, R.id.edit_code, lastCode("13700000001", "register"));
        type(signUp, R.id.edit_pwd, "pass01");
        type(signUp, R.id.edit_pwd_again, "pass01");
        click(signUp, R.id.btn_signUp);
        waitFor(signUp::isFinishing);
        assertEquals("注册成功", lastToast());

        signInThrough(signIn, "13700000001", "pass01");
        waitFor(signIn::isFinishing);
        // The saved token carries the Bearer prefix, and profile later sends it unchanged as the
        // Authorization header.
        assertTrue(GlobalMixin.mMMKV.decodeString("token").startsWith("Bearer "));
        assertTrue(LoginStore.getInstance().isLoginSuccess());
        // No line logged under HttpLogInfo may contain the password.
        assertTrue(ShadowLog.getLogsForTag("HttpLogInfo").stream().noneMatch(l -> l.msg.contains("pass01")));

        // the phone is remembered, the password is not kept
        assertNull(GlobalMixin.mMMKV.decodeString("password"));
        // A new sign-in page shows what the first sign-in left stored.
        SignInPage again = route(main, "/biz/sign/signIn");
        assertEquals("13700000001", text(again, R.id.edit_phone));
        assertEquals("", text(again, R.id.edit_pwd));
    }

    @Test
    public void signUpRules() throws Exception {
        // The number is registered first, so the server must refuse a register code for it.
        signedIn("13700000004", "taken1");
        SignUpPage page = route(main(), "/biz/sign/signUp");
        // An empty phone field is refused on the page, with no wait.
        click(page, R.id.btn_sendCode);
        assertEquals("请输入手机号", lastToast());
        type(page, R.id.edit_phone, "13700000004");
        click(page, R.id.btn_sendCode);
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        // The label is unchanged because a refused number starts no countdown.
        assertEquals("获取验证码", text(page, R.id.btn_sendCode));
        type(page, R.id.edit_pwd, "abc123");
        type(page, R.id.edit_pwd_again, "abc124");
        // Mismatched passwords are caught on the page, since the toast is checked without waiting.
        click(page, R.id.btn_signUp);
        assertEquals("两次输入的密码不一致", lastToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void signInRules() throws Exception {
        signedIn("13700000002", "right1");
        // Clears the app's whole store, so the account exists on the server but the app holds no
        // login.
        GlobalMixin.mMMKV.clearAll();
        SignInPage page = route(main(), "/biz/sign/signIn");
        settle();
        // Empty fields keep login unclickable, and a phone number alone still does.
        assertFalse(page.findViewById(R.id.btn_login).isClickable());
        type(page, R.id.edit_phone, "13700000002");
        settle();
        assertFalse(page.findViewById(R.id.btn_login).isClickable());

        EditText pwd = page.findViewById(R.id.edit_pwd);
        // Each tap switches the password field between shown and masked.
        click(page, R.id.cbDisplayPassword);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(page, R.id.cbDisplayPassword);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        signInThrough(page, "13700000002", "wrong1");
        // Filling both fields enables login; the wrong password is rejected by the server, which
        // takes a wait.
        assertTrue(page.findViewById(R.id.btn_login).isClickable());
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        assertFalse(page.isFinishing());
        assertFalse(LoginStore.getInstance().isLoginSuccess());
    }

    @Test
    public void resetPasswordWithCodeThenSignIn() throws Exception {
        signedIn("13700000003", "before1");
        GlobalMixin.mMMKV.clearAll();
        SignInPage signIn = route(main(), "/biz/sign/signIn");
        click(signIn, R.id.tv_resetPwd);
        // Kept as a controller so the page can be destroyed later.
        ActivityController<SignResetPage> resetPage = Robolectric.buildActivity(SignResetPage.class, nextStarted(signIn)).setup();
        SignResetPage reset = resetPage.get();
        type(reset, R.id.edit_phone, "13700000003");
        click(reset, R.id.btn_sendCode); // at once: the number typed is the one sent
        waitFor(() -> lastCode("13700000003", "forget") != null);
        type(reset, R.id.edit_code, lastCode("13700000003", "forget"));
        type(reset, R.id.edit_pwd, "after01");
        // A different second password makes the first confirm fail.
        type(reset, R.id.edit_pwd_again, "after02");
        settle();
        click(reset, R.id.btn_signResetConfirm);
        assertEquals("两次输入的密码不一致", lastToast());
        type(reset, R.id.edit_pwd_again, "after01");
        settle();
        click(reset, R.id.btn_signResetConfirm);
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功，请重新登录", lastToast());
        resetPage.destroy();
        settle(); // the code countdown ticks on after the page has closed
        settle();

        signInThrough(signIn, "13700000003", "after01");
        waitFor(signIn::isFinishing);
        // Signing in with the new password stores a token.
        assertNotNull(GlobalMixin.mMMKV.decodeString("token"));
    }

    @Test
    public void weChatSignInTradesWeChatsCodeAndSignsIn() throws Exception {
        SignInPage page = route(main(), "/biz/sign/signIn");
        click(page, R.id.lin_wx);
        // With no WeChat app present the page stops here, so the test plays WeChat's part itself
        // below.
        assertEquals("您还未安装微信客户端", lastToast());

        // WeChat's part: its answer to the auth request, sent to the app's callback activity.
        SendAuth.Resp resp = new SendAuth.Resp();
        // The auth response carries a code obtained from the test server for this WeChat identity.
        resp.code = SERVER.weChatCode("wx-traveller");
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = page.getPackageName();
        // Uses the sign-in page's app id; the assertion below checks that WXEntryActivity receives
        // the message.
        args.content = "weixin://sendresp?appid=" + SignInPage.APP_ID;
        args.bundle = answer;
        MMessageActV2.send(page, args);
        // The SDK's send shows up as the next activity started from the sign-in page.
        Intent callback = nextStarted(page);
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        Activity entry = open(callback);
        // The callback page has already finished by the time it is opened.
        assertTrue(entry.isFinishing());
        waitFor(page::isFinishing);
        assertTrue(LoginStore.getInstance().isLoginSuccess());
        // A freshly built profile tab shows the name of the account signed in through WeChat.
        assertTrue(text(personTab(), R.id.tv_name).startsWith("微信用户"));
    }

    /** The profile tab of a signed-in user, its header filled from the server. */
    private static MainActivity personTab() {
        MainActivity main = main();
        click(main, R.id.rb_nav_personal);
        // The name field fills only once the server's profile has arrived.
        waitFor(() -> !text(main, R.id.tv_name).isEmpty());
        return main;
    }

    /** The first view of the type in the dialog on top (QMUI dialogs, pickers) whose text, if given, is the label. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T inDialog(Class<T> type, String label) {
        // Breadth-first walk from the newest dialog's decor view: each view's children are
        // appended to views, and the index loop reaches them in turn.
        List<View> views = new ArrayList<>(Collections.singletonList(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // With a label, the cast needs a TextView type. With null, any instance of the type
            // matches, so the first EditText in the tree is returned.
            if (type.isInstance(v) && (label == null || ((TextView) v).getText().toString().equals(label))) return (T) v;
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
        }
        throw new AssertionError("no " + label);
    }

    private static void dialogClick(String label) {
        inDialog(TextView.class, label).performClick();
        // Idling the main looper runs the work the click posted, such as closing the dialog.
        shadowOf(getMainLooper()).idle();
    }

    private static JsonObject profile(String token) throws Exception {
        // Reads the profile from the server with an empty POST and the given token, bypassing the
        // app, so saved values are checked at the source.
        Request request = new Request.Builder().url(SERVER.baseUrl() + "api/main/passport/mobile/user").header("Authorization", token)
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void profileReadFromServerEditedAndSavedWithANewAvatar() throws Exception {
        // The token is kept so the profile can be read straight from the server at the end.
        String token = signedIn("13700000005", "pw0005");
        MainActivity main = personTab();
        assertEquals("用户0005", text(main, R.id.tv_name));
        click(main, R.id.img_edit);
        PersonalEditPage edit = open(nextStarted(main));
        assertEquals("13700000005", text(edit, R.id.tvPersonalPhone));
        assertEquals("用户0005", text(edit, R.id.tv_personalNick));
        assertEquals("男", text(edit, R.id.tvPersonalGender));

        click(edit, R.id.fl_personalNick);
        inDialog(EditText.class, null).setText("小明");
        dialogClick("确定");
        click(edit, R.id.fl_personalGender);
        dialogClick("女");
        click(edit, R.id.fl_personalEmail);
        inDialog(EditText.class, null).setText("ming@example.com");
        dialogClick("确定");
        click(edit, R.id.fl_personalBirthday);
        // DatePicker months count from 0, so 4 is May, giving 1990-05-20.
        inDialog(DatePicker.class, null).updateDate(1990, 4, 20);
        dialogClick("确定");
        assertEquals("1990-05-20", text(edit, R.id.tvPersonalBirthday));

        click(edit, R.id.fl_personalAvatar);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The picker is answered with an image file, which the page then uploads.
        answerPicker(edit, picker, "avatar.png");
        waitFor(() -> "图片上传成功 ".equals(lastToast()));

        click(edit, R.id.btnPersonalSave);
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The values are read back from the server, not from the page.
        JsonObject saved = profile(token).getAsJsonObject("data");
        assertEquals("小明", saved.get("name").getAsString());
        // The gender picked above is saved as 2.
        assertEquals(2, saved.get("sex").getAsInt());
        assertEquals("ming@example.com", saved.get("email").getAsString());
        assertEquals("1990-05-20", saved.get("birthday").getAsString());
        assertTrue(saved.get("avatar").getAsString().endsWith(".png"));
    }

    @Test
    public void profileWithoutAvatarOrBirthdayOpensAndSaves() throws Exception {
        signedIn("13700000009", "pw0009");
        MainActivity main = main();
        // Avatar and birthday are null in the profile passed through the route, so the page must
        // open and save without them.
        String json = "{\"name\":\"用户0009\",\"phone\":\"13700000009\",\"sex\":1,\"avatar\":null,\"birthday\":null}";
        ARouter.getInstance().build("/biz/personal/edit").withString("title", "个人资料").withString("infoJson", json).navigation(main);
        PersonalEditPage edit = open(nextStarted(main));
        assertEquals("13700000009", text(edit, R.id.tvPersonalPhone));
        click(edit, R.id.btnPersonalSave);
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void changePasswordChecksEachFieldThenChangesIt() throws Exception {
        signedIn("13700000006", "old006");
        MainActivity main = personTab();
        click(main, R.id.img_edit);
        PersonalEditPage edit = open(nextStarted(main));
        click(edit, R.id.fl_personalPwd);
        ChangePasswordActivity page = open(nextStarted(edit));

        // Empty fields are rejected in order (current, new, then repeat), each with a toast shown
        // before any request.
        click(page, R.id.btn_submit);
        assertEquals("请输入当前密码", lastToast());
        type(page, R.id.et_c_password, "old006");
        click(page, R.id.btn_submit);
        assertEquals("请输入新密码", lastToast());
        type(page, R.id.et_n_password, "new006");
        click(page, R.id.btn_submit);
        assertEquals("请再次输入新密码", lastToast());
        type(page, R.id.et_confirm_password, "new007");
        click(page, R.id.btn_submit);
        assertEquals("两次密码不一样", lastToast());
        assertFalse(page.isFinishing());

        // All fields are now filled and matching, but the current password is wrong, so only the
        // server can refuse it.
        type(page, R.id.et_c_password, "bad006");
        type(page, R.id.et_confirm_password, "new006");
        click(page, R.id.btn_submit);
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertFalse(page.isFinishing());

        type(page, R.id.et_c_password, "old006");
        click(page, R.id.btn_submit);
        waitFor(page::isFinishing);
        assertEquals("修改成功", lastToast());
        // The server confirms the change: the old password now gets 422 and the new one 200.
        assertEquals(422, post("api/main/passport/password/login", "phone=13700000006&password=old006").get("code").getAsInt());
        assertEquals(200, post("api/main/passport/password/login", "phone=13700000006&password=new006").get("code").getAsInt());
    }

    @Test
    public void settingsClearTheCacheCheckForAnUpdateAndSignOut() throws Exception {
        String token = signedIn("13700000007", "pw0007");
        MainActivity main = personTab();
        // 3072 bytes in the cache directory give a size of at least 3.0KB.
        Files.write(new File(main.getCacheDir(), "cached.bin").toPath(), new byte[3072]);
        click(main, R.id.lin_setting);
        SettingActivity settings = open(nextStarted(main));
        assertEquals("设置", text(settings, R.id.agile_title));
        // Any non-zero size in KB passes, since other cache content may add to it.
        assertTrue(text(settings, R.id.tv_cache).matches("[1-9][0-9.]*KB"));
        click(settings, R.id.lin_clear_cache);
        assertEquals("0.0KB", text(settings, R.id.tv_cache));
        // Clearing removes every file from the cache directory, not just the size label.
        assertEquals(0, settings.getCacheDir().list().length);

        click(settings, R.id.lin_version);
        waitFor(() -> "已经是最新版本了".equals(lastToast()));

        click(settings, R.id.btn_logout);
        dialogClick("确定");
        waitFor(settings::isFinishing);
        assertEquals(SignInPage.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertNull(GlobalMixin.mMMKV.decodeString("token"));
        assertFalse(LoginStore.getInstance().isLoginSuccess());
        // The old token now gets 401 from the server, so signing out ended the session there too.
        assertEquals(401, profile(token).get("code").getAsInt());
    }

    @Test
    public void messagesListedFromTheServerOpenTheirDetail() throws Exception {
        signedIn("13700000008", "pw0008");
        MainActivity main = personTab();
        click(main, R.id.lin_my_message);
        IMessagePage page = open(nextStarted(main));
        assertEquals("我的消息", text(page, R.id.agile_title));
        RecyclerView list = page.findViewById(R.id.rv);
        // Waits until at least three messages from the server reach the list.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        // Measured with unspecified specs and laid out at 1080x1920 by hand, so the RecyclerView
        // creates its row views without a window pass.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("欢迎加入", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // Tapping a row opens the detail with its title, its content and the loadContent flag.
        first.findViewById(R.id.lin).performClick();
        Intent detail = nextStarted(page);
        assertEquals("欢迎加入", detail.getStringExtra("title"));
        assertTrue(detail.getBooleanExtra("loadContent", false));
        assertTrue(detail.getStringExtra("content").contains("欢迎使用"));
    }
}
