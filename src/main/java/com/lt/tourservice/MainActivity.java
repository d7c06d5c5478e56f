/*
 * Hosts the main tab screen: a pager of four fragments kept in step with a bottom radio group,
 * plus a startup check for a newer app version. Choosing a radio button moves the pager and sets
 * the status bar color. Swiping checks the matching radio button, which calls onCheckedChanged
 * again with the page already in place. The version request runs on an IO thread and shows a tip
 * while it is pending. Only 200-code responses whose version compares as 1 against the installed
 * version name reach Update.updateApp. RESULT_OK results are forwarded to every attached fragment,
 * and the navigation callbacks do nothing.
 */
package com.lt.tourservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.fragment.HomeFrag;
import com.lt.tourservice.fragment.NavigationFrag;
import com.lt.tourservice.fragment.PersonFrag;
import com.lt.tourservice.fragment.ShopFrag;
import com.lt.tourservice.fragment.StrategyFrag;
import com.lt.tourservice.widget.IViewPager;
import com.lt.tourservice.widget.update.CompareVersion;
import com.lt.tourservice.widget.update.Update;
import com.utility.cache.LoginStore;
import com.utility.net.Ajax;
import com.utility.net.IResponse;
import com.utility.util.CheckPermission;
import com.utility.util.JsonFormat;
import com.utility.util.MyFragmentPagerAdapter;
import com.utility.widget.ToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/biz/main")
@ToolBar(hasShow = false)
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, INaviInfoCallback {
    private RadioGroup mNav;
    public IViewPager mPager;
    private List<Fragment> fragmentList;
    private HomeFrag homeFrag;
    private NavigationFrag navigationFrag;
    private StrategyFrag strategyFrag;
    private PersonFrag personalFrag;
    private ShopFrag shopFrag;
    /**
     * Time of the last back press that showed the exit toast, and 0 until the first one.
     */
    private long mExitTime;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        mPager = bind(R.id.viewpager);
        mNav = bind(R.id.rgBottomNav);
        initViewPager();
        mNav.setOnCheckedChangeListener(this);
        // Subscribes on IO and observes on the main thread, so showTip, dismissTip and onNext all
        // run on the UI thread.
        Ajax.instance().create(ApiStore.class).update()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(iResponse -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(this::dismissTip)
                .filter(response -> response.code==200)
                .subscribe(new DisposableSubscriber<IResponse>() {
                    // Errors are ignored here, and the tip has already been dismissed by
                    // doOnError.
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onNext(IResponse response) {
                        // Serializes response.data back to JSON and reads its "version" field,
                        // then compares it with the installed version name. Only a result of 1
                        // starts the update, and it passes the same JSON.
                        if (CompareVersion.compareVersion(JsonFormat.formatJson(new Gson().toJson(response.data), "version").get("version").toString(), CompareVersion.getVersionName(MainActivity.this))==1){
                            Update.updateApp(MainActivity.this,new Gson().toJson(response.data));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * After the move, onPageSelected checks the matching radio button, so the bottom bar follows.
     */
    public void setPager(int position) {
        mPager.setCurrentItem(position);
    }

    private void initViewPager() {
        homeFrag = new HomeFrag();
        navigationFrag = new NavigationFrag();
        strategyFrag = new StrategyFrag();
        shopFrag=new ShopFrag();
        personalFrag = new PersonFrag();
        fragmentList = new ArrayList<Fragment>();
        // List index is the page position that onCheckedChanged and onPageSelected map to radio
        // ids, so all three must change together when a tab is added.
        fragmentList.add(0,homeFrag);
        fragmentList.add(1,navigationFrag);
        fragmentList.add(2,strategyFrag);
        fragmentList.add(3,personalFrag);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        // Starts with the same color the home tab sets in onCheckedChanged.
        setStatusBar(Color.parseColor("#31c79e"));
        // A limit of 3 with four pages keeps every fragment alive whichever page is shown.
        mPager.setOffscreenPageLimit(3);
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_nav_home:
                setStatusBar(Color.parseColor("#31c79e"));
                mPager.setCurrentItem(0, true);
                break;
            case R.id.rb_nav_navigation:
                setStatusBar(Color.parseColor("#ffffff"));
                mPager.setCurrentItem(1, true);
                break;
            case R.id.rb_nav_strategy:
                setStatusBar(Color.parseColor("#ffffff"));
                mPager.setCurrentItem(2, true);
                break;
            case R.id.rb_nav_personal:
                // The personal page is shown even when not logged in, and the sign-in route is
                // opened on top of it.
                mPager.setCurrentItem(3, true);
                setStatusBar(Color.parseColor("#31c79e"));
                if (!LoginStore.getInstance().isLoginSuccess()){
                  ARouter.getInstance().build("/biz/sign/signIn").navigation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 stops a held key from counting as the second press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // Example: a first press at time t shows the toast, because mExitTime starts at 0. A
            // second press at t+1500 is within 2000 ms and finishes. One at t+2500 shows the toast
            // again and restarts the window.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                mExitTime = System.currentTimeMillis();
                showToast("再按一次退出");
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    mNav.check(R.id.rb_nav_home);
                    break;
                case 1:
                    mNav.check(R.id.rb_nav_navigation);
                    break;
                case 2:
                    mNav.check(R.id.rb_nav_strategy);
                    break;
                case 3:

                    mNav.check(R.id.rb_nav_personal);
                    break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are not forwarded at all.
        if (resultCode != Activity.RESULT_OK) return;
        // Each attached fragment gets every result whatever its requestCode, so each must filter
        // its own codes.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置沉浸式系统栏颜色
     *
     * @param color
     *            颜色值
     */
    protected void setStatusBar(int color) {
        StatusBarUtil.setColorNoTranslucent(this,color);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks run on every resume.
        CheckPermission.permission(this, 3);
        CheckPermission.permission(this, 6);
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean navigationMode) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

}
