package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Detail page of a module, activity, article or agreement: type 2 means open url, any other type
 * means render content (HTML).
 */
public class ModuleDetailsResult {

    /**
     * A missing key leaves type at 0, which counts as render content.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("url")
    public String url;
    @SerializedName("content")
    public String content;
}
