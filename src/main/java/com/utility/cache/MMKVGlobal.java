package com.utility.cache;

import com.tencent.mmkv.MMKV;

/**
 * DES: 相当于 SharedPreferences,  代理 了一下 在外面是 单例即可！
 */

public class MMKVGlobal {


    private static MMKVGlobal mInstance;

    /**
     * Lazy singleton guarded by the class lock.
     */
    public static MMKVGlobal instance() {
        if (mInstance == null) {
            synchronized (MMKVGlobal.class) {
                if (mInstance == null) {
                    mInstance = new MMKVGlobal();
                }
            }
        }
        return mInstance;
    }


    private MMKV mInstanceMMKV;

    /**
     * The "AppGlobal" store is opened once and then reused. Every caller through GlobalMixin
     * shares this one MMKV instance.
     */
    public MMKV initInstanceAppGlobal() {
        if (mInstanceMMKV == null) {
            synchronized (MMKVGlobal.class) {
                if (mInstanceMMKV == null) {
                    //相应的，同一个ID只能在同一个进程中使用。
                    mInstanceMMKV = MMKV.mmkvWithID("AppGlobal");
                }
            }
        }
        return mInstanceMMKV;
    }


}
