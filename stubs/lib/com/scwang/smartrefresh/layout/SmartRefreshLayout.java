package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry here): keeps the app-wide
 * default header and footer creators. No layout of the app holds the view itself.
 */
public class SmartRefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    /**
     * Only stored here; the library calls it for each layout lacking a header.
     */
    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    public interface DefaultRefreshHeaderCreater {
        View createRefreshHeader(Context context, SmartRefreshLayout layout);
    }

    public interface DefaultRefreshFooterCreater {
        View createRefreshFooter(Context context, SmartRefreshLayout layout);
    }
}
