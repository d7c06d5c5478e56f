/*
 * Unlike the library, it reads no tab styling from the XML attributes and draws no selection
 * indicator, so a selected tab differs from the others only by its selected state.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XTabLayout (not served by any registry here), which follows the design library's
 * TabLayout of its time: a row of tabs, one selected; a tap selects a tab and tells the single
 * OnTabSelectedListener. setupWithViewPager rebuilds the tabs from the pager's titles, follows the
 * pager's page, and installs a listener that moves the pager, which setOnTabSelectedListener
 * replaces.
 */
public class XTabLayout extends HorizontalScrollView {

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelected;
    private OnTabSelectedListener mListener;
    private int mMode = 1;
    private ViewPager mViewPager;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            if (tab != null && tab != mSelected) selectTab(tab);
        }
    };

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.mView, tabParams());
        if (setSelected) selectTab(tab);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    /** 0 scrollable (tabs at their own width), 1 fixed (tabs share the width). */
    public void setTabMode(int mode) {
        mMode = mode;
        for (Tab tab : mTabs) tab.mView.setLayoutParams(tabParams());
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(mPageListener);
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = null;
        for (int i = 0; i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)), false);
        if (adapter.getCount() > 0) selectTab(getTabAt(viewPager.getCurrentItem()));
    }

    /**
     * Unlike the library, selecting a tab does not scroll the strip to bring that tab into view.
     */
    void selectTab(Tab tab) {
        if (tab == mSelected) {
            if (mListener != null) mListener.onTabReselected(tab);
            return;
        }
        Tab old = mSelected;
        mSelected = tab;
        if (old != null) {
            old.mView.setSelected(false);
            if (mListener != null) mListener.onTabUnselected(old);
        }
        tab.mView.setSelected(true);
        if (mListener != null) mListener.onTabSelected(tab);
    }

    private LinearLayout.LayoutParams tabParams() {
        return mMode == 0 ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** A tab shows its icon above its text until a custom view replaces both. */
    public static final class Tab {
        private final XTabLayout mParent;
        private final FrameLayout mView;
        private final TextView mDefault;
        private View mCustomView;
        private int mPosition = -1;

        Tab(XTabLayout parent) {
            mParent = parent;
            mView = new FrameLayout(parent.getContext());
            mDefault = new TextView(parent.getContext());
            mDefault.setGravity(Gravity.CENTER);
            mView.addView(mDefault, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mView.setOnClickListener(v -> mParent.selectTab(this));
        }

        public Tab setText(CharSequence text) {
            mDefault.setText(text);
            return this;
        }

        public Tab setIcon(int resId) {
            mDefault.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            return this;
        }

        public Tab setCustomView(int layoutResId) {
            mView.removeAllViews();
            mCustomView = LayoutInflater.from(mView.getContext()).inflate(layoutResId, mView, false);
            mView.addView(mCustomView);
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public int getPosition() {
            return mPosition;
        }
    }
}
