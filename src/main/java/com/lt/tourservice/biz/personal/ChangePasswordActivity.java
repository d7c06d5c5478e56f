/*
 * Changes the user's password. onViewClicked requires all three fields to be filled and the new
 * password to match its confirmation, then requestChangePassword sends the token with the current
 * and new passwords. The reply's message is shown, and the screen closes only when the code is
 * 200.
 */
package com.lt.tourservice.biz.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.utility.net.Ajax;
import com.utility.net.IResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

@Route(path= "/biz/personal/changePwd")
public class ChangePasswordActivity extends BaseActivity {


    @BindView(R.id.et_c_password)
    EditText etCPassword;
    @BindView(R.id.et_n_password)
    EditText etNPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.btn_submit)
    Button btnSubmit;



    @Override
    protected int fetchLayoutId() {
        return R.layout.act_change_password;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle("修改密码");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {

        // Checks run in field order and stop at the first empty field, showing that field's hint.
        // Text is not trimmed, so a single space counts as filled.
        if(TextUtils.isEmpty(etCPassword.getText().toString())){
            showToast(getString(R.string.text_current_password));
            return;
        }
        if(TextUtils.isEmpty(etNPassword.getText().toString())){
            showToast(getString(R.string.text_new_password));
            return;
        }
        if(TextUtils.isEmpty(etConfirmPassword.getText().toString())){
            showToast(getString(R.string.text_confirm_password));
            return;
        }
        // The new password must equal the confirmation exactly, case and spaces included. The
        // current password is not compared with the new one.
        if(etNPassword.getText().toString().equals(etConfirmPassword.getText().toString())){

            requestChangePassword();

        }else {
            showToast("两次密码不一样");
        }


    }

    /**
     * 修改密码
     */
    private void requestChangePassword() {
        // The token goes in a header and both passwords in the form body.
        Ajax.instance()
                .create(ApiStore.class)
                .postChangePwd(obtainToken(),etCPassword.getText().toString(),etNPassword.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(response -> dismissTip())
                .doOnError(e -> dismissTip())
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse response) {
                        // Logs the code and message, then shows the message whatever the code is.
                        showLog(response.code + " || " + response.message);
                        showToast(response.message);
                        // A refused change, e.g. a wrong current password, keeps the screen open for a retry.
                        if (response.code == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or parse failures land here. doOnError has already dismissed the
                        // tip, and the screen stays open.
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
