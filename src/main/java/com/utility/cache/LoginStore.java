/*
 * Stores the login flag in the shared MMKV store under one key through a lazily created singleton.
 * The getter gives false when nothing has been written, and the setter writes to the same store.
 */
package com.utility.cache;

import com.utility.base.GlobalMixin;

/**
 * DES: 是否登录 MMKV 缓存
 */

public class LoginStore implements GlobalMixin {

    private final String LOGIN_STATUS_KEY = "isLoginSuccess";


    public boolean isLoginSuccess() {
        return mMMKV.decodeBool(LOGIN_STATUS_KEY);
    }


    public void setLoginSuccess(boolean loginSuccess) {
        mMMKV.encode(LOGIN_STATUS_KEY, loginSuccess);
    }

    private LoginStore() {

    }

    private static LoginStore mInstance;

    public static LoginStore getInstance() {
        if (mInstance == null) {
            synchronized (LoginStore.class) {
                if (mInstance == null) {
                    mInstance = new LoginStore();
                }
            }
        }
        return mInstance;
    }
}
