/*
 * Gson shape of a single message detail: title, content and published_at, all kept as plain
 * strings.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

public class IMsgDetailResult {

    /**
     * title : 泉州重男轻女传言属不实信用钱并未完全丢失
     * published_at : 2018-10-24 00:00:00
     */

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("published_at")
    public String publishedAt;
}
