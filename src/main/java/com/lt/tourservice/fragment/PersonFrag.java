/*
 * Shows the user's profile header and a menu of entries, and fetches the customer-service contact
 * details once when the view is initialized. Each onResume re-reads the login state from
 * LoginStore. When signed in, it loads the profile through ApiStore and fills the name, sex icon
 * and avatar; when signed out, it shows a sign-in prompt and the placeholder head. The fetched
 * profile is kept as JSON in mPersonalJson and handed to the edit page, whose result triggers a
 * reload. Menu clicks route through ARouter, with four entries first sending signed-out users to
 * sign-in, and the service entry opens a popup window built from the stored contact strings.
 */
package com.lt.tourservice.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.gson.Gson;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseFrag;
import com.lt.tourservice.biz.personal.edit.PersonalEditPage;
import com.lt.tourservice.bean.personal.PersonResult;
import com.utility.base.GlobalMixin;
import com.utility.cache.LoginStore;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;
import com.utility.util.ButtonUtils;
import com.utility.util.CallPhoneUtils;
import com.utility.util.CheckPermission;
import com.utility.util.JsonFormat;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Map;

public class PersonFrag extends BaseFrag {


    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.lin_my_message)
    LinearLayout linMyMessage;
    @BindView(R.id.lin_setting)
    LinearLayout linSetting;
    @BindView(R.id.lin_about_us)
    LinearLayout linAboutUs;
    @BindView(R.id.refresh)
    RecyclerRefreshLayout refresh;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_sex)
    ImageView imgSex;

    /**
     * Profile serialized with Gson on each successful fetch and passed as infoJson to the edit
     * page; it stays null until the first fetch succeeds.
     */
    private String mPersonalJson;
    @Override
    protected void initialize(View rootView, Bundle savedInstance) {
        // Requests the contact details on an io thread and delivers them on the main thread, and
        // only responses that pass checkCode reach onNext. The values arrive asynchronously, so a
        // popup opened before then shows the null strings as empty text.
        Ajax.instance().create(ApiStore.class).obtainTel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> checkCode(response.code, response.message))
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse iResponse) {
                        // Re-serializes the untyped data with Gson so JsonFormat can pull out the
                        // address, tel and email entries by key into a Map.
                        Map serviceMap = JsonFormat.formatJson(new Gson().toJson(iResponse.data), new String[]{"address", "tel", "email"});
                        mTelStr = serviceMap.get("tel").toString();
                        mEmailStr = serviceMap.get("email").toString();
                        mAddressStr = serviceMap.get("address").toString();
                    }

                    // Failures are ignored, leaving the three contact strings at their previous
                    // values, which are null on first load.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the profile for the token from obtainToken. It is called from onResume when signed in,
     * from pull-to-refresh, and after the edit page returns.
     */
    private void fetchPersonalInfo() {
        Ajax.instance().create(ApiStore.class).obtainPersonInfo(obtainToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(resp -> {
                    return checkCode(resp.code, resp.message);
                })
                .map(iResponse -> {
                    return iResponse.data;
                })
                .subscribe(new DisposableSubscriber<PersonResult>() {
                    @Override
                    public void onNext(PersonResult personResult) {
                        // Stored so that img_edit can pass the same data shown here to the edit
                        // page.
                        mPersonalJson = GlobalMixin.mGson.toJson(personResult);
                        tvName.setText(personResult.name);
                        imgSex.setVisibility(View.VISIBLE);
                        // A sex of 1 picks the boy icon; any other value, such as 0 or 2, picks
                        // the girl icon.
                        Glide.with(mContext).load(personResult.sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl).into(imgSex);
                        showLog("avatar拼接后: " + Constant.BASE_IMAGE + personResult.avatar);
                        // A null avatar stays null, and a value containing "http" is used as it
                        // is. Anything else is treated as a relative path, so "a.png" becomes
                        // Constant.BASE_IMAGE + "a.png".
                        String avatarUrl = personResult.avatar == null ? null : personResult.avatar.contains("http") ? personResult.avatar : Constant.BASE_IMAGE + personResult.avatar;
                        Glide.with(mContext).load(avatarUrl).apply(RequestOptions.circleCropTransform())
                                .apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(imgHead);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The spinner is cleared both here and in onComplete, because a stream
                        // terminates with exactly one of the two.
                        refresh.setRefreshing(false);
                        showLog("err: " + t.getMessage());
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        refresh.setRefreshing(false);
                    }
                });
    }

    @OnClick({R.id.lin_custom_service, R.id.lin_about_us, R.id.img_edit, R.id.lin_setting, R.id.lin_my_message, R.id.tv_name, R.id.lin_my_travel, R.id.lin_order_guide})
    public void onViewClicked(View view) {
        // Clicks that ButtonUtils.isFastDoubleClick flags for this view id are dropped before any
        // navigation.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.lin_custom_service:
                serviceIntrPop();
                break;
            case R.id.lin_about_us:
                ARouter.getInstance().build("/biz/web")
                        .withString("title", "关于我们")//标题
                        .withString("id", "1")//文章 id
                        .withString("url", Constant.ABOUT_US)//url 或者文章内容
                        .withBoolean("isNet", true)//是文章还是网页 ,true 是网页 false 是文字
                        .navigation();
                break;
            case R.id.img_edit:
                // Editing needs a signed-in user; otherwise the sign-in route opens and the method
                // returns without reaching the edit page.
                if (!LoginStore.getInstance().isLoginSuccess()) {
                    ARouter.getInstance().build("/biz/sign/signIn").navigation();
                    return;
                }
                // Started for a result with PERSONAL_EDIT_CODE so that onActivityResult can reload
                // the profile; mPersonalJson is still null if no fetch has finished.
                ARouter.getInstance().build("/biz/personal/edit")
                        .withString("title", "个人资料")
                        .withString("infoJson", mPersonalJson)
                        .navigation(getActivity(), PersonalEditPage.PERSONAL_EDIT_CODE);
                break;
            case R.id.lin_setting:
                ARouter.getInstance().build("/biz/personal/setting")
                        .withString("title", "设置")
                        .navigation();

                break;
            case R.id.lin_my_message:
                if (!LoginStore.getInstance().isLoginSuccess()) {
                    ARouter.getInstance().build("/biz/sign/signIn").navigation();
                    return;
                }
                ARouter.getInstance().build("/biz/personal/iMsg")
                        .withString("title", "我的消息")
                        .navigation();
                break;

            // Goes to sign-in unconditionally; switchLoginConfig makes the name clickable only
            // when signed out, so signed-in users cannot trigger this.
            case R.id.tv_name:
                ARouter.getInstance().build("/biz/sign/signIn").navigation();
                break;
            case R.id.lin_my_travel:
                if (!LoginStore.getInstance().isLoginSuccess()) {
                    ARouter.getInstance().build("/biz/sign/signIn").navigation();
                    return;
                }
                ARouter.getInstance().build("/biz/my_travel")
                        .withString("title", "我的游记")
                        .navigation();
                break;

            case R.id.lin_order_guide:
                if (!LoginStore.getInstance().isLoginSuccess()) {
                    ARouter.getInstance().build("/biz/sign/signIn").navigation();
                    return;
                }
                ARouter.getInstance().build("/biz/guide/my/order")
                        .withString("title", "我的订单")
                        .navigation();
                break;
        }
    }


    @Override
    protected int fetchLayoutId() {
        return R.layout.frag_person;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is re-checked on every resume, so returning from sign-in or sign-out updates
        // the header and reloads the profile.
        switchLoginConfig();
    }

    @Override
    public void onDestroyView() {
        // The popup lives in the activity's WindowManager, not in this fragment's view tree, so it
        // would stay on screen unless removed here. The attached check skips a window already
        // closed by its button, since removing a view that is not attached makes WindowManager
        // throw.
        if (mWindowView != null && mWindowView.isAttachedToWindow()) {
            getActivity().getWindowManager().removeView(mWindowView);
        }
        super.onDestroyView();
    }

    private void switchLoginConfig() {
        imgSex.setVisibility(LoginStore.getInstance().isLoginSuccess() ? View.VISIBLE : View.GONE);
        tvName.setText(LoginStore.getInstance().isLoginSuccess() ? "" : "立即登录");
        // The refresh listener is set again on each resume, replacing the previous one.
        refresh.setOnRefreshListener(()->fetchPersonalInfo());
        if (LoginStore.getInstance().isLoginSuccess()) {
            fetchPersonalInfo();
            tvName.setClickable(false);
        } else {
            // Signed out: the avatar is reset to the icon_head placeholder so an earlier user's
            // picture is not left showing.
            Glide.with(mContext).load("").apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(imgHead);
            tvName.setClickable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, including one from an edit that was backed out of.
        if (requestCode == PersonalEditPage.PERSONAL_EDIT_CODE) {
            //如果是修改过后,应该刷新
            fetchPersonalInfo();
        }
    }

    /**
     * Shows the customer-service card as a centered window added straight to the activity's
     * WindowManager. It stays until its close button removes it or the page's view is destroyed,
     * and each call adds a new window and overwrites mWindowView.
     */
    private void serviceIntrPop() {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // TYPE_APPLICATION ties the window to the activity, so it needs no overlay permission.
        // WRAP_CONTENT with CENTER gravity and zero x/y offsets places it at its natural size in
        // the middle of the screen.
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.gravity = Gravity.CENTER;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.windowAnimations = R.style.DialogScalePopupAnim;
        wmParams.x = 0;
        wmParams.y = 0;
        // Inflated with no parent because the WindowManager becomes its parent once addView runs.
        mWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_service_intr, null);
        TextView tvTel = mWindowView.findViewById(R.id.tv_tel);
        tvTel.setText(mTelStr);
        final TextView tvAddress = mWindowView.findViewById(R.id.tv_address);
        tvAddress.setText(mAddressStr);
        final TextView tvEmail = mWindowView.findViewById(R.id.tv_email);
        tvEmail.setText(mEmailStr);
        mWindowView.findViewById(R.id.img_close).setOnClickListener(view -> getActivity().getWindowManager().removeView(mWindowView));
        mWindowView.findViewById(R.id.img_close).setOnClickListener(view -> getActivity().getWindowManager().removeView(mWindowView));

        mWindowView.findViewById(R.id.tv_contact).setOnClickListener(view -> {
            // Dials only when CALL_PHONE is already held; otherwise this tap requests the
            // permission and places no call.
            if (CheckPermission.checkSelfHasPermissionIfNeed(getActivity(), Manifest.permission.CALL_PHONE)) {
                CallPhoneUtils.ShowTelPhone(getActivity(), mTelStr);
            } else {
                CheckPermission.permission(getActivity(), 5);
            }
        });
        getActivity().getWindowManager().addView(mWindowView, wmParams);
    }

    /**
     * Contact details filled by the request in initialize and read when the popup is built.
     */
    private String mTelStr;
    private String mEmailStr;
    private String mAddressStr;
    /**
     * Root of the most recent popup; onDestroyView removes it if it is still attached.
     */
    private View mWindowView;
}
