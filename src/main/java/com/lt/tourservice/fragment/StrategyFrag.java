/*
 * Builds a two-page screen that pairs a strategy list and a travel-notes list in a ViewPager under
 * an XTabLayout strip. Titles, icons and fragments are parallel lists matched by index, so
 * position 0 is strategy and position 1 is travels. After the tabs are linked to the pager, each
 * tab gets the tab_item custom view, and the selected tab is styled bold, at 17 sp, in colour
 * 0xFF31C79E. A listener then restyles tabs as the selection changes and moves the pager to match.
 */
package com.lt.tourservice.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.base.BaseFrag;
import com.lt.tourservice.biz.strategy.StrategyIndexFrag;
import com.lt.tourservice.biz.travels.TravelsIndexFrag;
import com.utility.util.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StrategyFrag extends BaseFrag {
    private ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private XTabLayout mTabLayout;
    private List<String> titles = new ArrayList<>();
    /**
     * Icons by tab position; the loop below indexes this array by tab number, so more than two
     * tabs would run past its end.
     */
    private int[] images = {R.drawable.icon_tab_strategy, R.drawable.icon_tab_travel};

    @Override
    protected void initialize(View rootView, Bundle savedInstance) {
        titles.add(getString(R.string.rb_nav_strategy));
        titles.add(getString(R.string.tv_travels));
        mViewPager = bind(R.id.vp_strategy);
        mTabLayout = bind(R.id.tab_strategy);
        /*********初始化ViewPager管理的fragment***************************************************/
        mTabLayout.addTab(mTabLayout.newTab()
                .setIcon(images[0])
                .setText(titles.get(0)), true);//添加tab选项卡
        mTabLayout.addTab(mTabLayout.newTab()
                .setIcon(images[1])
                .setText(titles.get(1)), false);
        fragmentList = new ArrayList<>();
        fragmentList.add(new StrategyIndexFrag());
        fragmentList.add(new TravelsIndexFrag());
        // The adapter takes the same titles list, so page titles and tab labels share one source
        // and one order.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles));//给ViewPager设置适配器
        // The custom views are applied after this call, to whichever tabs exist once the strip is
        // linked to the pager.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            // Only tab 0 starts selected, so it alone gets the selected style here; later changes
            // are handled by the listener.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tv).setSelected(true);
                TextView tv = tab.getCustomView().findViewById(R.id.tv);
                tv.setTextColor(0xFF31C79E);
                tv.setTextSize(17);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            }
            ((TextView) tab.getCustomView().findViewById(R.id.tv)).setText(titles.get(i));
            ((ImageView) tab.getCustomView().findViewById(R.id.img)).setImageResource(images[i]);

        }
        // Selecting a tab applies the bold, 17 sp style and moves the pager to the tab's position.
        // Unselecting restores normal weight, 15 sp and colour 0xFF888888, so exactly one label
        // looks selected at a time.
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv).setSelected(true);
                TextView tv = tab.getCustomView().findViewById(R.id.tv);
                tv.setTextColor(0xFF31C79E);
                tv.setTextSize(17);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv).setSelected(false);
                TextView tv = tab.getCustomView().findViewById(R.id.tv);
                tv.setTextColor(0xFF888888);
                tv.setTextSize(15);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // With only two pages, a limit of 1 keeps the page that is not shown alive, so switching
        // tabs does not rebuild its view.
        mViewPager.setOffscreenPageLimit(1);

    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.frag_strategy;
    }

}
