/*
 * Runs the complaint form: the user picks a complaint type from a bottom sheet, attaches one to
 * nine media files and fills in name, phone and content. initial wires the sheet, toolbar, type
 * request and preview grid. The type request fills the sheet with type names, each tagged with
 * that type's JSON, and picking one stores its id in mComplainTypeId. Confirm first uploads the
 * chosen files as one multipart request, then passes the returned URLs to postForm, which submits
 * the form and closes the page on success. mChooseImages is shared by the picker result, the
 * preview grid and the upload.
 */
package com.lt.tourservice.biz.complain;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.ComplainTypeResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.utility.base.GlobalMixin;
import com.utility.base.ToolBarConfig;
import com.utility.net.Ajax;
import com.utility.net.IResponse;
import com.utility.util.pickpicture.FullyGridLayoutManager;
import com.utility.util.pickpicture.GridImageAdapter;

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
 * 投诉界面
 */

@Route(path = "/biz/complain/edit")
public class ComplainPage extends BaseActivity {

    @BindView(R.id.rv_picPreview)
    RecyclerView mRvPreview;
    @BindView(R.id.tv_complainType)
    TextView mTvComplainType;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    /**
     * Read by setToolBar as the page title; stays null if the launch carried no "title" extra.
     */
    @Autowired(name = "title")
    String mTitle;

