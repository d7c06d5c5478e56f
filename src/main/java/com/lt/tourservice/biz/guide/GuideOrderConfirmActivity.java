/*
 * Confirms a guide booking. The route, price and guide details arrive as routing extras and are
 * shown read-only, while the visitor picks a date and enters a name and phone number. Tapping the
 * order button checks those three inputs in turn; postOrder then sends them with the guide and
 * route ids and, when checkCode accepts the response, forwards to the success page with the new
 * order's id and code. The notice link shows the popStr text in a popup.
 */
package com.lt.tourservice.biz.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bumptech.glide.Glide;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.guide.GuideSuccessResult;
import com.lt.tourservice.widget.CustomRoundAngleImageView;
import com.lt.tourservice.widget.OrderNoticePop;
import com.makeramen.roundedimageview.RoundedImageView;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.DateFormat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/biz/guide/confirm ")
public class GuideOrderConfirmActivity extends BaseActivity {
    @BindView(R.id.img)
    CustomRoundAngleImageView img;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_head)
    RoundedImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.lin_date)
    LinearLayout linDate;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @Autowired(name = "title")
    String title;

    @Autowired(name = "guide_id")
    String mGuideId;

    @Autowired(name = "guide_name")
    String mGuideName;

    @Autowired(name = "guide_avatar")
    String mGuideAvatar;

    @Autowired(name = "route_id")
    String mRouteId;

    @Autowired(name = "route_name")
    String mRouteName;

    @Autowired(name = "route_price")
    String mRoutePrice;

    @Autowired(name = "route_intro")
    String mRouteIntro;

    @Autowired(name = "route_img")
    String mRouteImg;

    @Autowired(name = "id")
    public int mId;

    @Autowired(name = "popStr")
    String popStr;

    /**
     * Fills the read-only views from the injected extras. The same route price appears both on the
     * route card and as the total in tvMoney.
     */
    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(title);
        tvContent.setText(mRouteName);
        tvPrice.setText("¥" + mRoutePrice);
        tvName.setText(mGuideName);

        // mRouteImg is loaded as given, while the guide avatar is prefixed with
        // Constant.BASE_IMAGE. The two extras must therefore arrive in different forms: a full
        // address and a relative path.
        Glide.with(this).load(mRouteImg).into(img);
        Glide.with(this).load(Constant.BASE_IMAGE + mGuideAvatar).into(imgHead);

        tvMoney.setText("¥" + mRoutePrice);
        // Prefills the phone field from the value stored under "phone" in mMMKV. The visitor can
        // still edit it, and an empty field blocks ordering.
        etTel.setText(mMMKV.decodeString("phone"));
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_guide_order_confirm;
    }

    @OnClick({R.id.lin_date, R.id.tv_order , R.id.tv_order_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_date:
                Date date = new Date();

                Calendar selectedDate = Calendar.getInstance();//系统当前时间
                // Date.getYear counts from 1900, hence the +1900. The picker's range starts at the
                // current moment, so past days cannot be chosen.
                selectedDate.set(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
                Calendar endDate = Calendar.getInstance();
                // The range ends in the year 2100, on the current month, day and time.
                endDate.set(2100, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
                //时间选择器
                new TimePickerBuilder(this, (date1, v) -> {

                    // Only the day is kept, as yyyy-MM-dd. This text is what the validation below
                    // checks and what postOrder sends as booking_date.
                    tvDate.setText(DateFormat.formatDate(date1.getTime(), "yyyy-MM-dd"));
                })
                        .setRangDate(selectedDate, endDate)
                        .build()
                        .show();
                break;
            case R.id.tv_order:
                // Checks run in the order date, name, phone. The first empty one shows its toast
                // and stops, so at most one message appears per tap.
                if (TextUtils.isEmpty(tvDate.getText().toString())) {
                    showToast("请选择日期");
                    return;
                }

                if(TextUtils.isEmpty(etName.getText().toString())){
                    showToast("填写游客姓名");
                    return;
                }

                if(TextUtils.isEmpty(etTel.getText().toString())){
                    showToast("填写游客联系电话");
                    return;
                }

                postOrder();
                break;
            case R.id.tv_order_notice:
                OrderNoticePop.showPopupwindow(this, popStr);
                break;
        }
    }

    /**
     * Every value is read from the views at call time, so the request reflects what is on screen
     * when the button is tapped.
     */
    private void postOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("j_guide_id", mGuideId);
        params.put("j_guide_route_id", mRouteId);
        params.put("name", etName.getText().toString());
        params.put("mobile", etTel.getText().toString());
        params.put("booking_date", tvDate.getText().toString());

        // subscribeOn puts the request on the io scheduler whatever its place in the chain, and
        // observeOn runs the callbacks and checkCode on the main thread. Responses that checkCode
        // rejects are dropped, so onNext runs only for accepted ones.
        Ajax.instance()
                .create(ApiStore.class)
                .postCreateGuideOrder(obtainToken(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe( subscription -> showTip())
                .doOnNext( response -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .doOnComplete(() -> dismissTip())
                .filter(response -> checkCode(response.code, response.message))
                .subscribe(new DisposableSubscriber<GuideSuccessResult>() {
                    @Override
                    public void onNext(GuideSuccessResult result) {
                        // Passes the booking details, plus the order id and code assigned by the
                        // server, to the success page.
                        ARouter
                                .getInstance()
                                .build("/biz/guide/order/success")
                                .withString("guide_id" , mGuideId)
                                .withString("guide_name", mGuideName)
                                .withString("route_id", mRouteId)
                                .withString("booking_date", tvDate.getText().toString())
                                .withString("route_name", mRouteName)
                                .withInt("id" , result.data.id)
                                .withString("code" , result.data.code)
                                .navigation();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
