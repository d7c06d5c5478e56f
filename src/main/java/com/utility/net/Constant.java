package com.utility.net;

import android.support.annotation.NonNull;

/**
 * Des: 常量管理
 */

public class Constant {

    /**
     * 环境
     */
    public enum Env {
        DEV,// 测试
        PRODUCT// 生产
    }


    /**
     * Fixed when the class loads; changing the environment means changing this argument. The
     * system property tourservice.base.url, when set, points the app at another server.
     */
    public static final String BASE_URL = System.getProperty("tourservice.base.url", sectionBaseUrl(Env.PRODUCT));


    /**
     * Relies on BASE_URL ending with '/', so "uploads/" joins without a double or missing slash.
     */
    public static final String BASE_IMAGE = BASE_URL + "uploads/";


    /**
     * Returns "" for a constant the switch does not handle.
     */
    public static String sectionBaseUrl(@NonNull Env env) {
        String baseUrl = "";
        switch (env) {
            case DEV:
                baseUrl = "http://dev.journey.example/";
                break;
            case PRODUCT:
                baseUrl = "https://api.journey.example/";
                break;
        }
        return baseUrl;
    }


    /**
     * Endpoint paths begin with '/', which Retrofit resolves against the host root rather than the
     * base URL's path.
     */
    public static String VISITOR_INFO_DETAILS = "/api/journey/tip/index";


    public static String ACTIVITY_DETAILS = "/api/journey/activity/index";


    public static String HISTORY_DETAIL = "/api/journey/culture/index";


    public static String MODULE_DETAILS = "/api/journey/custom/module/detail";


    public static String ABOUT_US = "/api/journey/setting/about";


    public static String USER_AGREEMENT = "/api/journey/setting/xieyi";


    public static String SECRET_PROVISION = "/api/journey/setting/tiaokuan";


    public static String COMPLAINT_DETAIL = "/api/journey/complaint/detail";

}
