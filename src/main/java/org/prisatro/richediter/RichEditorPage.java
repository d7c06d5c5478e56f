/*
 * An Android screen for editing HTML in a RichEditor view, with a grid of icon buttons as its
 * toolbar. initial seeds the editor with the routed richStr HTML and keeps mEditResult in step
 * with it through a text change listener. Each grid click passes its action string to
 * sectionAction, which makes the matching editor call. Choosing images opens a gallery picker, and
 * its result comes back in onActivityResult. The chosen files are uploaded in one multipart
 * request, and each returned path, prefixed with Constant.BASE_IMAGE, is inserted as an image. The
 * right toolbar button hands the latest HTML back to the caller under RICH_DATA and closes the
 * page.
 */
package org.prisatro.richediter;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.utility.AgileActivity;
import com.utility.base.ToolBarConfig;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.net.IResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 文件描述: 富文本编辑器页面
 */
@Route(path = "/module/rich/richEdit")
public class RichEditorPage extends AgileActivity {

    /**
     * Extra key under which rightOnclick puts the edited HTML into the result intent, so the
     * caller reads it back with this same key.
     */
    public static final String RICH_DATA = "richEditData";
    public static final int RICH_EDIT_REQUEST = 2001;

    /**
     * Filled from the route extra named "title" and passed to setTitle in initial.
     */
    @Autowired(name = "title")
    String mTitle;
    /**
     * Filled from the route extra named "richStr"; it is loaded into the editor and is also the
     * starting value of mEditResult.
     */
    @Autowired(name = "richStr")
    String richStr;

    private BaseQuickAdapter<RichEditorConf, BaseViewHolder> mEditorAdapter;
    /**
     * Latest HTML of the editor. It is replaced on every text change, and its current value is
     * what rightOnclick returns.
     */
    private String mEditResult;
    /**
     * Built during field initialisation by calling an instance method, before initial runs.
     * Arrays.asList gives a fixed-size list, and its order is the order of the buttons in the
     * grid.
     */
    private List<RichEditorConf> mEditorList = buildEditorList();

    private RichEditor mRichEditor;
    /**
     * Flip flags for the two colour buttons. Both start false, so the first press of each applies
     * the colour (red or yellow) and the next press reverts it.
     */
    private boolean isChanged;
    private boolean isBgChanged;
    private RecyclerView mRv;

