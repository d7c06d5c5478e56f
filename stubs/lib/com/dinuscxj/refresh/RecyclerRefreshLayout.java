/*
 * Unlike the library, no refresh indicator is drawn: pulling and refreshing only move the content
 * view down.
 */
package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for RecyclerRefreshLayout (not served by any registry here): holds one content view;
 * pulling it down from its top past the trigger distance and letting go starts a refresh and calls
 * the listener. The content stays pulled down until setRefreshing(false). As in the library,
 * setRefreshing(true) from code does not call the listener.
 */
public class RecyclerRefreshLayout extends FrameLayout {

    private final int mTouchSlop;
    private final int mTrigger;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // The content jumps to or from the trigger offset at once, whereas the library animates
        // its refresh view and target into place.
        if (getChildCount() > 0) getChildAt(0).setTranslationY(refreshing ? mTrigger : 0);
    }

    private boolean startsDrag(MotionEvent ev) {
        View target = getChildAt(0);
        return !mRefreshing && target != null && ev.getY() - mDownY > mTouchSlop && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsDrag(ev)) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = startsDrag(ev);
                if (mDragging) getChildAt(0).setTranslationY(Math.max(0, pulled));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean start = mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mTrigger;
                mDragging = false;
                if (!mRefreshing) setRefreshing(start);
                if (start && mListener != null) mListener.onRefresh();
                return true;
            default:
                return true;
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
