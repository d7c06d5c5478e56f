/*
 * Signs a user up with a phone number, a password and an SMS code. initial finds the views, ties
 * both buttons to onAction, and lets a combined text watcher enable the buttons as the fields fill
 * in. Sending a code starts a countdown that keeps the code button disabled, and a successful
 * sign-up closes the page. Both requests go through post.
 */
package com.lt.tourservice.biz.sign;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.utility.net.Ajax;
import com.utility.net.IResponse;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 注册
 */
@Route(path = "/biz/sign/signUp")
public class SignUpPage extends BaseActivity {

    EditText mEditPhone;
    EditText mEditPassword;
    EditText mEditPasswordAgain;
    EditText mEditCode;
    Button mBtnSendCode;
    Button mBtnConfirm;

    // 验证码倒计时剩余秒数
    int time;
    private final Handler mHandler = new Handler();
    /**
     * Each run shows the seconds left, counts down by one and posts itself again a second later;
     * from 60 it shows 60s down to 1s, and the run after time reaches 0 restores the label and
     * clickability.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                mBtnSendCode.setClickable(false);
                mBtnSendCode.setText(time-- + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                mBtnSendCode.setClickable(true);
                mBtnSendCode.setText(R.string.sign_up_send_code);
            }
        }
    };

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_sign_up;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initial(@Nullable Bundle savedInstanceState) {
        mEditPhone = bind(R.id.edit_phone);
        mEditPassword = bind(R.id.edit_pwd);
        mEditPasswordAgain = bind(R.id.edit_pwd_again);
        mEditCode = bind(R.id.edit_code);
        mBtnSendCode = bind(R.id.btn_sendCode);
        mBtnConfirm = bind(R.id.btn_signUp);
        mBtnSendCode.setOnClickListener(this::onAction);
        mBtnConfirm.setOnClickListener(this::onAction);

        // combineLatest emits only after all four fields have produced a value, then again on each
        // change. textChanges emits the current text on subscribe, so the buttons get their first
        // state once the 500 ms debounce has passed.
        Observable.combineLatest(changes(mEditPhone), changes(mEditPassword), changes(mEditPasswordAgain), changes(mEditCode),
                (phone, pwd, pwdAgain, code) -> {
                    boolean phoneValid = !TextUtils.isEmpty(phone);
                    // The code button stays unclickable while a countdown runs, even when the
                    // phone field changes.
                    mBtnSendCode.setClickable(phoneValid && time <= 0);
                    mBtnSendCode.setAlpha(phoneValid ? 1f : 0.5f);
                    return phoneValid && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdAgain) && !TextUtils.isEmpty(code);
                }).subscribe(valid -> {
                    mBtnConfirm.setClickable(valid);
                    mBtnConfirm.setAlpha(valid ? 1f : 0.5f);
                });
    }

    /**
     * debounce waits 500 ms after the last keystroke and emits on a timer thread, so the value is
     * moved back to the main thread before views are touched.
     */
    private Observable<CharSequence> changes(EditText edit) {
        return RxTextView.textChanges(edit)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void onAction(View v) {
        String phone = mEditPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (v.getId() == R.id.btn_sendCode) {
            post(Ajax.instance().create(ApiStore.class).sendCode(phone), response -> {
                showToast(response.message);
                time = 60;
                // Removing any pending tick first keeps two countdowns from running at once, which
                // would take two seconds off every second.
                mHandler.removeCallbacks(mTick);
                mTick.run();
            });
            return;
        }
        // Checks run in order and stop at the first failure: empty password, then a mismatch with
        // the repeat, then an empty code.
        String pwd = mEditPassword.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else if (!pwd.equals(mEditPasswordAgain.getText().toString())) {
            showToast(getString(R.string.sign_up_pwd_mismatch));
        } else if (TextUtils.isEmpty(mEditCode.getText())) {
            showToast("请输入验证码");
        } else {
            post(Ajax.instance().create(ApiStore.class).signUp(phone, pwd, mEditCode.getText().toString()), response -> {
                showToast(response.message);
                // 结束页面
                finish();
            });
        }
    }

    /**
     * The tip closes on completion or on error, and a failing request shows the throwable's
     * message as a toast.
     */
    private void post(Flowable<IResponse> call, Consumer<IResponse> success) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    // A non-200 answer is toasted and dropped here, so success runs only for 200;
                    // unlike checkCode, a 401 does not open sign-in.
                    if (response.code != 200) {
                        showToast(response.message);
                    }
                    return response.code == 200;
                })
                .doOnSubscribe(s -> showTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(this::dismissTip)
                .subscribe(success, t -> showToast(t.getMessage()));
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so that none touch the button after the page is gone.
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }
}
