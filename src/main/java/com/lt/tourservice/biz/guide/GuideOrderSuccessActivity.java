/*
 * Confirms a guide booking. initial writes the injected extras into the text views and draws a QR
 * image of mCode at the image view's measured size. Two buttons lead back to the main route or on
 * to the order detail page with this booking's id.
 */
package com.lt.tourservice.biz.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lt.tourservice.R;
import com.lt.tourservice.base.BaseActivity;
import com.utility.util.qrcode.QRCodeUtil;
import com.utility.widget.ToolBar;

/**
 * Registered with ARouter under this path; the ToolBar annotation sets hasShow to false for this
 * screen.
 */
@Route(path = "/biz/guide/order/success")
@ToolBar(hasShow = false)
public class GuideOrderSuccessActivity extends BaseActivity{

    @Autowired(name = "guide_name")
    public String mGuideName;
    @Autowired(name = "booking_date")
    public String mBookingDate;
    @Autowired(name = "route_name")
    public String mRouteName;
    @Autowired(name = "code")
    public String mCode;
    @Autowired(name="id")
    public int mId;


    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_guide_show_orderDetail)
    TextView tvGuideShowOrderDetail;
    @BindView(R.id.tv_route)
    TextView tvRoute;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.img_code)
    ImageView mImg;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;


    @Override
    protected int fetchLayoutId() {
        return R.layout.act_guide_order_success;
    }

    @Override
    protected void initial(@Nullable Bundle state) {
        tvTime.setText(mBookingDate);
        tvRoute.setText(mRouteName);
        tvGuide.setText(mGuideName);
        tvCode.setText(mCode);

        // generate the QR code once the image view has been measured
        mImg.post(()->{
            // The size is read here rather than directly in initial, where width and height can
            // still be 0.
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(mCode, mImg.getWidth(), mImg.getHeight());
            Glide.with(mContext).load(bitmap).into(mImg);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both buttons share this handler and are told apart by view id. The detail route gets the
     * "title" and "id" keys that GuideOrderDetailPage injects, with mId as the order id.
     */
    @OnClick({R.id.tv_ok, R.id.tv_guide_show_orderDetail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                ARouter.getInstance().build("/biz/main").navigation();
                break;
            case R.id.tv_guide_show_orderDetail:
                ARouter.getInstance().build("/biz/guide/order/detail")
                        .withString("title", "订单详情")
                        .withInt("id",mId)
                        .navigation();
                break;
        }
    }
}
