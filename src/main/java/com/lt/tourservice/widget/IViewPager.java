package com.lt.tourservice.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the main tabs: pages change only through the bottom navigation, never by a swipe, so
 * horizontal drags reach the page (the map pans instead of paging).
 */
public class IViewPager extends ViewPager {

    public IViewPager(Context context) {
        super(context);
    }

    public IViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch to the child pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false hands unclaimed touches back up. setCurrentItem still changes pages.
        return false;
    }
}
