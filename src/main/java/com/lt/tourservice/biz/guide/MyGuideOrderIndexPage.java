/*
 * Shows the user's guide orders as three tabs. initial sets the page title from mTitle and builds
 * one list fragment per tab, with the tab index as its "type" argument. It then hands the
 * fragments and titles to a pager adapter that is linked to the tab layout.
 */
package com.lt.tourservice.biz.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.lt.tourservice.R;
import com.lt.tourservice.base.BaseActivity;
import com.utility.util.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/biz/guide/my/order")
public class MyGuideOrderIndexPage extends BaseActivity {


    @BindView(R.id.tab)
    XTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Autowired(name = "title")
    String mTitle;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {

        setTitle(mTitle);

        //int type 一共是有多少Tab
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("type", String.valueOf(i));
            fragmentList.add(i, MyGuideOrderListFrag.newInstance(bundle));
        }
        titles.add("全部订单");
        titles.add("预定中");
        titles.add("已完成");


        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles));

        mTabLayout.setupWithViewPager(mViewPager);

        //设置缓存页面最大个数
        mViewPager.setOffscreenPageLimit(3);

        //根据Tab的个数设置
        if (titles.size() >= 4) {
            mTabLayout.setTabMode(0);
        }

    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_my_guide_order_index;
    }



}
