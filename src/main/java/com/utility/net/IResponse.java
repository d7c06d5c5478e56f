package com.utility.net;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope: code 200 is success, 401 means not signed in.
 */
public class IResponse<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    /**
     * Gson leaves data null when the server omits it.
     */
    @SerializedName("data")
    public T data;
}
