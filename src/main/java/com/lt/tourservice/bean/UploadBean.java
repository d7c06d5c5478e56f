/*
 * Holds the JSON description of a stored file; Gson maps the snake_case keys, keeping file_hash
 * and mime_type under their raw names while new_name becomes newName.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

public class UploadBean {

    @SerializedName("ext")
    public String ext;
    @SerializedName("file_hash")
    public String file_hash;
    @SerializedName("mime_type")
    public String mime_type;
    @SerializedName("name")
    public String name;
    @SerializedName("new_name")
    public String newName;
    @SerializedName("size")
    public int size;
    @SerializedName("url")
    public String url;
}
