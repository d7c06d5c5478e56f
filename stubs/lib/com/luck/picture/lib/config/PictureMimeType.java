package com.luck.picture.lib.config;

/** Stand-in for PictureSelector 2.x's media kinds (not served by any registry here). */
public final class PictureMimeType {

    public static int ofAll() { return 0; }
    public static int ofImage() { return 1; }
    public static int ofVideo() { return 2; }
    public static int ofAudio() { return 3; }

    /** A MIME type such as "video/mp4" to PictureConfig.TYPE_VIDEO; anything not video or audio is an image. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) return PictureConfig.TYPE_VIDEO;
        if (pictureType != null && pictureType.startsWith("audio")) return PictureConfig.TYPE_AUDIO;
        return PictureConfig.TYPE_IMAGE;
    }
}
