package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's complaints. images is the JSON array text that was posted, e.g.
 * "[\"a.png\"]"; status 0 means not replied yet.
 */
public class ComplainItem {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("type_name")
    public String typeName;
    @SerializedName("images")
    public String images;
    @SerializedName("status")
    public int status;
    /**
     * The JSON key is spelled "replay"; the field can be renamed but the SerializedName text must
     * match the server.
     */
    @SerializedName("replay")
    public String replay;
    @SerializedName("created_at")
    public String createdAt;
}
