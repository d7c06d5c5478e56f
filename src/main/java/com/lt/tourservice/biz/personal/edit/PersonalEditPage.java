/*
 * Lets the user view and edit their profile: the profile JSON passed in at launch is parsed and
 * shown, and dialogs and pickers change the nickname, gender, birthday and email labels on screen
 * only. A chosen avatar goes from onActivityResult through mHandler, which previews the picture,
 * caches its path and uploads it at once; the list the upload returns becomes mAvatarPath.
 * Pressing save reads the current labels back, builds a parameter map and posts it with the
 * session token, and a 200 reply sets RESULT_OK and closes the page. The password row opens a
 * separate route instead of editing here.
 */
package com.lt.tourservice.biz.personal.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.personal.PersonResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.utility.base.GlobalMixin;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;
import com.utility.util.DateFormat;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 修改个人信息
 */
@Route(path = "/biz/personal/edit", extras = 5000)
public class PersonalEditPage extends BaseActivity {

    public static final int PERSONAL_EDIT_CODE = 9999;

    @BindView(R.id.tv_personalNick)
    TextView mTvPersonalNick;
    @BindView(R.id.tvPersonalGender)
    TextView mTvPersonalGender;
    @BindView(R.id.tvPersonalBirthday)
    TextView mTvPersonalBirthday;
    @BindView(R.id.tvPersonalPhone)
    TextView mTvPersonalPhone;
    @BindView(R.id.iv_personalAvatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tvPersonalEmail)
    TextView mTvPersonalEmail;

    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "infoJson")
    String mInfoJson;

    /**
     * Message.what tag that marks a picture-picker result queued by onActivityResult for mHandler.
     */
    private final int MSG_IMAGE = 1000;

    /**
     * Set only by a successful upload, to the Gson JSON of the returned list (a one-item list
     * holding "p.png" gives ["p.png"]); if still null at save time it is replaced by
     * mLastAvatarPath.
     */
    private String mAvatarPath;
    /**
     * Last picker result, passed back to the picker as its pre-selection; null until a picture has
     * been chosen.
     */
    private List<LocalMedia> mChooseImages;
    /**
     * Avatar exactly as loaded, relative or absolute, kept as the fallback avatar value for save.
     */
    private String mLastAvatarPath;
    /**
     * MMKV key under which the most recently chosen local avatar path is stored.
     */
    private final String LOCAL_CACHE_AVATAR_PATH = "localeCacheAvatar";
    /**
     * Parsed launch profile; null when no infoJson was passed, and alertChangeGender reads its
     * sex.
     */
    private PersonResult personResult;
    /**
     * Created on the looper of the thread that constructs the activity, so picker results are
     * handled on that thread in a later message pass rather than inside onActivityResult.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_IMAGE) {
                mChooseImages = (List<LocalMedia>) msg.obj;
                // Only the first item is used; the picker is opened with a minimum and maximum of
                // one selection, so the list is expected to hold exactly one entry.
                String path = mChooseImages.get(0).getPath();
                // The cache and preview are written before the upload, so they show the new
                // picture even if the upload then fails.
                GlobalMixin.mMMKV.encode(LOCAL_CACHE_AVATAR_PATH, path);
                Glide.with(mContext)
                        .load(path)
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_placeholder))
                        .into(mIvAvatar);

                uploadImage(path);
            }
        }
    };

    /**
     * Fills the labels from a loaded profile; on null it returns at once and the layout keeps its
     * own text.
     */
    private void renderPersonalInfo(PersonResult personResult) {
        showLog("setPersonal: " + personResult);
        if (personResult == null) return;
        mTvPersonalNick.setText(personResult.name);
        // Any sex value other than 1, including 0, is shown as "女".
        mTvPersonalGender.setText(personResult.sex == 1 /* 1 男 2 女 */ ? "男" : "女");
        // A null birthday becomes the literal label "nil", which doPostChange recognises and
        // leaves out.
        mTvPersonalBirthday.setText(personResult.birthday == null ? "nil" : personResult.birthday);
        mTvPersonalPhone.setText(personResult.phone);
        mTvPersonalEmail.setText(personResult.email);
        mLastAvatarPath = personResult.avatar;
        // Values without "http" are relative, e.g. "a/b.png" becomes Constant.BASE_IMAGE +
        // "a/b.png". A null avatar loads nothing, so the placeholder shows.
        String url = personResult.avatar == null ? null : personResult.avatar.contains("http") ? personResult.avatar : Constant.BASE_IMAGE + personResult.avatar;
        Glide.with(mContext)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_placeholder))
                .into(mIvAvatar);
    }

    /**
     * Uploads one file as a multipart part named "images[]", always typed image/png whatever its
     * real format, and on a 200 reply stores the returned list in mAvatarPath for the next save.
     */
    private void uploadImage(String path) {
        showLog("upLoad start");
        List<MultipartBody.Part> images = new ArrayList<>();
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("images[]", file.getName(), requestBody);
        images.add(filePart);
        Ajax.instance().create(ApiStore.class)
                .uploadImage(images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    showTip();
                })
                .doOnNext(response -> {
                    // Runs before the filter, so the progress tip is dismissed for every reply,
                    // successful or not.
                    dismissTip();
                })
                .doOnError(throwable -> {
                    dismissTip();
                })
                .filter(response -> {
                    // A non-200 reply is toasted with its code and message and then dropped, so
                    // onNext never runs and mAvatarPath keeps its previous value.
                    if (response.code != 200) {
                        showToast(response.code + " msg: " + response.message);
                    }
                    return response.code == 200;
                })
                .map(response -> response.data)
                .subscribe(new DisposableSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> images) {
                        mAvatarPath = GlobalMixin.mGson.toJson(images);
                        showLog("images: " + images.toString());
                        showToast("图片上传成功 ");
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast("图片上传失败 ");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * mTitle and mInfoJson come from the launch extras via the injector; Gson returns null for a
     * null infoJson, so rendering is skipped and personResult stays null.
     */
    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        PersonResult personResult = mGson.fromJson(mInfoJson, PersonResult.class);
        renderPersonalInfo(personResult);
        this.personResult = personResult;

    }


    /**
     * Six rows and the save button share this handler; only the save button sends anything, while
     * the dialogs just change labels.
     */
    @OnClick({R.id.fl_personalAvatar, R.id.fl_personalNick, R.id.fl_personalGender, R.id.fl_personalBirthday, R.id.fl_personalPwd, R.id.fl_personalEmail, R.id.btnPersonalSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_personalAvatar:
                alertPictureChoose();
                break;
            case R.id.fl_personalNick:
                alertChangeNick();
                break;
            case R.id.fl_personalGender:
                alertChangeGender();
                break;
            case R.id.fl_personalBirthday:
                alertDatePick();
                break;
            case R.id.fl_personalPwd:
                // Password changes happen on their own route, opened with "修改密码" as its "title"
                // extra.
                ARouter.getInstance().build("/biz/personal/changePwd")
                        .withString("title", "修改密码")
                        .navigation();
                break;
            case R.id.fl_personalEmail:
                alertChangeEmail();
                break;
            case R.id.btnPersonalSave:
                doPostChange();
                break;
            default:
                break;
        }
    }

    private void alertChangeGender() {
        CharSequence[] items = new CharSequence[]{"男", "女"};
        // Index 0 is "男" and 1 is "女"; the preselection comes from the loaded sex (1 gives 0,
        // anything else gives 1), not from the current label, so earlier picks in this session are
        // not reflected.
        int checkItem = personResult.sex != 1 ? 1 : 0;

        new QMUIDialog.CheckableDialogBuilder(this) /* 1 男 2 女 */
                .setCheckedIndex(checkItem)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addItems(items, (dialog, index) -> {
                    mTvPersonalGender.setText(items[index]);
                    dialog.dismiss();
                })
                .create().show();

    }

    /**
     * The entry is trimmed but not validated; confirming blank input empties the label, and
     * doPostChange then omits email.
     */
    private void alertChangeEmail() {
        QMUIDialog.EditTextDialogBuilder mDialogBuilder = new QMUIDialog.EditTextDialogBuilder(this);
        mDialogBuilder
                .setTitle("修改邮箱")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = mDialogBuilder.getEditText().getText();
                    String emailNew = text.toString().trim();
                    mTvPersonalEmail.setText(emailNew);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * True for a non-null, non-empty sequence; whitespace alone still counts as text.
     */
    private boolean checkNotNull(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Builds the update from what is on screen now: each field is sent only when its label is
     * non-empty, and label values go in as the CharSequence from getText rather than as String.
     */
    private void doPostChange() {
        Map<String, Object> params = new HashMap<>();
        if (mAvatarPath == null) {
            // Once replaced, mAvatarPath stays at the loaded value, so a later save without a new
            // upload sends the same avatar.
            mAvatarPath = mLastAvatarPath;
            showLog("复制原先的头像地址: " + mLastAvatarPath);
        }
        if (checkNotNull(mAvatarPath)) {
            params.put("avatar", mAvatarPath);
        }
        if (checkNotNull(mTvPersonalNick.getText())) {
            params.put("name", mTvPersonalNick.getText());
        }
        if (checkNotNull(mTvPersonalGender.getText())) {
            // Any text other than "男" maps to 2, so "男" gives 1 and "女" gives 2.
            params.put("sex", mTvPersonalGender.getText().equals("男") ? 1 : 2);
        }
        // "nil" is the placeholder shown for no birthday, not a date.
        if (checkNotNull(mTvPersonalBirthday.getText()) && !"nil".contentEquals(mTvPersonalBirthday.getText())) {
            params.put("birthday", mTvPersonalBirthday.getText());
        }
        if (checkNotNull(mTvPersonalEmail.getText())) {
            params.put("email", mTvPersonalEmail.getText());
        }

        // Sends the map with the session token; a 200 reply reaches onNext, which returns
        // RESULT_OK to the caller and closes the page, while a non-200 reply is toasted and the
        // page stays open.
        Ajax.instance().create(ApiStore.class)
                .postChangePersonal(obtainToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    showTip();
                })
                .doOnNext(response -> {
                    dismissTip();
                })
                .doOnError(throwable -> {
                    dismissTip();
                })
                .filter(response -> {
                    if (response.code != 200) {
                        showToast(response.message);
                    }
                    return response.code == 200;
                })
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse response) {
                        showLog(response.code + " || " + response.message);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport and parse failures show the exception message; doOnError has
                        // already dismissed the progress tip.
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void alertPictureChoose() {
        // Opens the media picker for one item with camera and compression enabled; the result
        // returns through onActivityResult with PictureConfig.CHOOSE_REQUEST, which must match the
        // check there.
        PictureSelector.create(PersonalEditPage.this)
                .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .selectionMedia(mChooseImages)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_personal_edit;
    }


    /**
     * Same flow as the email dialog: trimmed text replaces the nickname label, and a blank entry
     * leaves name out of the next save.
     */
    private void alertChangeNick() {
        QMUIDialog.EditTextDialogBuilder mDialogBuilder = new QMUIDialog.EditTextDialogBuilder(this);
        mDialogBuilder
                .setTitle("修改昵称")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = mDialogBuilder.getEditText().getText();
                    String nickNew = text.toString().trim();
                    mTvPersonalNick.setText(nickNew);
                    dialog.dismiss();
                })
                .show();
    }


    private void showPickerView() {// 弹出选择器
        List<String> data = getData();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = data.get(options1);
            mTvPersonalBirthday.setText(tx);
        }).setSelectOptions(0)//默认选中项
                .setOutSideCancelable(false)// 点击外部不关闭dialog
                .build();
        pvOptions.setPicker(data);

        pvOptions.show();
    }

    private void showDateView() {// 弹出日期
        // Writes the chosen date into the birthday label as yyyy-MM-dd text, the form doPostChange
        // sends.
        new TimePickerBuilder(this, (date, v) -> {
            String dataToString = DateFormat.formatDate(date.getTime(), "yyyy-MM-dd");
            mTvPersonalBirthday.setText(dataToString);
        })
                .build()
                .show();
    }

    private List<String> getData() {
        List<String> mData = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            mData.add("数据" + i);
        }
        return mData;
    }

    private void alertDatePick() {
        // The birthday row uses the date picker.
        showDateView();
    }

    @Override
    protected void leftOnclick() {
        super.leftOnclick();
    }

    private void alertChangePassword() {
        DialogUIUtils.showAlert(this, "修改密码", "", "请输入旧密码", "请输入新密码", "确定", "取消", true, true, true, new DialogUIListener() {
            @Override
            public void onPositive() {
                requestChangePassword();
            }

            @Override
            public void onNegative() {
                mPwdOld = "";
                mPwdNew = "";
            }

            @Override
            public void onGetInput(CharSequence input1, CharSequence input2) {
                mPwdOld = input1.toString();
                mPwdNew = input2.toString();
            }
        }).show();
    }

    private String mPwdNew;
    private String mPwdOld;

    private void requestChangePassword() {
        Ajax.instance().create(ApiStore.class)
                .postChangePwd(obtainToken(), mPwdOld, mPwdNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    showTip();
                })
                .doOnNext(response -> {
                    dismissTip();
                })
                .doOnError(throwable -> {
                    dismissTip();
                })
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse response) {
                        showLog(response.code + " || " + response.message);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as a cancelled picker, are ignored before the request code is
        // checked.
        if (resultCode != RESULT_OK) return;
        // 188: request code passed to forResult in alertPictureChoose
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            Message message = Message.obtain(mHandler);
            message.what = MSG_IMAGE;
            // Turns the returned intent into the list of chosen media, which handleMessage reads
            // back as msg.obj.
            message.obj = PictureSelector.obtainMultipleResult(data);
            message.sendToTarget();
        }
    }
}
