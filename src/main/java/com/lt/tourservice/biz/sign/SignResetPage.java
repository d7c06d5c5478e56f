/*
 * Lets the user reset a forgotten password with a phone number, an SMS code and the new password
 * typed twice. Four debounced text streams feed one combineLatest, which keeps the typed values.
 * It makes the send-code button clickable once a phone number is entered, and the confirm button
 * once phone, password and code are filled. Sending a code calls postForgetPasswordCode and, on
 * success, starts a background thread that drives a 60-second countdown through the main-thread
 * handler. Confirming checks the inputs locally, then calls postResetPasswordConfirm and closes
 * the page on code 200.
 */
package com.lt.tourservice.biz.sign;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.utility.net.Ajax;
import com.utility.net.IResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

@Route(path = "/biz/sign/signReset")
public class SignResetPage extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_pwd)
    EditText mEditPassword;
    @BindView(R.id.edit_pwd_again)
    EditText mEditPasswordAgain;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.btn_sendCode)
    Button mBtnSendCode;
    @BindView(R.id.btn_signResetConfirm)
    Button mBtnConfirm;
    // 发送密码手机号
    private String mPhone;
    /**
     * Written by the combiner in initial, while the click handlers read the EditTexts directly.
     */
    private String mPassword;
    private String mPasswordAgain;
    private String mCode;


    /**
     * Each stream emits a field's text 500 ms after typing stops.
     */
    Observable<CharSequence> mPhoneObservable ;
    Observable<CharSequence> mCodeObservable ;
    Observable<CharSequence> mPwdObservable;
    Observable<CharSequence> mPwdAgainObservable;
    @Override
    protected int fetchLayoutId() {
        return R.layout.act_sign_reset;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initial(@Nullable Bundle savedInstanceState) {
        mPhoneObservable = RxTextView.textChanges(mEditPhone)
                .debounce(500,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        mPwdObservable = RxTextView.textChanges(mEditPassword)
                .debounce(500,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        mPwdAgainObservable = RxTextView.textChanges(mEditPasswordAgain)
                .debounce(500,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        mCodeObservable = RxTextView.textChanges(mEditCode)
                .debounce(500,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        // Runs only after all four streams have emitted. The repeated password is stored but does
        // not affect validity, because doPostConfirm compares the two passwords instead.
        Observable.combineLatest(mPhoneObservable,mPwdObservable,mPwdAgainObservable,mCodeObservable,
                (phone,pwd,pwdAgain,code)->{

                    mPhone = phone.toString();
                    mPassword = pwd.toString();
                    mPasswordAgain = pwdAgain.toString();
                    mCode = code.toString();

                    boolean phoneValid = !TextUtils.isEmpty(phone);
                    boolean pwdValid = !TextUtils.isEmpty(pwd);
                    boolean codeValid = !TextUtils.isEmpty(code);

                    // The send-code state depends only on the phone number. For example, a filled
                    // phone with an empty code makes send code clickable while confirm stays
                    // unclickable.
                    mBtnSendCode.setClickable(phoneValid);
                    mBtnSendCode.setAlpha(phoneValid ? 1f : 0.5f);

                    return phoneValid && pwdValid && codeValid;
                }).subscribe(valid->{
                    mBtnConfirm.setClickable(valid);
                    mBtnConfirm.setAlpha(valid ? 1f : 0.5f);
        });

    }

    @OnClick({R.id.btn_sendCode, R.id.btn_signResetConfirm})
    public void onAction(View v){
        switch (v.getId()){
            case R.id.btn_sendCode:
                // An empty phone number is rejected with a toast before any request is sent.
                if(TextUtils.isEmpty(mEditPhone.getText().toString())){
                    showToast("请输入手机号");
                }else {
                    doSendCode(mEditPhone.getText().toString());}
                break;
            case R.id.btn_signResetConfirm:
                // The code is passed even when empty: doPostConfirm checks phone, password and the
                // repeated password, but not the code.
                doPostConfirm(mEditPhone.getText().toString(),mEditPassword.getText().toString(),mEditCode.getText().toString());
                break;
        }
    }

    private void doPostConfirm(String phone, String pwd, String code) {

        if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }

        if(TextUtils.isEmpty(pwd)){
            showToast("请输入密码");
            return;
        }

        // If the two password fields differ, the request is not sent and the sign_up_pwd_mismatch
        // string is shown.
        if(!pwd.equals(mEditPasswordAgain.getText().toString())){
            showToast(getString(R.string.sign_up_pwd_mismatch));
            return;
        }

        // Arguments go to postResetPasswordConfirm in the order phone, code, password.
        Ajax.instance()
                .create(ApiStore.class)
                .postResetPasswordConfirm(phone,code ,pwd )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    // A reply with a code other than 200 shows the server message and is filtered
                    // out, so onNext, which closes the page, runs only for code 200.
                    if (response.code != 200) {
                        showToast(response.message);
                    }
                    return response.code == 200;
                })
                .doOnSubscribe(s->showTip())
                .doOnNext(objectIResponse -> showTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(this::dismissTip)
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse response) {
                        showToast(response.message);
                        // 结束页面
                        finish();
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

    // 验证码倒计时剩余秒数
    int time =60 ;
    /**
     * Created on the main thread, so handleMessage runs there and may change the button. Message 1
     * repaints the countdown from the shared time field: above 0 the button is locked and shows
     * text such as "42s", and at 0 it becomes clickable again and shows its original label.
     */
    Handler handler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (time > 0) {
                    mBtnSendCode.setClickable(false);
                    mBtnSendCode.setHintTextColor(getResources().getColor(R.color.c_999999));
                    mBtnSendCode.setText(time+"s");
                } else {
                    mBtnSendCode.setClickable(true);
                    mBtnSendCode.setEnabled(true);
                    mBtnSendCode.setHintTextColor(Color.parseColor("#31c79e"));
                    mBtnSendCode.setTextColor(0xff31c79e);
                    mBtnSendCode.setText("获取验证码");
                }
            }
            super.handleMessage(msg);
        }
    };

    private void doSendCode(String phone) {

        Ajax
                .instance()
                .create(ApiStore.class)
                .postForgetPasswordCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    if (response.code != 200) {
                        showToast(response.message);
                    }
                    return response.code == 200;
                })
                .doOnSubscribe(s->showTip())
                .doOnNext(objectIResponse -> showTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(this::dismissTip)
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse response) {
                        // Resets the shared counter so that another send starts again from 60.
                        time =60;

                        // 每秒通知一次界面刷新倒计时
                        new Thread(()->{
                            // Makes 61 passes from 60 down to 0. Each pass sends message 1, sleeps
                            // one second and then decrements time, so the handler shows 60s, 59s
                            // and so on until it sees 0 and restores the button.
                            for (int i=time ; i>=0; i--){

                                try {
                                    handler.sendEmptyMessage(1);
                                    Thread.sleep(1000);
                                    time--;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }

                        }).start();

                        // The toast appears right after the countdown thread starts, not when the
                        // countdown ends.
                        showToast(response.message);


                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed request only shows a toast, and the countdown does not start.
                        showToast(t.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
