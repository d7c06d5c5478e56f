/*
 * Lets the user write a travel post with a title, one cover image and rich-text content, and then
 * publish it. The image picker and the rich editor both return through onActivityResult, which
 * fills mChooseImages and mRichEditContent. onClick checks these two together with the title
 * before publishing. Publishing is two chained requests. upLoad sends the chosen images as a
 * multipart body. On success, postForm sends the title, the first returned image path as the
 * cover, and the content, and then closes the page.
 */
package com.lt.tourservice.biz.publish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.utility.base.ToolBarConfig;
import com.utility.net.Ajax;
import com.utility.net.IResponse;
import com.utility.util.pickpicture.FullyGridLayoutManager;
import com.utility.util.pickpicture.GridImageAdapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.prisatro.richediter.RichEditorPage;

@Route(path = "/biz/strategy/publish")
public class PublishPage extends BaseActivity {
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.tv_editPublishContent)
    TextView mTvEditPublish;
    @BindView(R.id.btn_publish)
    Button mBtnPublish;
    @BindView(R.id.rv_picPreview)
    RecyclerView mRvPreview;
    @Autowired(name = "title")
    String mTitle;

    /**
     * Current selection, shared by the picker, the preview adapter and upLoad. onActivityResult
     * replaces it with the picker's result and hands the same list to the adapter, so adapter
     * positions index into it.
     */
    private List<LocalMedia> mChooseImages = new ArrayList<>();

    /**
     * HTML-like text returned by the rich editor. It starts empty, and the publish check rejects
     * it while it is empty.
     */
    private String mRichEditContent = "";

    private GridImageAdapter mPreviewAdapter;

    /**
     * Opens the gallery for exactly one image (the max and min select counts are both 1, in single
     * mode), with the camera available. Because the current mChooseImages is passed to
     * selectionMedia, the picker opens with the existing choice marked. The result comes back
     * under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener mPicChooseListener = () -> PictureSelector.create(PublishPage.this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_default_style)
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.SINGLE)
            .previewImage(true)
            .isCamera(true)
            .enablePreviewAudio(true)
            .isZoomAnim(true)
            .enableCrop(false)// 是否裁剪
            .compress(true)// 是否压缩
            .synOrAsy(true)//同步true或异步false 压缩
            .glideOverride(160, 160)// glide 加载宽高
            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
            .circleDimmedLayer(true)// 是否圆形裁剪
            .selectionMedia(mChooseImages)// 是否传入已选图片
            .openClickSound(true)// 是否开启点击声音
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST);

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(mTitle);
        // White toolbar with black text and a gray left label meaning cancel.
        setToolBarConfig(new ToolBarConfig.Builder()
                .setToolBarColor(Color.WHITE)
                .setTextColor(Color.BLACK)
                .setLeftTitle("取消")
                .setLeftTextColor(Color.GRAY)
                .build());

        setImagePreview();
    }

    private void setImagePreview() {
        mPreviewAdapter = new GridImageAdapter(PublishPage.this, mPicChooseListener);
        // Four-column vertical grid for the image previews.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PublishPage.this, 4, GridLayoutManager.VERTICAL, false);
        mRvPreview.setLayoutManager(manager);
        mRvPreview.setAdapter(mPreviewAdapter);
        mPreviewAdapter.setOnItemClickListener((position, v) -> {
            // position comes from the preview adapter, whose list is mChooseImages, so the lookup
            // matches the tapped tile.
            LocalMedia media = mChooseImages.get(position);
            // The media type decides the kind of preview. Types other than image, video and audio
            // are ignored.
            switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片
                    PictureSelector.create(PublishPage.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, mChooseImages);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(PublishPage.this)
                            .externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(PublishPage.this)
                            .externalPictureAudio(media.getPath());
                    break;
            }
        });
    }

    private void upLoad() {
        showLog("upLoad start");

        List<MultipartBody.Part> list = new ArrayList<>();

        // Each chosen file becomes one part under the images[] key with its file name. Every part
        // is sent with the image/png media type, whatever the actual format.
        for (LocalMedia lm : mChooseImages) {
            File uploadFile = new File(lm.getPath());
            RequestBody requestFile = MultipartBody.create(MediaType.parse("image/png"), uploadFile);
            // 表单 key 为 images[]
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("images[]", uploadFile.getName(), requestFile);
            list.add(imagePart);
        }

        Ajax.instance().create(ApiStore.class)
                .uploadImage(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(listIResponse -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .filter(listIResponse -> checkCode(listIResponse.code, listIResponse.message))
                .map(listIResponse -> listIResponse.data)
                .subscribe(new DisposableSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> strings) {
                        showLog("图片上传成功 " + strings);
                        // The returned list holds the uploaded image paths. With an empty list, no
                        // post is made. Otherwise only the first path is used as the cover, which
                        // matches the one-image limit of the picker.
                        if (strings.size() > 0) {
                            postForm(strings.get(0));
                        }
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

    private void postForm(String imagePath) {
        showLog("TODO 执行postForm,图片路径-> " + imagePath);

        // The form sends the title trimmed the same way as in the publish check, the uploaded
        // cover path, and the rich content as it stands.
        Map<String, String> map = new HashMap<>();

        map.put("title", mEditTitle.getText().toString().trim());
        map.put("cover", imagePath);
        map.put("content", mRichEditContent);

        Ajax.instance().create(ApiStore.class)
                .postTravelPublish(obtainToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(iResponse -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .filter(iResponse -> checkCode(iResponse.code, iResponse.message))
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(IResponse iResponse) {
                        showToast(iResponse.message);
                        // The page finishes 500 ms after the success toast, so the message appears
                        // before the activity closes.
                        Single.timer(500, TimeUnit.MILLISECONDS).subscribe(aLong -> finish());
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

    @OnClick({R.id.btn_publish, R.id.tv_editPublishContent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_publish://发布
                // Checks run in order: title, then image, then content. The first that fails shows
                // its toast and stops. For example, a title of only spaces trims to empty and is
                // rejected before the image is checked.
                if (TextUtils.isEmpty(mEditTitle.getText().toString().trim())) {
                    showToast("请输入标题");
                    return;
                }

                if (mChooseImages.size() == 0) {
                    showToast("请选择图片");
                    return;
                }

                if (TextUtils.isEmpty(mRichEditContent)) {
                    showToast("请编辑内容");
                    return;
                }

                // All checks passed. upLoad starts the image request, and postForm follows when it
                // succeeds.
                upLoad();
                break;

            case R.id.tv_editPublishContent://编辑内容
                // Passes the current content as richStr so the editor reopens with it. The edited
                // text comes back under RICH_EDIT_REQUEST.
                ARouter.getInstance().build("/module/rich/richEdit").withString("title", "编辑")
                        .withString("richStr", mRichEditContent)
                        .navigation(this, RichEditorPage.RICH_EDIT_REQUEST);

                Log.d("dsdsdsd", mRichEditContent + "/");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or editor returns early, leaving the earlier selection and content
        // unchanged.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                mChooseImages = PictureSelector.obtainMultipleResult(data);
                // The adapter receives the same list object, so later previews and uploads all see
                // this selection.
                mPreviewAdapter.setList(mChooseImages);
                mPreviewAdapter.notifyDataSetChanged();
                break;

            case RichEditorPage.RICH_EDIT_REQUEST://富文本
                // If the extra is absent, getStringExtra returns null. The publish check treats
                // null as empty.
                mRichEditContent = data.getStringExtra(RichEditorPage.RICH_DATA);
                showLog("editResult:  " + mRichEditContent);
                break;
        }
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_publish;
    }
}
