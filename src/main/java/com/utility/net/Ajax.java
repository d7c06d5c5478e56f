package com.utility.net;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit + RxJava + 通用 请求 参数等！
 */

public class Ajax {
    public static final String TAG = "Ajax";

    private static final int TIME_OUT = 15;

    private final String URL_BASE = Constant.BASE_URL;

    private Retrofit.Builder mBuilder;

    private Ajax() {
        mBuilder = new Retrofit.Builder();
    }

    private static Ajax sSingleton;

    public static Ajax instance() {
        if (sSingleton == null) {
            synchronized (Ajax.class) {
                if (sSingleton == null) {
                    sSingleton = new Ajax();
                }
            }
        }
        return sSingleton;
    }


    /**
     * Every call goes through the same shared Retrofit.Builder, adding converter and call adapter
     * factories again, and builds a new Retrofit with a new OkHttpClient.
     */
    public <T> T create(String serviceAddress, Class<T> service) {
        return mBuilder
                .baseUrl(serviceAddress)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(obtainOKHttpClient())
                .build()
                .create(service);
    }

    /**
     * Same as the overload above, but uses Constant.BASE_URL as the base.
     */
    public <T> T create(Class<T> service) {
        return mBuilder
                .baseUrl(URL_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(obtainOKHttpClient())
                .build()
                .create(service);
    }

    private static OkHttpClient obtainOKHttpClient() {
        //打印 请求 日志
        // Bodies and headers carry passwords and tokens: logged only when debug logging is switched
        // on for the tag (setprop log.tag.HttpLogInfo DEBUG), never by default.
        HttpLoggingInterceptor.Level level_body = Log.isLoggable("HttpLogInfo", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;

        // When on, BODY level logs full request and response bodies through HttpLogger at error level.
        HttpLoggingInterceptor interceptor_body = new HttpLoggingInterceptor(new HttpLogger(HttpLogger.LoggerLevel.E));
        interceptor_body.setLevel(level_body);

        // Only the read timeout is set, to 15 seconds. Connect and write timeouts keep OkHttp's
        // defaults.
        return new OkHttpClient.Builder()
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(interceptor_body)
                .build();
    }
}
