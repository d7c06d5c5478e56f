package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of service phone numbers under one type name.
 */
public class HotLineResult {

    @SerializedName("type_name")
    public String typeName;
    /**
     * Gson leaves this null rather than empty when the key is missing, so check it before
     * iterating.
     */
    @SerializedName("phone")
    public List<PhoneResult> phone;

    public static class PhoneResult {
        @SerializedName("name")
        public String name;
        @SerializedName("tel")
        public String tel;
        /** Relative path; callers prefix the image host. */
        @SerializedName("icon")
        public String icon;
    }
}
