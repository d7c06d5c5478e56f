/*
 * Shows one guide booking. ARouter fills the title and order id, and initial sets the title and
 * requests the order. The result, handled on the main thread, fills the bound views, the QR block
 * and the status label. fetchRemote reads mId, so injection must have run before initial, and
 * setContent writes straight into the bound views.
 */
package com.lt.tourservice.biz.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.guide.GuideOrderDetailResult;
import com.utility.net.Ajax;
import com.utility.util.qrcode.QRCodeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * This is the route that GuideOrderSuccessActivity's detail button opens, passing "title" and
 * "id".
 */
@Route(path = "/biz/guide/order/detail")
public class GuideOrderDetailPage extends BaseActivity {
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "id")
    int mId;

    @BindView(R.id.tv_qrContentDescribe)
    TextView mTvOrderDescribe;
    @BindView(R.id.tv_qrContentTip_value)
    TextView mTvOrderDate;
    @BindView(R.id.tv_qrContentDynamicTip_key)
    TextView mTvOrderDynamicTipKey;
    @BindView(R.id.tv_qrContentDynamicTip_value)
    TextView mTvOrderReserveGuide;
    //预约人姓名
    @BindView(R.id.tv_guide_order_personalName)
    TextView mTvOrderPersonalName;
    //预约人手机号
    @BindView(R.id.tv_guide_order_personalPhone)
    TextView mTvOrderPersonalPhone;
    //订单编号
    @BindView(R.id.tv_guide_order_sn)
    TextView mTvOrderSN;
    //订单金额
    @BindView(R.id.tv_guide_order_price)
    TextView mTvOrderPrice;

    //二维码编号
    @BindView(R.id.tv_qrCode_sn)
    TextView mTvQrCode;
    //状态栏
    @BindView(R.id.tv_status)
    TextView mTvStatus;

    @BindView(R.id.iv_qrCode)
    ImageView mIvQRCode;
    @BindView(R.id.lin_qr)
    ConstraintLayout mLinQr;


    @Override
    protected int fetchLayoutId() {
        return R.layout.act_guide_order_detail;
    }

    /**
     * With no "id" extra, mId stays 0 and that value is still sent to the server.
     */
    @Override
    protected void initial(@Nullable Bundle state) {
        setTitle(mTitle);
        fetchRemote(mId);
    }

    /**
     * Requests the order on an IO thread and handles it on the main thread. The loading tip shows
     * on subscribe and is hidden on the first item, an error or completion. The filter drops any
     * response whose code is not 200, so the page stays unfilled and shows no toast. A null data
     * field in a 200 response fails the map and reaches onError.
     */
    private void fetchRemote(int orderId){
        Ajax.instance().create(ApiStore.class)
                .obtainGuideOrderDetail(obtainToken(),orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(result -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(() -> dismissTip())
                .filter(result -> result.code == 200)
                .map(result -> result.data)
                .subscribe(new DisposableSubscriber<GuideOrderDetailResult>() {
                    @Override
                    public void onNext(GuideOrderDetailResult guideOrderDetailResult) {
                        setContent(guideOrderDetailResult);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Writes the order fields into the views, then picks the QR block's visibility and the status
     * label from result.status.
     */
    private void setContent(GuideOrderDetailResult result){
        mTvOrderDescribe.setText(result.guideRouteName);
        mTvOrderDate.setText(result.bookingDate);
        mTvOrderReserveGuide.setText(result.guideName);

        mTvOrderPersonalName.setText(result.name);
        mTvOrderPersonalPhone.setText("手机号 "+result.mobile);

        mTvOrderDynamicTipKey.setText("预定导游：");

        mTvOrderSN.setText(result.orderSn);
        // Prefixes the yuan sign, e.g. a price of 88.5 shows as ¥88.5.
        mTvOrderPrice.setText(String.format("%s%s","¥",result.price));

        mTvQrCode.setText(result.code);
        // Statuses above 3, which the switch below labels as cancellations, hide the QR block.
        // Statuses up to 3 draw a 125 by 125 QR bitmap from result.code.
        if (result.status>3){
            mLinQr.setVisibility(View.GONE);
        }else {
            mLinQr.setVisibility(View.VISIBLE);
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(result.code, 125, 125);
            Glide.with(mContext).load(bitmap).into(mIvQRCode);
        }
        // Stays empty for any status outside 1 to 5, so the status bar then shows no text.
        String status = "";
        switch (result.status){
            case 1://预定中
                status = "预订中";
                break;
            case 2://待评价（用过）
                status = "待评价";
                break;
            case 3://已经评价
                status = "已评价";
                break;
            case 4://用户取消
                status = "用户取消";
                break;
            case 5://后台取消
                status = "后台取消";
                break;
        }
        mTvStatus.setText(status);

    }


}
