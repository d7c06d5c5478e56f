package com.lt.tourservice.base;

import android.support.annotation.IdRes;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.utility.AgileActivity;
import com.utility.base.GlobalMixin;

/**
 * Base page of the app: view lookup, the server's answer codes and the token in MMKV, as BaseFrag
 * does them for fragments.
 */
public abstract class BaseActivity extends AgileActivity implements GlobalMixin {

    /**
     * The view type is inferred from the assignment, so a mismatched target type fails with
     * ClassCastException at the call site.
     */
    protected <T extends View> T bind(@IdRes int res) {
        return findViewById(res);
    }

    /**
     * 401 opens the sign-in route, 200 passes, and any other code shows msg as a toast. Returns
     * true only for 200.
     */
    protected boolean checkCode(int code, String msg) {
        switch (code) {
            case 401:
                ARouter.getInstance().build("/biz/sign/signIn").navigation();
                break;
            case 200:
                break;
            default:
                showToast(msg);
        }
        return code == 200;
    }

    protected void saveToken(String token) {
        mMMKV.encode("token", token);
    }

    protected String obtainToken() {
        return mMMKV.decodeString("token");
    }

    /**
     * clearAll wipes every key in mMMKV, not only "token".
     */
    protected void clearToken() {
        mMMKV.clearAll();
    }
}
