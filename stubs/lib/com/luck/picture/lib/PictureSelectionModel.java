package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Stand-in for PictureSelector 2.x's option chain (not served by any registry here). The options
 * of the library's own screens (grid, crop, compress, zoom, sound, recording, preselection) have
 * no screen to act on and are taken and dropped; the media type, count and mode go into the
 * picker Intent.
 */
public class PictureSelectionModel {

    private final PictureSelector mSelector;
    private final int mMimeType;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        mSelector = selector;
        mMimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) { mMaxSelectNum = maxSelectNum; return this; }
    public PictureSelectionModel selectionMode(int selectionMode) { mSelectionMode = selectionMode; return this; }
    public PictureSelectionModel selectionMedia(List<LocalMedia> selection) { return this; }
    public PictureSelectionModel theme(int themeStyleId) { return this; }
    public PictureSelectionModel minSelectNum(int minSelectNum) { return this; }
    public PictureSelectionModel imageSpanCount(int imageSpanCount) { return this; }
    public PictureSelectionModel previewImage(boolean enable) { return this; }
    public PictureSelectionModel isCamera(boolean isCamera) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean enable) { return this; }
    public PictureSelectionModel isZoomAnim(boolean zoomAnim) { return this; }
    public PictureSelectionModel enableCrop(boolean enableCrop) { return this; }
    public PictureSelectionModel compress(boolean compress) { return this; }
    public PictureSelectionModel synOrAsy(boolean synOrAsy) { return this; }
    public PictureSelectionModel glideOverride(int width, int height) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean enable) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean enable) { return this; }
    public PictureSelectionModel openClickSound(boolean enable) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel recordVideoSecond(int second) { return this; }
    public PictureSelectionModel videoQuality(int quality) { return this; }

    /** Starts the device's picker; the result comes back to onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (mMimeType == PictureMimeType.ofImage()) intent.setType("image/*");
        else if (mMimeType == PictureMimeType.ofVideo()) intent.setType("video/*");
        else if (mMimeType == PictureMimeType.ofAudio()) intent.setType("audio/*");
        else intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        // Only a yes/no reaches the picker, so the user may choose more than mMaxSelectNum, which
        // the library's own grid would not allow.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectionMode == PictureConfig.MULTIPLE && mMaxSelectNum > 1);
        mSelector.getActivity().startActivityForResult(intent, requestCode);
    }

    /** The library's previewer is the device's viewer, opened on the tapped item. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        mSelector.view(media.getPath(), media.getPictureType() != null ? media.getPictureType() : "image/*");
    }
}
