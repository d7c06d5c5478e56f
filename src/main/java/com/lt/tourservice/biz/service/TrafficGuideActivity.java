/*
 * Shows a traffic-guide page with the destination address, an expandable list of traffic entries
 * and a navigation button. initial starts a high-accuracy location client that reports every 2000
 * ms to onLocationChanged, which keeps the latest fix in loc_now. At the same time it requests the
 * guide data, whose coordinates become loc_end. Tapping the navigation row opens a NativeDialog
 * only when both ends are set, and the back icon finishes the activity. onDestroy stops and
 * releases the location client.
 */
package com.lt.tourservice.biz.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.GuideDetailsResult;
import com.lt.tourservice.nav.Location;
import com.lt.tourservice.nav.NativeDialog;
import com.lt.tourservice.widget.IconFont;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;
import com.utility.widget.ToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@ToolBar(hasShow = false)
@Route(path = "/biz/traffic/guide")
public class TrafficGuideActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.ictv_left1)
    IconFont ictvLeft;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.lin_nav)
    LinearLayout linNav;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private LatLng latLng;
    /**
     * The latest successful device fix. It is null until the first fix arrives, and until then the
     * navigation tap does nothing.
     */
    private Location loc_now;
    /**
     * The destination built from the guide response. It stays null while the response is pending,
     * or when its latitude or longitude is an empty string.
     */
    private Location loc_end;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_traffic_guide;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        hideStatusTitleBar();
        // The client keeps the listener and options set below and must be stopped and destroyed in
        // onDestroy.
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位，每隔固定时间发起一次定位请求
        mlocationClient.startLocation();

        recy.setLayoutManager(new LinearLayoutManager(this));
        // doOnNext runs before filter, so the tip is dismissed even when a non-200 response is
        // then dropped.
        showTip();
        Ajax.instance().create(ApiStore.class).obtainTrafficGuide().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> dismissTip())
                .doOnError(throwable -> {
                    dismissTip();
                })
                .filter(response -> response.code == 200)
                .subscribe(new DisposableSubscriber<IResponse<GuideDetailsResult.TrafficGuideResult>>() {
                    @Override
                    public void onNext(IResponse<GuideDetailsResult.TrafficGuideResult> response) {
                        // Both coordinate strings must be non-empty before Float.valueOf parses
                        // them. A non-numeric value such as "abc" throws NumberFormatException
                        // here.
                        if (!response.data.latitude.equals("") && !response.data.longitude.equals("")) {
                            loc_end = new Location(Float.valueOf(response.data.latitude), Float.valueOf(
                                    response.data.longitude), response.data.address);
                        }
                        // A new adapter replaces the previous one each time a response arrives.
                        recy.setAdapter(new TrafficAdapter(R.layout.item_traffic_guide, response.data.traffic));
                        tvAddress.setText(response.data.address);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Only a fix whose error code equals LOCATION_SUCCESS updates latLng and loc_now. A failed fix
     * is logged and a null one is ignored, and in both cases the previous fix stays in place.
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (loc != null) {
            if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                loc.getLocationType();//获取当前定位结果来源
                loc.getLatitude();//获取纬度
                loc.getLongitude();//获取经度
                loc.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(loc.getTime());
                df.format(date);//定位时间
                Log.d("dsdsdsdsds", loc.getLatitude() + "/" + loc.getLongitude());
                latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                loc_now = new Location(loc.getLatitude(), loc.getLongitude(), loc.getAddress());
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initial created the client.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    @OnClick({R.id.ictv_left1, R.id.lin_nav})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ictv_left1:
                finish();
                break;
            case R.id.lin_nav:

                // Both ends must exist, and loc_now must give both of its string forms, before the
                // dialog opens; otherwise the tap does nothing.
                if (loc_now != null && loc_end != null
                        && loc_now.getStringLatLng() != null && loc_now.getStringLngLat() != null) {
                    Log.d("TrafficGuideActivity", loc_now.getStringLatLng() + "/" + loc_end.getStringLatLng());
                    new NativeDialog(this, loc_now, loc_end).show();
                }
                break;
        }
    }

    /**
     * Renders each traffic entry's title, icon and HTML content. Whether the content is expanded
     * is stored in the item's is_show flag.
     */
    private class TrafficAdapter extends BaseQuickAdapter<GuideDetailsResult.TrafficGuideResult.TrafficResult,
            BaseViewHolder> {

        public TrafficAdapter(int layoutId, @Nullable List<GuideDetailsResult.TrafficGuideResult.TrafficResult> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GuideDetailsResult.TrafficGuideResult.TrafficResult item) {
            helper.setText(R.id.tv_title, item.title);
            ImageView img = helper.getView(R.id.img_guide);
            Glide.with(mContext).load(Constant.BASE_IMAGE + item.icon).into(img);
            // Html.fromHtml turns the entry's HTML markup into styled text for the TextView.
            Spanned spanned = Html.fromHtml(item.content);
            showLog("spanned" + spanned);
            helper.setText(R.id.tv_web, spanned);
            helper.setOnClickListener(R.id.lin, v -> {
                // The flag lives on the data item, not on the view, so it survives row recycling.
                // Redrawing every row makes convert reapply the visibility and the arrow.
                item.is_show = !item.is_show;
                notifyDataSetChanged();
            });
            // setGone shows the content when is_show is true. For example, true shows tv_web with
            // icon_down, and false hides it and shows icon_right.
            helper.setGone(R.id.tv_web, item.is_show);
            helper.setBackgroundRes(R.id.img, item.is_show ? R.drawable.icon_down : R.drawable.icon_right);
        }


    }

}