    private GridImageAdapter mPreviewAdapter;
    /**
     * Starts empty, so confirm shows the upload prompt until the picker returns; onActivityResult
     * replaces the whole list rather than appending to it.
     */
    private List<LocalMedia> mChooseImages = new ArrayList<>();
    private QMUIBottomSheet mBottomSheet;
    private QMUIBottomSheet.BottomListSheetBuilder mBottomSheetBuilder;
    /**
     * Stays 0 until a sheet item is picked, and postForm sends whatever value it holds.
     */
    private int mComplainTypeId;

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        // setBottomSheet must run before requestComplainType, because the request's onNext adds
        // items to mBottomSheetBuilder.
        setBottomSheet();
        setToolBar();
        requestComplainType();
        setImagePreview();
    }


    private void setImagePreview() {
        // mPicChooseListener is a field set when the page object is constructed, so it already
        // exists when this runs.
        mPreviewAdapter = new GridImageAdapter(this, mPicChooseListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRvPreview.setLayoutManager(manager);
        mRvPreview.setAdapter(mPreviewAdapter);
        // position indexes mChooseImages, which matches the grid because onActivityResult hands
        // the adapter that same list.
        mPreviewAdapter.setOnItemClickListener((position, v) -> {
            LocalMedia media = mChooseImages.get(position);
            /*
              media.getPictureType()
              可以配置 图片、视频、音频 不同类型选择要打开预览的类型
            */
            switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片
                    PictureSelector.create(ComplainPage.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, mChooseImages);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(ComplainPage.this).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(ComplainPage.this).externalPictureAudio(media.getPath());
                    break;
                default:
                    break;
            }
        });
    }

    private void setBottomSheet() {
        mBottomSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        mBottomSheet = mBottomSheetBuilder.build();
        mBottomSheetBuilder.setOnSheetItemClickListener((dialog, itemView, position, json) -> {

            // json is the string stored with the item in requestComplainType, so decoding it
            // restores that type's name and id.
            ComplainTypeResult complainTypeResult = mGson.fromJson(json, ComplainTypeResult.class);
            mTvComplainType.setText(complainTypeResult.name);
            this.mComplainTypeId = complainTypeResult.id;

            // Closes the sheet after a pick, so the next tap on the type label opens it again.
            if (mBottomSheet.isShowing())
                mBottomSheet.dismiss();
        });
    }

    /**
     * 请求投诉类型
     */
    private void requestComplainType() {
        // The loading tip is shown on subscribe and hidden on the first response or on error,
        // before the code filter runs.
        Ajax.instance().create(ApiStore.class)
                .obtainComplaintType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(listIResponse -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .filter(listIResponse -> listIResponse.code == 200)
                .map(listIResponse -> listIResponse.data)
                .subscribe(new DisposableSubscriber<List<ComplainTypeResult>>() {
                    @Override
                    public void onNext(List<ComplainTypeResult> complainTypeResults) {
                        // Each type is added under its display name with its full JSON as the item
                        // tag, e.g. a type with id 3 carries a tag holding that id for the click
                        // handler to read back.
                        for (ComplainTypeResult result : complainTypeResults) {
                            String json = GlobalMixin.mGson.toJson(result);
                            mBottomSheetBuilder.addItem(result.name, json);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network and parsing failures show the raw exception message.
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setToolBar() {
        // mTitle must already hold the launch extra when initial runs, or the title is null.
        setTitle(mTitle);

        setToolBarConfig(new ToolBarConfig.Builder()
                .setToolBarColor(Color.WHITE)
                .setTextColor(Color.BLACK)
                .setStatusBarColor(Color.WHITE)
                .setRightTitle("我的投诉")
                .setLeftTextColor(0xFF333333)
                .setRightTextColor(0xFF333333)
                .build());
    }

    @Override
    protected void rightOnclick() {
        // Opens the list page with a fixed title rather than passing mTitle on.
        ARouter.getInstance().build("/biz/complain/preview")
                .withString("title", "我的投诉")
                .navigation();
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_complain;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK code, which leaves the earlier selection and grid as
        // they were.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The new selection replaces the old list; the picker is opened with the old picks
            // preselected, so the returned list is the full selection.
            mChooseImages = PictureSelector.obtainMultipleResult(data);
            mPreviewAdapter.setList(mChooseImages);
            mPreviewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片 上传成功后
     *
     * @param listImageUrl
     */
    private void postForm(List<String> listImageUrl) {
        showLog("---------------------------执行提交--------------------------");
        Map<String, Object> params = new HashMap<>();
        params.put("name", mEditName.getText().toString().trim());
        params.put("tel", mEditPhone.getText().toString().trim());
        params.put("content", mEditContent.getText().toString().trim());
        // The URL list is sent as one JSON string, e.g. two URLs a and b become the text
        // ["a","b"].
        params.put("images", mGson.toJson(listImageUrl));
        // Sent as 0 when no type was picked from the sheet.
        params.put("type_id", mComplainTypeId);

        Ajax.instance().create(ApiStore.class)
                .postComplainForm(obtainToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(listIResponse -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .filter(response -> checkCode(response.code, response.message))
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse iResponse) {
                        showToast("提交成功 ");
                        // The page closes only after a successful submit, so the entered data
                        // stays if the post fails.
                        ComplainPage.this.finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast("提交失败 ");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void upLoad() {
        showLog("upLoad start");

        List<MultipartBody.Part> parts = new ArrayList<>();
        for (LocalMedia media : mChooseImages) {
            File file = new File(media.getPath());
            // Every file is labelled image/png whatever its actual type, and each file becomes its
            // own part.
            RequestBody fileBody = MultipartBody.create(MediaType.parse("image/png"), file);
            // All parts share the field name images[], so they go up as one array in selection
            // order.
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("images[]", file.getName(), fileBody);
            parts.add(imagePart);
        }

        Ajax.instance().create(ApiStore.class)
                .uploadImage(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showTip())
                .doOnNext(listIResponse -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .filter(response -> checkCode(response.code, response.message))
                .map(response -> response.data)
                .subscribe(new DisposableSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> urls) {
                        showLog("images: " + urls.toString());
                        // The form is posted only from here, so a submit always follows a
                        // successful image upload.
                        postForm(urls);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast("图片上传失败 " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        showLog("upLoad end");
                    }
                });
    }


    /**
     * Opens the gallery for one to nine items of any media type, with camera and compression on
     * and the current picks preselected; the result returns to onActivityResult under
     * CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener mPicChooseListener = () ->
            PictureSelector.create(ComplainPage.this)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .selectionMedia(ComplainPage.this.mChooseImages)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);


    @OnClick({R.id.tv_complainType, R.id.btn_complainConfirm})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_complainType:
                // The type label toggles the sheet: a tap while it is open closes it.
                if (!mBottomSheet.isShowing()) {
                    mBottomSheet.show();
                } else {
                    mBottomSheet.dismiss();
                }
                break;
            case R.id.btn_complainConfirm:
                // At least one picked file is required before the upload starts; with none, a
                // prompt asks for images instead.
                if (mChooseImages.size() > 0)
                    upLoad();
                else
                    showToast("请上传图片");
                break;
        }
    }

}
