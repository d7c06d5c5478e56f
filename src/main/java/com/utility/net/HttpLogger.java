/*
 * Sends OkHttp logging-interceptor lines to Logcat under the tag HttpLogInfo at a priority fixed
 * when the logger is constructed. The no-argument constructor uses debug.
 */
package com.utility.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * des:okhttp  请求 日志
 *
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {


    public enum LoggerLevel {
        D, E, V
    }

    private LoggerLevel mLevel = LoggerLevel.D;


    public HttpLogger() {

    }

    public HttpLogger(LoggerLevel level) {
        mLevel = level;
    }

    @Override
    public void log(String message) {
        // Each message is written at exactly one priority; the levels differ only in which Logcat
        // filter shows them.
        switch (mLevel) {
            case D:
                Log.d("HttpLogInfo", message);
                break;
            case E:
                Log.e("HttpLogInfo", message);
                break;
            case V:
                Log.v("HttpLogInfo", message);
                break;
        }

    }
}
