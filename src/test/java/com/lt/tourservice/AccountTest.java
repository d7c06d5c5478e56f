package com.lt.tourservice;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lt.tourservice.biz.sign.SignInPage;
import com.lt.tourservice.biz.sign.SignResetPage;
import com.lt.tourservice.biz.sign.SignUpPage;
import com.utility.base.GlobalMinXin;
import com.utility.cache.LoginStore;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign up, sign in, reset and change the password, WeChat sign-in, profile, settings, messages. */
public class AccountTest extends AppTestSupport {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Activity> T route(Activity from, String path) throws Exception {
        ARouter.getInstance().build(path).navigation(from);
        return open(nextStarted(from));
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Real time passes for the pages' 500 ms input debounce. */
    private static void settle() {
        long end = System.currentTimeMillis() + 700;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void signInThrough(SignInPage page, String phone, String password) {
        type(page, R.id.edit_phone, phone);
        type(page, R.id.edit_pwd, password);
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
        waitFor(() -> lastCode("13700000001", "register") != null);
        waitFor(() -> text(signUp, R.id.btn_sendCode).endsWith("s"));
        type(signUp, R.id.edit_code, lastCode("13700000001", "register"));
        type(signUp, R.id.edit_pwd, "pass01");
        type(signUp, R.id.edit_pwd_again, "pass01");
        click(signUp, R.id.btn_signUp);
        waitFor(signUp::isFinishing);
        assertEquals("注册成功", lastToast());

        signInThrough(signIn, "13700000001", "pass01");
        waitFor(signIn::isFinishing);
        assertTrue(GlobalMinXin.mMMKV.decodeString("token").startsWith("Bearer "));
        assertTrue(LoginStore.getInstance().isLoginSuccess());

        SignInPage again = route(main, "/biz/sign/signIn");
        assertEquals("13700000001", text(again, R.id.edit_phone));
        assertEquals("pass01", text(again, R.id.edit_pwd));
    }

    @Test
    public void signInRules() throws Exception {
        signedIn("13700000002", "right1");
        GlobalMinXin.mMMKV.clearAll();
        SignInPage page = route(main(), "/biz/sign/signIn");
        settle();
        assertFalse(page.findViewById(R.id.btn_login).isClickable());
        type(page, R.id.edit_phone, "13700000002");
        settle();
        assertFalse(page.findViewById(R.id.btn_login).isClickable());

        EditText pwd = page.findViewById(R.id.edit_pwd);
        click(page, R.id.cbDisplayPassword);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(page, R.id.cbDisplayPassword);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        signInThrough(page, "13700000002", "wrong1");
        assertTrue(page.findViewById(R.id.btn_login).isClickable());
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        assertFalse(page.isFinishing());
        assertFalse(LoginStore.getInstance().isLoginSuccess());
    }

    @Test
    public void resetPasswordWithCodeThenSignIn() throws Exception {
        signedIn("13700000003", "before1");
        GlobalMinXin.mMMKV.clearAll();
        SignInPage signIn = route(main(), "/biz/sign/signIn");
        click(signIn, R.id.tv_resetPwd);
        SignResetPage reset = open(nextStarted(signIn));
        type(reset, R.id.edit_phone, "13700000003");
        settle();
        click(reset, R.id.btn_sendCode);
        waitFor(() -> lastCode("13700000003", "forget") != null);
        type(reset, R.id.edit_code, lastCode("13700000003", "forget"));
        type(reset, R.id.edit_pwd, "after01");
        type(reset, R.id.edit_pwd_again, "after01");
        settle();
        click(reset, R.id.btn_signResetConfirm);
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功，请重新登录", lastToast());

        signInThrough(signIn, "13700000003", "after01");
        waitFor(signIn::isFinishing);
        assertNotNull(GlobalMinXin.mMMKV.decodeString("token"));
    }
}
