/*
 * Runs process-wide setup when Android creates the Application. After the superclass runs, it
 * installs default SmartRefreshLayout header and footer factories. It passes Bugly the channel
 * that Walle reads from the installed package before starting Bugly, starts Mapbox with the token
 * from string resources, and registers MiPush. getHandler exposes a static DemoHandler slot that
 * starts null, and DemoHandler logs each non-empty String message under the tag MIPUSH.
 */
package com.lt.tourservice.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lt.tourservice.MainActivity;
import com.lt.tourservice.R;
import com.mapbox.mapboxsdk.Mapbox;
import com.meituan.android.walle.WalleChannelReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.utility.AgileApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

public class BaseApplication extends AgileApplication {

    public static final String TAG = "com.lt.tourservice";
    private static MainActivity sMainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        initRefreshLayout();
        Bugly.setAppChannel(this, WalleChannelReader.getChannel(this));
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);
        Mapbox.getInstance(getApplicationContext(), getResources().getString(R.string.mapbox_access_token));
        //小米推送
        MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    private void initRefreshLayout() {
        // These are static defaults, so they have to be set before any SmartRefreshLayout is
        // built; Application.onCreate runs before every screen.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> new ClassicsFooter(context));
    }

    private static DemoHandler sHandler = null;

    public static DemoHandler getHandler() {

        return sHandler;
    }

    /**
     * 记录推送消息的Handler。
     */
    public static class DemoHandler extends Handler {

        private Context context;

        public DemoHandler(Context context) {

            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {

            // obj must be a String or null: any other type throws ClassCastException here, and
            // null or an empty string logs nothing.
            String s = (String) msg.obj;

            MainActivity activity = sMainActivity;

            if (!TextUtils.isEmpty(s)) {

                Log.d("MIPUSH", s);

            }

        }

    }
}
