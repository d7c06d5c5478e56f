/*
 * Screen for sending a help request: labels fill the content field, the user enters a phone number
 * and attaches images, videos and recordings, and a location listener keeps the coordinate strings
 * current. The send button checks the fields, uploads each non-empty attachment kind as its own
 * multipart request and gathers the returned UploadBean entries in mList. Once mList holds as many
 * entries as there are chosen files, or at once when nothing is attached, postForm sends text,
 * phone, coordinates and attachments, then opens the request list and closes this screen.
 */
package com.lt.tourservice.biz.sos;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lt.tourservice.LameActivity;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.lt.tourservice.bean.ChooseAudioBean;
import com.lt.tourservice.bean.LabelBean;
import com.lt.tourservice.bean.UploadBean;
import com.lt.tourservice.widget.LabelsView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.LocationComponentOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;
import com.utility.util.CheckPhone;
import com.utility.util.pickpicture.FullyGridLayoutManager;
import com.utility.util.pickpicture.GridImageAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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
 * ARouter opens this screen by this path, and the generated injector copies the "title" extra into
 * mTitle, so a caller must pass that extra for setTitle to receive a title.
 */
@Route(path = "/biz/sos/index")
public class SoSPage extends BaseActivity implements OnMapReadyCallback, PermissionsListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.card_img)
    CardView mCardImg;
    @BindView(R.id.card_video)
    CardView mCardVideo;
    @BindView(R.id.card_audio)
    CardView mCardAudio;
    @BindView(R.id.rv_img)
    RecyclerView mRvImg;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
    @BindView(R.id.rv_audio)
    RecyclerView mRvAudio;
    @BindView(R.id.labels)
    LabelsView mLabelsView;
    @BindView(R.id.rl_setting)
    RelativeLayout mRlSetting;
    /**
     * Not private, because the generated injector in the same package assigns this field directly.
     */
    @Autowired(name = "title")
    String mTitle;
    private GridAudioAdapter mAudioAdapter;
    private GridImageAdapter mImgAdapter;
    private GridImageAdapter mVideoAdapter;
    /**
     * Comma-joined names of the selected labels, rebuilt from mLabelList on every selection
     * change. It stays null until the first change.
     */
    private String mLabelStr;
    /**
     * Coordinates are stored as strings formed from the double values, for example "30.5". They
     * stay empty until a location fix arrives, and postForm sends them as they are.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Both are set by getMyLocation; onDestroy treats a non-null locationManager as the sign that
     * the listener may need removing.
     */
    private LocationManager locationManager;
    private String provider;
    /**
     * Current selections: each picker result replaces the image or video list wholesale, while
     * each recorder result appends one recording (see onActivityResult).
     */
    private List<LocalMedia> mChooseImages = new ArrayList<>();
    private List<ChooseAudioBean> mChooseAudios = new ArrayList<>();
    private List<LocalMedia> mChooseVideos = new ArrayList<>();
    /**
     * Caps the three grids only; the picker applies its own limit of 4 in setMimeType, so changing
     * one does not change the other.
     */
    private int maxSelectNum = 4;
    /**
     * Server entries for the files uploaded in the current send, cleared at each send and turned
     * into attachments by postForm.
     */
    private List<UploadBean> mList = new ArrayList<>();
    /** The uploads of the last send: a new send disposes them, so only its own results count. */
    private final CompositeDisposable mUploads = new CompositeDisposable();
    /**
     * Keeps the label names with their selection flags in the same order LabelsView is given them,
     * so a reported position indexes straight into this list.
     */
    private List<LabelBean> mLabelList = new ArrayList<>();
    private MapboxMap mapboxMap;
    private PermissionsManager permissionsManager;

    @Override
    protected void initial(@Nullable Bundle bundle) {
        // On Android 6 and later only the storage-read grant decides whether to ask, and all three
        // permissions are then requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        }, 100);
            }
        }
        setTitle(mTitle);
        // clear() on mUploads disposes the uploads inside but leaves the container usable, so it
        // stays registered in the base class's mDisposables across sends.
        mDisposables.add(mUploads);
        // MapView must receive onCreate before its other lifecycle calls; getMapAsync later calls
        // onMapReady once the map is ready.
        mapView.onCreate(bundle);
        mapView.getMapAsync(this);
        setRightText("求助列表");
        // Prefills the phone field with the number stored under the key "phone".
        String tel = mMMKV.decodeString("phone");
        mEtTel.setText(tel);
        // The GPS hint is shown only when GPS is off at creation; nothing here rechecks it on
        // resume.
        mRlSetting.setVisibility(checkGPSIsOpen() ? View.GONE : View.VISIBLE);
        // 添加标签
        mLabelList.add(new LabelBean("受伤", false));
        mLabelList.add(new LabelBean("生病", false));
        mLabelList.add(new LabelBean("迷路", false));
        mLabelList.add(new LabelBean("火灾", false));
        mLabelList.add(new LabelBean("落水", false));
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mLabelList.size(); i++) {
            list.add(mLabelList.get(i).name);
        }
        mLabelsView.setLabels(list);
        mLabelsView.setSelectType(LabelsView.SelectType.MULTI);
        // The click listener does nothing; selection state is handled by the change listener
        // below.
        mLabelsView.setOnLabelClickListener((label, o, position) -> {
        });
        // Mirrors the flag into mLabelList, then rebuilds the string in list order rather than
        // click order and replaces the content field with it minus the trailing comma. Example:
        // selecting positions 2 then 0 gives name0,name2, and the last comma is cut; with no label
        // selected the field is emptied, and any typed text is overwritten on every change.
        mLabelsView.setOnLabelSelectChangeListener((label, o, isSelect, position) -> {
            if (isSelect) {
                mLabelList.get(position).isSelect = true;
            } else {
                mLabelList.get(position).isSelect = false;
            }
            mLabelStr = "";
            for (int j = 0; j < mLabelList.size(); j++) {
                if (mLabelList.get(j).isSelect) {
                    mLabelStr += mLabelList.get(j).name + ",";
                }
            }
            Log.d("dsdcdcdcdcd", mLabelStr + "///");
            mEtContent.setText(mLabelStr.length() > 0 ? mLabelStr.substring(0, mLabelStr.length() - 1) : "");
        });
        // Each grid gets its adapter here, before onActivityResult can call setList on these
        // adapters.
        setImagePreview();
        setVideoPreview();
        setAudioPreview();
    }

    @Override
    protected void rightOnclick() {
        // Opens the help-request list with its title; this screen stays on the back stack, unlike
        // after a successful send, where postForm finishes it.
        ARouter.getInstance().build("/biz/sos/my")
                .withString("title", "求助列表")
                .navigation();
    }

    private void setVideoPreview() {
        // Same grid setup as the image grid: four columns, display only with the add tile hidden,
        // since picking starts from the separate upload buttons.
        mVideoAdapter = new GridImageAdapter(this);
        mVideoAdapter.setSelectMax(maxSelectNum);
        mVideoAdapter.setShowAdd(false);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRvVideo.setLayoutManager(manager);
        mRvVideo.setAdapter(mVideoAdapter);
        mRvVideo.setHasFixedSize(true);
        mRvVideo.setNestedScrollingEnabled(false);
        // The adapter's reduce callback hides the whole grid; onActivityResult shows it again when
        // a new result is non-empty.
        mVideoAdapter.setOnItemReduceListener(() -> mRvVideo.setVisibility(View.GONE));
        // The position is used as an index into mChooseVideos, the list onActivityResult hands to
        // this adapter, so both must describe the same items.
        mVideoAdapter.setOnItemClickListener((position, v) -> {
            LocalMedia media = mChooseVideos.get(position);
            String mediaType = media.getPictureType();
            // pictureToVideo turns the media's MIME string into the picker's type constant,
            // choosing gallery preview, video player or audio player; any other value does
            // nothing.
            switch (PictureMimeType.pictureToVideo(mediaType)) {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片
                    PictureSelector.create(SoSPage.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, mChooseVideos);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(SoSPage.this).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(SoSPage.this).externalPictureAudio(media.getPath());
                    break;
            }
        });
    }

    private void setAudioPreview() {
        mAudioAdapter = new GridAudioAdapter(this);
        mAudioAdapter.setSelectMax(maxSelectNum);
        mAudioAdapter.setShowAdd(false);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRvAudio.setLayoutManager(manager);
        mRvAudio.setAdapter(mAudioAdapter);
        mRvAudio.setHasFixedSize(true);
        mRvAudio.setNestedScrollingEnabled(false);
        mAudioAdapter.setOnItemReduceListener(() -> mRvAudio.setVisibility(View.GONE));
        // Plays the recording at the clicked position from mChooseAudios, the list given to this
        // adapter.
        mAudioAdapter.setOnItemClickListener((position, v) ->
                PictureSelector.create(SoSPage.this).externalPictureAudio(mChooseAudios.get(position).path));
    }

    private void setImagePreview() {
        mImgAdapter = new GridImageAdapter(this);
        mImgAdapter.setSelectMax(maxSelectNum);
        mImgAdapter.setShowAdd(false);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRvImg.setLayoutManager(manager);
        mRvImg.setAdapter(mImgAdapter);
        mRvImg.setHasFixedSize(true);
        mRvImg.setNestedScrollingEnabled(false);
        mImgAdapter.setOnItemReduceListener(() -> mRvImg.setVisibility(View.GONE));
        // Same preview choice as the video grid but over mChooseImages; the gallery preview gets
        // the whole list so it can page on from the clicked item.
        mImgAdapter.setOnItemClickListener((position, v) -> {
            LocalMedia media = mChooseImages.get(position);
            String mediaType = media.getPictureType();
            switch (PictureMimeType.pictureToVideo(mediaType)) {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片
                    PictureSelector.create(SoSPage.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, mChooseImages);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(SoSPage.this).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(SoSPage.this).externalPictureAudio(media.getPath());
                    break;
            }
        });
    }

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_sos_index;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so earlier selections stay.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Codes 1 and 3 come from setMimeType's forResult(type), code 2 from the recorder launch
        // in onClick.
        switch (requestCode) {
            case 1:
                // 图片
                mChooseImages = PictureSelector.obtainMultipleResult(data);
                mRvImg.setVisibility(mChooseImages.size() > 0 ? View.VISIBLE : View.GONE);
                mImgAdapter.setList(mChooseImages);
                mImgAdapter.notifyDataSetChanged();
                break;
            case 2:
                // 录音
                mChooseAudios.add(new ChooseAudioBean(data.getStringExtra("path"), data.getStringExtra("time")));
                mRvAudio.setVisibility(mChooseAudios.size() > 0 ? View.VISIBLE : View.GONE);
                mAudioAdapter.setList(mChooseAudios);
                mAudioAdapter.notifyDataSetChanged();
                break;
            case 3:
                // 视频
                mChooseVideos = PictureSelector.obtainMultipleResult(data);
                mRvVideo.setVisibility(mChooseVideos.size() > 0 ? View.VISIBLE : View.GONE);
                mVideoAdapter.setList(mChooseVideos);
                mVideoAdapter.notifyDataSetChanged();
                break;
        }
    }

    // 选择类型
    private void setMimeType(int type, List<LocalMedia> list) {
        // type picks the gallery: 1 images, 2 audio, any other value video; the camera button
        // shows except for audio, and the same number becomes the request code onActivityResult
        // switches on.
        PictureSelector.create(this)
                .openGallery(type == 1 ? PictureMimeType.ofImage() : type == 2 ? PictureMimeType.ofAudio() : PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(4)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or  PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(type != 2)// 是否显示拍照按钮 ?true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .selectionMedia(list)// 是否传入已选图片 List<LocalMedia> list
                .openClickSound(true)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .recordVideoSecond(10)// 录制视频秒数 int
                .videoQuality(10)// 视频录制质量 int
                .forResult(type);//结果回调onActivityResult code
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @OnClick({R.id.tv_img_upload, R.id.tv_video_upload, R.id.tv_sos_setting, R.id.tv_audio_upload, R.id.btn_sos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_audio_upload:
                // 录音
                startActivityForResult(new Intent(SoSPage.this, LameActivity.class), 2);
                break;
            case R.id.tv_sos_setting:
                openGPSSettings();
                break;
            case R.id.tv_img_upload:
                setMimeType(1, mChooseImages);
                break;
            case R.id.tv_video_upload:
                setMimeType(3, mChooseVideos);
                break;
            case R.id.btn_sos:
                // Checks run in order and stop at the first failure: content present, phone
                // present, then phone format by CheckPhone.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    showToast("请填写内容");
                    return;
                }
                if (TextUtils.isEmpty(mEtTel.getText().toString())) {
                    showToast("请填写联系方式");
                    return;
                }
                if (!CheckPhone.isMobileNO(mEtTel.getText().toString())) {
                    showToast("请填写正确的联系方式");
                    return;
                }
                Log.d("dsddwdwdwd", "dscdcdcd");
                // The progress tip stays up until an upload fails or is rejected, all uploads
                // finish, or postForm's own handlers hide it.
                showTip();
                // 上传图片、录音和视频
                List<ChooseAudioBean> audioList = new ArrayList<>();
                List<LocalMedia> videoList = new ArrayList<>();
                // Clearing both first keeps results of an earlier send from counting toward this
                // one, and clear disposes those older requests.
                mList.clear();
                mUploads.clear();
                upLoad(audioList, mChooseImages, 1);
                upLoad(mChooseAudios, videoList, 2);
                upLoad(audioList, mChooseVideos, 3);
                // With nothing attached no upload starts, so no onNext can reach postForm and it
                // is called here instead.
                if (mChooseImages.size() == 0 && mChooseAudios.size() == 0 && mChooseVideos.size() == 0) {
                    postForm();
                }
                break;
        }
    }

    /**
     * Picks a part's content type from the path's extension, lowercased for the lookup; for
     * example "clip.MP4" gives "mp4" and so video/mp4.
     */
    private String getMimeTypeFromUrl(String url) {
        // Falls back to "application" when the URL has no extension or an unknown one.
        String extension = "", mime = "application";
        extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension) && MimeTypeMap.getSingleton().hasExtension(extension.toLowerCase())) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        Log.i("getMimeTypeFromUrl", "系统定义的MIME类型为：" + mime);
        return mime;
    }

    /**
     * Builds one multipart request of txt_file[] parts from one list: the ChooseAudioBean paths
     * when type is 2, otherwise the LocalMedia paths. Nothing is sent when both lists are empty,
     * and the subscription goes into mUploads so the next send can dispose it.
     */
    private void upLoad(List<ChooseAudioBean> track, List<LocalMedia> picture, int type) {
        if ((track.size() > 0 | picture.size() > 0)) {
            List<MultipartBody.Part> files = new ArrayList<>();
            if (type == 2) {
                for (int i = 0; i < track.size(); i++) {
                    File file = new File(track.get(i).path);
                    RequestBody body = RequestBody.create(MediaType.parse(getMimeTypeFromUrl(track.get(i).path)), file);
                    files.add(MultipartBody.Part.createFormData("txt_file[]", file.getName(), body));
                }
            } else {
                Log.d("dsdefeefg", picture.size() + ".");
                for (LocalMedia media : picture) {
                    File file = new File(media.getPath());
                    RequestBody body = RequestBody.create(MediaType.parse(getMimeTypeFromUrl(media.getPath())), file);
                    files.add(MultipartBody.Part.createFormData("txt_file[]", file.getName(), body));
                }
            }
            // Work runs on the io scheduler and results arrive on the main thread, so the filter
            // and subscriber may touch views and toasts.
            mUploads.add(Ajax.instance()
                    .create(ApiStore.class)
                    .uploadFile(files)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(response -> {
                        // A non-200 reply is shown, the tip is hidden and the reply is dropped, so
                        // this batch adds nothing to mList and the total below is not reached from
                        // it.
                        if (response.code != 200) {
                            showToast(response.message);
                            dismissTip();
                        }
                        return response.code == 200;
                    })
                    .map(response -> response.data)
                    .subscribeWith(new DisposableSubscriber<List<UploadBean>>() {
                        @Override
                        public void onNext(List<UploadBean> response) {
                            for (int j = 0; j < response.size(); j++) {
                                mList.add(response.get(j));
                            }
                            Log.d("上传文件成功", mList.size() + "/" + (mChooseAudios.size() + mChooseImages.size() + mChooseVideos.size()) + "/" + new Gson().toJson(mList));
                            // Entries from all batches must match the number of chosen files.
                            // Example: 2 images and 1 recording expect 3; the image batch brings
                            // 2, short of 3, so nothing is posted; the audio batch brings 1,
                            // reaching 3, and the form is posted.
                            if (mList.size() == (mChooseAudios.size() + mChooseImages.size() + mChooseVideos.size()) && mList.size() > 0) {
                                dismissTip();
                                showToast("文件上传成功");
                                postForm();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A network or parsing failure hides the tip without posting; other
                            // batches of this send may still complete.
                            showToast("上传文件失败");
                            dismissTip();
                            Log.d("上传失败 ", throwable.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            showLog("upLoad end");
                        }
                    }));
        }
    }

    private void postForm() {
        // Coordinates go as the strings kept by showLocation, empty when no fix has arrived. Each
        // upload entry gets its own key attachments[i] holding that entry's JSON; two entries give
        // attachments[0] and attachments[1].
        Map<String, Object> maps = new HashMap<>();
        maps.put("content", mEtContent.getText().toString());
        maps.put("tel", mEtTel.getText().toString());
        maps.put("longitude", mLongitude);
        maps.put("latitude", mLatitude);
        for (int i = 0; i < mList.size(); i++) {
            maps.put(String.format("attachments[%s]", i), new Gson().toJson(mList.get(i)));
            showLog("报警attachments：" + String.format("attachments[%s]", i) + "///" + new Gson().toJson(mList.get(i)));
        }
        showLog("报警attachments：" + maps.toString());
        // The token from the base class is sent with the form; doOnSubscribe shows the tip again
        // and the first reply or error hides it.
        Ajax.instance()
                .create(ApiStore.class)
                .postSoS(obtainToken(),
                        maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doOnNext(response -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .filter(response -> checkCode(response.code, response.message))
                .subscribe(new DisposableSubscriber<IResponse>() {
                    @Override
                    public void onNext(IResponse response) {
                        showToast(response.message);
                        showLog("报警" + response.message);
                        showLog("报警" + response.data.toString());
                        // On success the list screen opens and this one finishes, so back does not
                        // return to the filled form.
                        ARouter.getInstance().build("/biz/sos/my")
                                .withString("title", "求助列表")
                                .navigation();
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast("求助信息发送失败");
                        Log.d("报警失败 ", throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Must run after the style has loaded, because activation takes mapboxMap.getStyle();
     * onMapReady calls it only from the style callback, and onPermissionResult calls it after a
     * grant.
     */
    @SuppressLint("MissingPermission")
    private void enableLocationComponent() {
        // Check if permissions are enabled and if not request
        if (PermissionsManager.areLocationPermissionsGranted(this)) {

            // Create and customize the LocationComponent's options
            LocationComponentOptions customLocationComponentOptions = LocationComponentOptions.builder(this)
                    .trackingGesturesManagement(true)
                    .accuracyColor(ContextCompat.getColor(this, R.color.red_error))
                    .build();

            // Get an instance of the LocationComponent and then adjust its settings
            LocationComponent locationComponent = mapboxMap.getLocationComponent();
            locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(this, mapboxMap.getStyle())
                    .locationComponentOptions(customLocationComponentOptions).build());

            // Activate the LocationComponent
            locationComponent.setLocationComponentEnabled(true);

            // Set the LocationComponent's camera mode
            locationComponent.setCameraMode(CameraMode.TRACKING);

            // Set the LocationComponent's render mode
            locationComponent.setRenderMode(RenderMode.COMPASS);
        } else {
            // Without permission the Mapbox PermissionsManager asks for it and reports back
            // through onPermissionResult.
            permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(this);
        }
    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // A grant turns the location display on; a refusal finishes the activity.
        if (granted) {
            enableLocationComponent();
        } else {
            finish();
        }
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        // The style is fetched from the map-config endpoint under BASE_URL, and the location
        // component is enabled only once it has loaded.
        mapboxMap.setStyle(new Style.Builder().fromUrl(Constant.BASE_URL + "api/iridium/gis/mapConfig/1"), style -> enableLocationComponent());
    }

    /**
     * MapView  接口
     */

    @Override
    protected void onStart() {
        // MapView needs each activity lifecycle call forwarded to keep its rendering and resources
        // in step with the activity.
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Each resume re-runs getMyLocation, so a location permission granted or a provider
        // enabled while away is picked up; registering the same listener again replaces its
        // earlier request.
        openGPSSettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // locationManager is null when getMyLocation never passed the permission check; removing a
        // listener that was never registered has no effect.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    private static final int GPS_REQUEST_CODE = 1006;

    /**
     * 注册定位监听，并通过GPS或网络定位更新坐标
     */
    @SuppressLint("MissingPermission")
    public void getMyLocation() {
        // Without location permission nothing is registered; the next resume, after the grant,
        // registers.
        if (!PermissionsManager.areLocationPermissionsGranted(this)) {
            return;
        }
        // 获取LocationManager对象，通过系统服务取得
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 获取所有可用的位置提供器
        List<String> providerList = locationManager.getProviders(true);
        // GPS is preferred, for the listener and the last-known lookup. If neither GPS nor network
        // is enabled, no listener is registered and the coordinates stay empty.
        if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS
            provider = LocationManager.GPS_PROVIDER;
        } else if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是Network
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }
        // 注册所选提供器的定位监听，每60秒或者移动1米时更新
        locationManager.requestLocationUpdates(provider,
                60000, 1, locationListener);

        // 获得当前的位置
        Location location = locationManager.getLastKnownLocation(provider);
        // With no cached fix the coordinates stay empty until the listener fires; the second
        // registration replaces the first with the same settings.
        if (null != location) {
            // 如果不为空,显示地理位置经纬度
            showLocation(location);
        } else {
            // 再次注册所选提供器的定位监听
            locationManager.requestLocationUpdates(
                    provider,
                    60000, 1, locationListener);
        }
    }

    // 实现一个LocationListener对象
    LocationListener locationListener = new LocationListener() {
        // 当坐标变化时触发，调用
        @Override
        public void onLocationChanged(Location location) {
            // Every update overwrites both coordinates, so postForm sends the latest fix.
            showLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Provider被disable时触发此函数，比如GPS被关闭
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Provider被enable时触发此函数，比如GPS被打开
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        }
    };

    // 当获取经纬度信息时，触发此函数
    private void showLocation(Location location) {
        String currentPosition = "latitude is " + location.getLatitude() + "\n"
                + "longitude is " + location.getLongitude();
        mLatitude = location.getLatitude() + "";
        mLongitude = location.getLongitude() + "";
        Log.d("dfvbbgbgbgb", currentPosition);
    }

    /**
     * 判断GPS是否开启
     *
     * @return true 表示开启
     */
    private boolean checkGPSIsOpen() {
        // Only checks the setting.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    private void openGPSSettings() {
        // Only calls getMyLocation; it is reached from the setting button in onClick and from
        // onResume.
        getMyLocation();
    }

}
