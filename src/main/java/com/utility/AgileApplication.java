package com.utility;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;

/**
 * Base application of the utility module: opens the MMKV store and the router before the app's own
 * set-up runs, since every page and store depends on both.
 */
public class AgileApplication extends Application {

    @Override
    public void onCreate() {
        // Subclasses must call this first. GlobalMixin's MMKV field is created on first use and
        // needs MMKV.initialize to have run.
        super.onCreate();
        MMKV.initialize(this);
        ARouter.init(this);
    }
}
