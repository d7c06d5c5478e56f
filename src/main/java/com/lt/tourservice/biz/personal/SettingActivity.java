/*
 * Settings screen. initial() shows the app version and cache size, and one click handler sends
 * five views to their actions: clear the cache, open the agreement or privacy page, check for an
 * update, or confirm logout. The update check and logout are network calls that show a tip while
 * running and report failures as toasts. Logout clears the token, opens sign-in, marks the login
 * store logged out and closes this screen. All of this happens only after the server replies, so a
 * failed call leaves the user signed in.
 */
package com.lt.tourservice.biz.personal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.widget.update.CompareVersion;
import com.lt.tourservice.widget.update.Update;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.utility.cache.LoginStore;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;
import com.utility.util.DataCleanManager;
import com.utility.util.JsonFormat;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

@Route(path= "/biz/personal/setting")
public class SettingActivity extends BaseActivity {


    @Autowired(name = "title")
    String title;

    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.lin_clear_cache)
    LinearLayout linClearCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.lin_user)
    LinearLayout linUser;
    @BindView(R.id.lin_secret)
    LinearLayout linSecret;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(title);
        // Shows "v " followed by the version name. If the name cannot be read, getAppVersionName
        // returns "", leaving just "v ".
        tvVersion.setText("v " + getAppVersionName(this));

        // A failure reading the cache size is only printed, and tvCache keeps its layout text.
        try {
            tvCache.setText(DataCleanManager.getCacheSize(getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.lin_clear_cache, R.id.lin_user, R.id.lin_secret, R.id.lin_version,R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_clear_cache:
                // After clearing, the label is set to "0.0KB" directly rather than measuring the
                // cache again.
                DataCleanManager.cleanApplicationData(this);
                tvCache.setText("0.0KB");
                break;
            case R.id.lin_user:
                // The agreement and privacy rows both open "/biz/web" with id "1". They differ
                // only in title and url constant.
                ARouter.getInstance()
                        .build("/biz/web")
                        .withString("title","用户协议")
                        .withString("id","1")
                        .withString("url", Constant.USER_AGREEMENT)
                        .withBoolean("isNet",true)
                        .navigation();
                break;
            case R.id.lin_secret:
                ARouter.getInstance()
                        .build("/biz/web")
                        .withString("title","隐私条款")
                        .withString("id","1")
                        .withString("url", Constant.SECRET_PROVISION)
                        .withBoolean("isNet",true)
                        .navigation();
                break;
            case R.id.lin_version:
                // Responses whose code is not 200 are filtered out, so in that case the user sees
                // neither an update prompt nor a toast.
                Ajax.instance()
                        .create(ApiStore.class)
                        .update()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(subscription -> showTip())
                        .doOnNext(response -> dismissTip())
                        .doOnError(e -> dismissTip())
                        .doOnComplete(this::dismissTip)
                        .filter(response -> response.code == 200)
                        .subscribe(new DisposableSubscriber<IResponse>() {
                            @Override
                            public void onNext(IResponse response) {
                                // response.data is turned back into JSON so JsonFormat can read
                                // its "version" entry. The get(...).toString() call needs that
                                // entry to be present.
                                Map<String, Object> formatJson = JsonFormat.formatJson(new Gson().toJson(response.data), "version");
                                String serverVersion = formatJson.get("version").toString();
                                String localVersion = CompareVersion.getVersionName(SettingActivity.this);
                                // Only a compareVersion result of exactly 1 starts
                                // Update.updateApp with the full data JSON. Any other result shows
                                // the already-latest toast.
                                if (CompareVersion.compareVersion(serverVersion,localVersion) == 1) {
                                    Update.updateApp(SettingActivity.this, new Gson().toJson(response.data));
                                } else {
                                   showToast("已经是最新版本了");
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                showToast(t.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.btn_logout:
                // Logout asks for confirmation first. Cancel only dismisses the dialog; confirm
                // starts logout() and then dismisses.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("退出登陆")
                        .setMessage("确定要退出吗")
                        .addAction("取消", (dialog, index) -> { dialog.dismiss(); })
                        .addAction("确定", (dialog, index) -> {
                            logout();
                            dialog.dismiss();
                        }).show();
                break;
        }
    }


    /**
     * Sends the token to the logout endpoint. On any reply, whatever its code, it shows the
     * message, clears the stored token, opens the sign-in route, sets the login store to logged
     * out, and finishes this activity.
     */
    private void logout() {
        Ajax.instance()
                .create(ApiStore.class)
                .logout(obtainToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(response -> dismissTip())
                .doOnError(e -> dismissTip())
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse response) {
                        showToast(response.message);
                        clearToken();
                        ARouter.getInstance()
                                .build("/biz/sign/signIn")
                                .navigation();
                        LoginStore.getInstance().setLoginSuccess(false);
                        finish();

                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure nothing local is cleared, so the token and the login flag
                        // stay as they were.
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * 获取当前App的版本名
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
}