    /**
     * Request code whose result onActivityResult reads as a single content URI from the media
     * store.
     */
    private final int REQUEST_ALBUM_OK = 2000;

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_rich_editor;
    }

    @Override
    protected void initial(@Nullable Bundle bundle) {
        mRichEditor = findViewById(R.id.richEditor);
        mRv = findViewById(R.id.rv_richEditor);
        // Gives the editor focus right away, so toolbar actions apply to it before the user taps
        // the text.
        mRichEditor.focusEditor();
        setTitle(mTitle);
        setToolBarConfig(
                new ToolBarConfig.Builder()
                        .setStatusBarColor(Color.WHITE)
                        .setToolBarColor(Color.WHITE)
                        .setTextColor(Color.BLACK)
                        .setLeftTextColor(Color.BLACK)
                        .setRightTextColor(Color.BLACK)
                        .setRightTitle("完成")
                        .build()
        );
        // The lambda parameter shadows the field of the same name, so this. is needed to store the
        // editor's full new text into the field.
        mRichEditor.setOnTextChangeListener(mEditResult -> this.mEditResult = mEditResult);
        mRichEditor.setHtml(richStr);
        // Set directly rather than left to the listener, so pressing done before any edit returns
        // the original HTML rather than null.
        mEditResult = richStr;
        // Eight buttons per row. The 26 entries of mEditorList therefore lay out as rows of 8, 8,
        // 8 and 2.
        mRv.setLayoutManager(new GridLayoutManager(this, 8));
        mEditorAdapter = buildItem(mEditorList);
        mRv.setAdapter(mEditorAdapter);
        // The clicked item is looked up by its adapter position, and only its action string is
        // passed on.
        mEditorAdapter.setOnItemClickListener((adapter, view, position) -> {
            sectionAction(((RichEditorConf) adapter.getItem(position)).action);
        });
    }

    /**
     * Shows a toast with the action name on every press, then matches the string against the
     * Actions constants. An unknown string falls to default and changes nothing.
     */
    private void sectionAction(String action) {
        Toast.makeText(this, action, Toast.LENGTH_SHORT).show();
        switch (action) {
            case Actions.undo:
                mRichEditor.undo();
                break;
            case Actions.redo:
                mRichEditor.redo();
                break;
            case Actions.bold:
                mRichEditor.setBold();
                break;
            case Actions.italic:
                mRichEditor.setItalic();
                break;
            case Actions.subscript:
                mRichEditor.setSubscript();
                break;
            case Actions.superscript:
                mRichEditor.setSuperscript();
                break;
            case Actions.strikeThrough:
                mRichEditor.setStrikeThrough();
                break;
            case Actions.underline:
                mRichEditor.setUnderline();
                break;
            // The six heading actions map directly to setHeading levels 1 to 6.
            case Actions.h1:
                mRichEditor.setHeading(1);
                break;
            case Actions.h2:
                mRichEditor.setHeading(2);
                break;
            case Actions.h3:
                mRichEditor.setHeading(3);
                break;
            case Actions.h4:
                mRichEditor.setHeading(4);
                break;
            case Actions.h5:
                mRichEditor.setHeading(5);
                break;
            case Actions.h6:
                mRichEditor.setHeading(6);
                break;
            case Actions.textColor:
                // Alternates on each press: isChanged false applies red, then it flips to true so
                // the next press applies black, and so on.
                mRichEditor.setTextColor(isChanged ? Color.BLACK : Color.RED);
                isChanged = !isChanged;
                break;
            case Actions.bgColor:
                // Each press toggles between yellow and transparent.
                mRichEditor.setTextBackgroundColor(isBgChanged ? Color.TRANSPARENT : Color.YELLOW);
                isBgChanged = !isBgChanged;
                break;
            case Actions.indent:
                mRichEditor.setIndent();
                break;
            case Actions.outDent:
                mRichEditor.setOutdent();
                break;
            case Actions.justify_left:
                mRichEditor.setAlignLeft();
                break;
            case Actions.justify_center:
                mRichEditor.setAlignCenter();
                break;
            case Actions.justify_right:
                mRichEditor.setAlignRight();
                break;
            case Actions.insert_image:
                // Opens the gallery for one to nine images, with a camera button and compression
                // on (files under 100 KB are left as they are). The chosen items come back to
                // onActivityResult under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(9).minSelectNum(1)
                        .imageSpanCount(4) // 每行显示个数
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(false) // 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩
                        .glideOverride(100, 100)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                        .circleDimmedLayer(true) // 是否圆形裁剪
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case Actions.insert_link:
                mRichEditor.insertLink("https://github.com/wasabeef", "wasabeef");
                break;
            case Actions.bullets:
                mRichEditor.setBullets();
                break;
            case Actions.numbers:
                mRichEditor.setNumbers();
                break;
            case Actions.blockQuote:
                mRichEditor.setBlockquote();
                break;
            case Actions.html_edit:
                // Replaces the whole document with a fixed paragraph, so everything typed before
                // is discarded.
                mRichEditor.setHtml("<p>html</p>");
                break;
            default:
                break;
        }
    }

    /**
     * Puts mEditResult under RICH_DATA, marks the result RESULT_OK and closes the page, so the
     * caller receives the HTML in its own onActivityResult.
     */
    @Override
    protected void rightOnclick() {
        Intent intent = new Intent();
        intent.putExtra(RICH_DATA, mEditResult);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Pairs each drawable with its action constant. Adding a button needs an entry here and a
     * matching case in sectionAction.
     */
    private List<RichEditorConf> buildEditorList() {
        return Arrays.asList(
                new RichEditorConf(R.drawable.rich_undo, Actions.undo),
                new RichEditorConf(R.drawable.rich_redo, Actions.redo),
                new RichEditorConf(R.drawable.rich_bold, Actions.bold),
                new RichEditorConf(R.drawable.rich_italic, Actions.italic),
                new RichEditorConf(R.drawable.rich_subscript, Actions.subscript),
                new RichEditorConf(R.drawable.rich_superscript, Actions.superscript),
                new RichEditorConf(R.drawable.rich_strikethrough, Actions.strikeThrough),
                new RichEditorConf(R.drawable.rich_underline, Actions.underline),
                new RichEditorConf(R.drawable.rich_h1, Actions.h1),
                new RichEditorConf(R.drawable.rich_h2, Actions.h2),
                new RichEditorConf(R.drawable.rich_h3, Actions.h3),
                new RichEditorConf(R.drawable.rich_h4, Actions.h4),
                new RichEditorConf(R.drawable.rich_h5, Actions.h5),
                new RichEditorConf(R.drawable.rich_h6, Actions.h6),
                new RichEditorConf(R.drawable.rich_txt_color, Actions.textColor),
                new RichEditorConf(R.drawable.rich_bg_color, Actions.bgColor),
                new RichEditorConf(R.drawable.rich_indent, Actions.indent),
                new RichEditorConf(R.drawable.rich_outdent, Actions.outDent),
                new RichEditorConf(R.drawable.rich_justify_left, Actions.justify_left),
                new RichEditorConf(R.drawable.rich_justify_center, Actions.justify_center),
                new RichEditorConf(R.drawable.rich_justify_right, Actions.justify_right),
                new RichEditorConf(R.drawable.rich_bullets, Actions.bullets),
                new RichEditorConf(R.drawable.rich_numbers, Actions.numbers),
                new RichEditorConf(R.drawable.rich_blockquote, Actions.blockQuote),
                new RichEditorConf(R.drawable.rich_insert_image, Actions.insert_image),
                new RichEditorConf(R.drawable.rich_html_edit, Actions.html_edit)
        );
    }

    /**
     * One toolbar button. icon is a drawable resource id that buildItem loads, and action must
     * equal an Actions constant for a click to do anything.
     */
    class RichEditorConf {
        public int icon;
        public String action;

        public RichEditorConf(int icon, String action) {
            this.icon = icon;
            this.action = action;
        }
    }

    /**
     * String keys shared by buildEditorList and sectionAction. They are compile-time constants,
     * which is what lets the switch use them as case labels.
     */
    private class Actions {
        public static final String undo = "undo";
        public static final String redo = "redo";
        public static final String bold = "bold";
        public static final String italic = "italic";
        public static final String underline = "underline";
        public static final String strikeThrough = "strikeThrough";
        public static final String subscript = "subscript";
        public static final String superscript = "superscript";
        public static final String h1 = "h1";
        public static final String h2 = "h2";
        public static final String h3 = "h3";
        public static final String h4 = "h4";
        public static final String h5 = "h5";
        public static final String h6 = "h6";
        public static final String textColor = "textColor";
        public static final String bgColor = "bgColor";
        public static final String indent = "indent";
        public static final String outDent = "outDent";
        public static final String justify_left = "justify_left";
        public static final String justify_center = "justify_center";
        public static final String justify_right = "justify_right";
        public static final String insert_image = "insert_image";
        public static final String insert_link = "insert_link";
        public static final String bullets = "bullets";
        public static final String numbers = "numbers";
        public static final String blockQuote = "blockQuote";
        public static final String html_edit = "html_edit";
    }

    /**
     * Inflates item_rich_editor for each entry and loads its drawable id into iv_rich with Glide.
     * Item clicks are attached separately in initial.
     */
    private BaseQuickAdapter<RichEditorConf, BaseViewHolder> buildItem(List<RichEditorConf> list) {
        return new BaseQuickAdapter<RichEditorConf, BaseViewHolder>(R.layout.item_rich_editor, list) {
            @Override
            protected void convert(BaseViewHolder helper, RichEditorConf item) {
                Glide.with(mContext).load(item.icon).into((ImageView) helper.getView(R.id.iv_rich));
            }
        };
    }

    /**
     * Branches only on requestCode: picker results go to upload, and a single album URI is
     * resolved to a file path and inserted directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Reads the picked media from the result intent. An empty list skips the upload,
                // so no request is sent.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                showLog(selectList.toString());
                if (selectList.size() > 0) {
                    upLoad(selectList);
                }
                break;
            // Resolves the returned content URI to a file path by querying the MediaStore DATA
            // column and reading the first row. It then inserts that local path as an image.
            case REQUEST_ALBUM_OK:
                Log.d(getClass().getSimpleName(), "onActivityResult:相册 " + data.getData().toString());
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                String img_path = actualimagecursor.getString(actual_image_column_index);
                Log.d(getClass().getSimpleName(), "onActivityResult:相册 " + img_path);
                new File(img_path);
                mRichEditor.insertImage(img_path, "dachshund");
                break;
            default:
                break;
        }
    }

    /**
     * Builds one multipart part per picked file, each under the form field "images[]" with the
     * file's own name and the media type image/png. All parts go out in a single request.
     */
    private void upLoad(List<LocalMedia> selectList) {
        showLog("upLoad start");
        List<MultipartBody.Part> list = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            File file = new File(localMedia.getPath());
            RequestBody requestBody = MultipartBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("images[]", file.getName(), requestBody);
            list.add(part);
        }

        // The request runs on the io scheduler and results are handled on the main thread. The tip
        // shows on subscribe and is dismissed on a response or an error. A response whose code is
        // not 200 is filtered out, so nothing is inserted and no error toast appears; only
        // onComplete logs.
        Ajax.instance().create(ImageService.class)
                .uploadImage(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(it -> {
                            showTip();
                        }
                )
                .doOnNext(it -> dismissTip())
                .doOnError((e) -> dismissTip())
                .filter((it) -> it.code == 200)
                .map(it -> it.data)
                .subscribe(new DisposableSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> strings) {
                        showLog("upload 图片上传成功 " + strings);
                        for (String string : strings) {
                            // Each returned string is appended to Constant.BASE_IMAGE, and the
                            // images are inserted one after another in the order the server listed
                            // them.
                            mRichEditor.insertImage(Constant.BASE_IMAGE + string, "dachshund");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reached on network or parsing failure. The message is shown to the user,
                        // and nothing is inserted into the editor.
                        showToast("图片上传失败 " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        showLog("upLoad end");
                    }
                });
    }

    /**
     * Retrofit interface for a multipart POST to the upload endpoint. The response is wrapped in
     * IResponse, whose code is checked and whose data holds the list of image paths.
     */
    interface ImageService {
        /**
         * 上传图片
         */
        @POST("api/journey/base/upload_image")
        @Multipart
        Flowable<IResponse<List<String>>> uploadImage(@Part List<MultipartBody.Part> images);
    }
}
