/*
 * Shows the sign-in screen and logs the user in either with phone and password or through WeChat
 * authorization. Password login runs from the login button through doLogin to the signIn API.
 * WeChat login sends an auth request to the WeChat app, gets the returned code through an in-app
 * local broadcast, trades it over HTTP for access_token, openid and unionid, and then calls
 * loginWX. Both paths keep only responses with code 200, store the token and a logged-in flag, and
 * close the page after a short delay. Input listeners make the login button clickable only while
 * both fields hold text.
 */
package com.lt.tourservice.biz.sign;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.SignInResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utility.base.GlobalMixin;
import com.utility.base.ToolBarConfig;
import com.utility.cache.LoginStore;
import com.utility.net.Ajax;
import com.utility.net.IResponse;
import com.utility.util.ToastTool;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
@Route(path = "/biz/sign/signIn")
public class SignInPage extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_pwd)
    EditText mEditPassword;
    @BindView(R.id.tv_resetPwd)
    TextView mTvResetPwd;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_wx)
    TextView mTvWx;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.cbDisplayPassword)
    CheckBox mCbDisplayPassword;

    /**
     * Debounced text streams of the two inputs, combined in validEditInput to decide the login
     * button state.
     */
    private Observable<CharSequence> mObservablePhone;
    private Observable<CharSequence> mObservablePwd;

    /**
     * Latest phone and password text, written by the combineLatest function in validEditInput.
     */
    private String mPhone;
    private String mPassword;

    /**
     * The WeChat app id is used both to register with the WeChat SDK and in the access-token URL,
     * and APP_SECRET is sent in that same URL.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";// APPID
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";// AppSecret
    private static final String TAG = "WXLOGIN";

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_sign_in;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        // WeChat is registered first so that api is ready for loginWeiXin, and then the local
        // receiver that delivers the auth code is registered.
        registerToWx();
        //注册广播（应用内广播，其他应用无法发送）
        receiver = new WxLoginReceiver();
        intentFilter = new IntentFilter();
        // Only broadcasts with this action reach WxLoginReceiver, and the receiver reads the code
        // from the "loginCode" extra.
        intentFilter.addAction("android.guestcount.choice.action");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,intentFilter);

        // 以监听输入的方式验证手机号码
        validEditInput();
        // 设置默认UI
        setDefaultUI();
        // Pre-fills the phone number that doLogin saves after a successful password login; a
        // missing or empty value leaves the field blank.
        String phone = mMMKV.decodeString("phone");
        if (!TextUtils.isEmpty(phone)) {
            mEditPhone.setText(phone);
        }
        // Ticking the checkbox shows the password as plain text, and unticking it masks the
        // password again.
        mCbDisplayPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.d(TAG, "onCheckedChanged: "+isChecked);
            //选择状态 显示明文--设置为可见的密码
            if (isChecked) {
                mEditPassword.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else {
                mEditPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
    }

    /**
     * 创建微信API并注册应用
     */
    private void registerToWx() {
        // The third argument turns on the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);
    }

    /**
     * Created in registerToWx and used by loginWeiXin.
     */
    private IWXAPI api;
    private IntentFilter intentFilter;
    /**
     * Kept so that onDestroy can unregister the same instance that initial registered.
     */
    private WxLoginReceiver receiver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops broadcasts from reaching a page that has been destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
    /**
     * 微信登陆
     */
    private void loginWeiXin() {
        // Without the WeChat app no auth request can be sent, so the user only sees a toast and
        // nothing else happens.
        if (!api.isWXAppInstalled()) {
            ToastTool.showToast(this, "您还未安装微信客户端");
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // The code for this request is not returned by sendReq; it arrives later through
        // WxLoginReceiver.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";
        api.sendReq(req);
    }

    /**
     * Starts the token exchange with the "loginCode" extra; if that extra is missing, the text
     * null is appended to the URL.
     */
    public class  WxLoginReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("onReceive:",""+intent.getStringExtra("loginCode"));
            getWeiXinAccessToken(intent.getStringExtra("loginCode"));
        }
    }



        private void getWeiXinAccessToken(String loginCode) {
            // The base URL can be set through the system property tourservice.wx.url and otherwise
            // is the public WeChat API host; the query carries the app id, the secret and the
            // one-time code for the authorization_code grant.
            String access_token_url = System.getProperty("tourservice.wx.url", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid=" + APP_ID +
                    "&secret=" + APP_SECRET +
                    "&code=" + loginCode +
                    "&grant_type=authorization_code" +
                    "&connect_redirect=1";
            Log.e(TAG, "请求code：" + loginCode);
            Request request = new Request.Builder().url(access_token_url).build();
            OkHttpClient client = new OkHttpClient.Builder().build();
            // The call is enqueued, so both callbacks run on an OkHttp worker thread rather than
            // the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is only logged, and the user stays on this page.
                    Log.e(TAG, "请求失败：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // body().string() reads the whole response, and the body can be read only
                    // once.
                    final String responseStr = response.body().string();
                    Log.e(TAG, "请求成功");
                    // 用获取到的access_token、openid和unionid登录自己的服务
                    try {
                        // If access_token, openid or unionid is absent, getString throws
                        // JSONException, loginWX is skipped and the error is only printed.
                        JSONObject json = new JSONObject(responseStr);
                        String access_token = json.getString("access_token");
                        String openid = json.getString("openid");
                        String unionid = json.getString("unionid");

                        loginWX(access_token,openid,unionid);
                        Log.e(TAG, "登录openId：" + openid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    /**
     * Uses the same pipeline as doLogin but calls postWX. It stores the token and the login flag,
     * saves no phone number, and closes the page after 500 ms instead of 1000 ms.
     */
    private void loginWX(String access_token, String openid, String unionid) {
        Ajax.instance().create(ApiStore.class)
                .postWX(access_token,openid,unionid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(it -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(this::dismissTip)
                .filter(response -> {
                    // A reply with a code other than 200 shows the server message and is dropped,
                    // so onNext only ever sees code 200.
                    if (response.code != 200) {
                        showToast(response.message);
                    }
                    return response.code == 200;
                })
                .subscribe(new DisposableSubscriber<IResponse<SignInResult>>() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void onNext(IResponse<SignInResult> response) {
                        // The token is then saved as type and value joined by one space; for
                        // example, tokenType Bearer and token abc give "Bearer abc".
                        showToast(response.message);

                        // 保存TOKEN
                        saveToken(String.format("%s %s", response.data.tokenType, response.data.token));
                        // 保存登录信息
                        LoginStore.getInstance().setLoginSuccess(true);

                        // The 500 ms pause lets the toast appear before finish closes the page;
                        // the tick value is only logged.
                        Single.timer(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(tick -> {
                                    showLog("" + tick);
                                    // 结束此页面
                                    finish();
                                });
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置默认UI
     */
    private void setDefaultUI() {

        // 设置背景
        mRootContainer.setBackground(getResources().getDrawable(R.drawable.bg_login));

        // A transparent toolbar with white left text sits over the login background, and
        // setTranslucent with alpha 0 lets the background extend under the status bar.
        setToolBarConfig(new ToolBarConfig.Builder()
                .setToolBarColor(Color.TRANSPARENT)
                .setLeftTextColor(Color.WHITE)
                .build());

        StatusBarUtil.setTranslucent(this, 0);
    }

    /**
     * 验证输入手机号和密码
     */
    @SuppressLint("CheckResult")
    private void validEditInput() {
        // 获取电话和密码转化为Observable对象
        mObservablePhone = RxTextView.textChanges(mEditPhone)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        // Both streams wait 500 ms after the last keystroke, so the button state lags behind
        // typing by that much.
        mObservablePwd = RxTextView.textChanges(mEditPassword)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        // 使用组合操作符
        Observable.combineLatest(mObservablePhone, mObservablePwd, (phone, pwd) -> {
            // combineLatest emits only after each stream has emitted once; textChanges emits the
            // current text on subscribe, so the button state is set shortly after the page opens.
            // For example, phone "138" with an empty password gives false.
            mPhone = phone.toString();
            mPassword = pwd.toString();
            return !TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mPassword);
        }).subscribe(ok -> {
            // False makes the button unclickable and half transparent, and true restores full
            // opacity.
            mBtnLogin.setClickable(ok);
            mBtnLogin.setAlpha(ok ? 1.0f : .5f);
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_resetPwd, R.id.tv_register, R.id.lin_wx, R.id.btn_login})
    public void action(View view) {
        // Handles the four ids listed in @OnClick.
        switch (view.getId()) {
            // Reads the EditTexts at click time instead of the debounced mPhone and mPassword
            // fields.
            case R.id.btn_login:
                // 登陆
                doLogin(mEditPhone.getText().toString(), mEditPassword.getText().toString());
                break;
            // Register and reset password open other pages by ARouter path, and this page is not
            // finished.
            case R.id.tv_register:
                // 注册
                //页面跳转
                ARouter.getInstance().build("/biz/sign/signUp").navigation();
                break;
            case R.id.tv_resetPwd:
                // 重置密码
                ARouter.getInstance().build("/biz/sign/signReset").navigation();
                break;
            case R.id.lin_wx:
                //调用微信登陆
                loginWeiXin();
                break;
        }
    }

    /**
     * 登陆
     *
     * @param phone 手机号
     * @param pwd   密码
     */
    private void doLogin(String phone, String pwd) {
        // Sends the phone number and password to signIn on the io scheduler and handles results on
        // the main thread; only code 200 reaches onNext.
        Ajax.instance()
                .create(ApiStore.class)
                .signIn(phone, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(it -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(this::dismissTip)
                .filter(response -> {
                    if (response.code != 200) {
                        showToast(response.message);
                    }
                    return response.code == 200;
                })
                .subscribe(new DisposableSubscriber<IResponse<SignInResult>>() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void onNext(IResponse<SignInResult> response) {
                        // On success the phone number, never the password, is saved under "phone"
                        // so that initial can pre-fill it next time.
                        showToast(response.message);

                        // 保存TOKEN
                        saveToken(String.format("%s %s", response.data.tokenType, response.data.token));
                        // 保存登录信息
                        LoginStore.getInstance().setLoginSuccess(true);
                        // 保存登录的手机号（密码不保存）
                        GlobalMixin.mMMKV.encode("phone", phone);

                        // A 1000 ms delay before finish gives the toast time to appear.
                        Single.timer(1000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(tick -> {
                                    showLog("" + tick);
                                    // 结束此页面
                                    finish();
                                });
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or parse errors end the stream here with only a toast, and the
                        // page stays open.
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
