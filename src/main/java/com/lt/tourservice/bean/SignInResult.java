/*
 * Gson shape holding a token string and its type, which the sample gives as Bearer.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

public class SignInResult {
    /**
     * token_type : Bearer
     */

    @SerializedName("token")
    public String token;
    @SerializedName("token_type")
    public String tokenType;

}
