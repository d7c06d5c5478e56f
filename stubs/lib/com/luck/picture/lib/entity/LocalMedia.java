package com.luck.picture.lib.entity;

/** Stand-in for PictureSelector 2.x's chosen media (not served by any registry here): a file path and its MIME type. */
public class LocalMedia {

    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }
}
