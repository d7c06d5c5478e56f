/*
 * Gson shape of one message list item: id, title, image and publish time.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

public class IMsgResult {


    /**
     * id : 12
     * title : 泉州重男轻女传言属不实 信用钱并未完全丢失
     * published_at : 2018-10-24 00:00:00
     */

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;
    /**
     * Holds the JSON published_at despite its name.
     */
    @SerializedName("published_at")
    public String createAt;
}
