package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (not served by any registry here). The gallery, camera and
 * players are the device's: forResult starts a picker Intent, obtainMultipleResult reads the
 * chosen files back from the result (the clip data, else the data Uri), and previews start
 * ACTION_VIEW.
 */
public final class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return openGallery(PictureMimeType.ofImage()).theme(themeStyleId);
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    void view(String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type));
    }

    Activity getActivity() {
        return mActivity;
    }

    /** Never null: a missing Intent (a cancelled pick) gives an empty list. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            if (clip.getItemAt(i).getUri() != null) paths.add(toPath(clip.getItemAt(i).getUri()));
        }
        if (paths.isEmpty() && data.getData() != null) paths.add(toPath(data.getData()));
        for (String path : paths) {
            String type = URLConnection.guessContentTypeFromName(path);
            result.add(new LocalMedia(path, type != null ? type : data.getType()));
        }
        return result;
    }

    private static String toPath(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
