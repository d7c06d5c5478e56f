/*
 * Loads one travel note by id into the title field, the cover image and an in-memory HTML string,
 * then lets the user pick one replacement cover and edit the content on a separate rich-editor
 * page. Both the gallery and the editor report back through onActivityResult, which updates
 * mChooseImages and mContent. save checks the title and the content, then either posts the form at
 * once with the stored cover or first uploads the picked image and posts with the returned path.
 * postForm closes the page on success.
 */
package com.lt.tourservice.biz.travels;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.GlideRequestOptions;
import com.utility.util.pickpicture.FullyGridLayoutManager;
import com.utility.util.pickpicture.GridImageAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.prisatro.richediter.RichEditorPage;

/**
 * Edits one of the user's travel notes: title, cover (kept unless a new one is picked) and
 * rich-text content; closes with RESULT_OK once saved.
 */
@Route(path = "/biz/edit/travel/details")
public class EditTravelDetailsActivity extends BaseActivity {
    /**
     * Filled from the "id" intent extra. It is used both to fetch the note and as the id posted on
     * save.
     */
    @Autowired(name = "id")
    int mId;

    private EditText mEditTitle;
    private ImageView mImgCover;
    private GridImageAdapter mPreviewAdapter;
    /**
     * Gallery picks. Each gallery result replaces the whole list, and the list goes back to the
     * gallery as its preselection. The gallery is limited to one image.
     */
    private List<LocalMedia> mChooseImages = new ArrayList<>();
    /** The cover path as the server stores it, sent back unchanged when no new image is picked. */
    private String mCover = "";
    /**
     * HTML from the server, later from the rich editor. It is the editor's starting text and is
     * sent unchanged on save. A missing server value leaves it null, which save treats as empty.
     */
    private String mContent = "";

    @Override
    protected int fetchLayoutId() {
        return R.layout.act_edit_travel;
    }

    @Override
    protected void initial(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.travel_edit_title);
        mEditTitle = bind(R.id.edit_title);
        mImgCover = bind(R.id.img_cover);
        RecyclerView rv = bind(R.id.rv_picPreview);
        // Opens the image gallery in single mode with the current pick preselected. The result
        // comes back to onActivityResult under CHOOSE_REQUEST.
        mPreviewAdapter = new GridImageAdapter(this, () -> PictureSelector.create(EditTravelDetailsActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .selectionMedia(mChooseImages)
                .forResult(PictureConfig.CHOOSE_REQUEST));
        mPreviewAdapter.setSelectMax(1);
        // Lays out the preview grid four columns wide.
        rv.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        rv.setAdapter(mPreviewAdapter);
        // Passes the current HTML to the editor, which returns the edited text under RICH_DATA
        // with the RICH_EDIT_REQUEST code.
        bind(R.id.tv_editPublishContent).setOnClickListener(v -> ARouter.getInstance()
                .build("/module/rich/richEdit")
                .withString("title", getString(R.string.travel_edit_content))
                .withString("richStr", mContent)
                .navigation(this, RichEditorPage.RICH_EDIT_REQUEST));
        bind(R.id.btn_save).setOnClickListener(v -> save());
        load();
    }

    private void load() {
        // Fetches on an IO thread and fills the views on the main thread. showTip and dismissTip
        // bracket the request, and checkCode drops rejected responses, so subscribe only sees
        // accepted data.
        Ajax.instance().create(ApiStore.class).obtainMytravelDetails(obtainToken(), mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doFinally(this::dismissTip)
                .filter(response -> checkCode(response.code, response.message))
                .map(response -> response.data)
                .subscribe(detail -> {
                    mEditTitle.setText(detail.title);
                    // A null cover becomes empty so that string concatenation, and an
                    // unchanged-cover save, use "" rather than "null".
                    mCover = detail.cover == null ? "" : detail.cover;
                    mContent = detail.content;
                    Glide.with(this).load(Constant.BASE_IMAGE + mCover)
                            .apply(GlideRequestOptions.getRequestOptions()).into(mImgCover);
                }, t -> showToast(t.getMessage()));
    }

    private void save() {
        // A title of only spaces counts as empty. postForm sends the same trimmed text.
        if (TextUtils.isEmpty(mEditTitle.getText().toString().trim())) {
            showToast(getString(R.string.travel_hint_title));
            return;
        }
        // isEmpty also covers a null mContent, for example a note whose content the server left
        // out.
        if (TextUtils.isEmpty(mContent)) {
            showToast(getString(R.string.travel_need_content));
            return;
        }
        // With no new pick, the note is saved with the cover path loaded from the server.
        if (mChooseImages.isEmpty()) {
            postForm(mCover);
            return;
        }
        // A new cover is uploaded first, as the publish page does; its first path becomes the cover.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (LocalMedia media : mChooseImages) {
            File file = new File(media.getPath());
            // Each file is sent as image/png under the images[] field name.
            RequestBody body = MultipartBody.create(MediaType.parse("image/png"), file);
            parts.add(MultipartBody.Part.createFormData("images[]", file.getName(), body));
        }
        Ajax.instance().create(ApiStore.class).uploadImage(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doFinally(this::dismissTip)
                .filter(response -> checkCode(response.code, response.message))
                .map(response -> response.data)
                .subscribe(paths -> {
                    // Only the first returned path is used. An empty list posts nothing and leaves
                    // the page open with no message.
                    if (!paths.isEmpty()) postForm(paths.get(0));
                }, t -> showToast(t.getMessage()));
    }

    /**
     * cover is either the stored path or a freshly uploaded one. The title is read again here,
     * after any upload has finished.
     */
    private void postForm(String cover) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mId);
        map.put("title", mEditTitle.getText().toString().trim());
        map.put("cover", cover);
        map.put("content", mContent);
        Ajax.instance().create(ApiStore.class).editMytravel(obtainToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showTip())
                .doFinally(this::dismissTip)
                .filter(response -> checkCode(response.code, response.message))
                .subscribe(response -> {
                    showToast(response.message);
                    // Reports success to a caller that started this page for a result.
                    setResult(RESULT_OK);
                    finish();
                }, t -> showToast(t.getMessage()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery or editor leaves both the pick and the content as they were.
        if (resultCode != RESULT_OK) return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The list object is replaced, so the adapter is handed the new list before it
            // redraws.
            mChooseImages = PictureSelector.obtainMultipleResult(data);
            mPreviewAdapter.setList(mChooseImages);
            mPreviewAdapter.notifyDataSetChanged();
        } else if (requestCode == RichEditorPage.RICH_EDIT_REQUEST) {
            // The edited HTML is only held here; it reaches the server when save runs.
            mContent = data.getStringExtra(RichEditorPage.RICH_DATA);
        }
    }
}
