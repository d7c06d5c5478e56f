/*
 * Gives every implementing class one shared MMKV store and one shared Gson instance as interface
 * constants.
 */
package com.utility.base;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.utility.cache.MMKVGlobal;

public interface GlobalMixin {


    /**
     * 静态初始化 Global MMKV 统一使用
     */
    MMKV mMMKV = MMKVGlobal.instance().initInstanceAppGlobal();

    Gson mGson = new Gson();


}
