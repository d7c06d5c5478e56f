/*
 * Maps a JSON object whose "daoyou" key holds one Guide record and whose "pingjia" key holds an
 * array of EvaluateResult entries; the Java field names differ from those keys.
 */
package com.lt.tourservice.bean.guide;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideDetailResult {

    @SerializedName("daoyou")
    public Guide guide;

    @SerializedName("pingjia")
    public List<EvaluateResult> evaluate;

    public static class Guide{
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("id")
        public int id;
        /**
         * integral and star are float, so fractional values such as 4.5 parse;
         * EvaluateResult.integral is an int, where 4.5 would fail the parse.
         */
        @SerializedName("integral")
        public float integral;
        @SerializedName("intro")
        public String intro;
        @SerializedName("name")
        public String name;
        @SerializedName("pingjia")
        public int pingjia;
        @SerializedName("star")
        public float star;
    }

    public static class EvaluateResult{
        @SerializedName("evaluate_time")
        public String evaluateTime;
        @SerializedName("evaluation")
        public String evaluation;
        @SerializedName("id")
        public int id;
        @SerializedName("integral")
        public int integral;
        /**
         * An int, unlike the String-typed ids in several other beans, so comparisons across them
         * need a conversion.
         */
        @SerializedName("m_user_id")
        public int mUserId;
        @SerializedName("user_avatar")
        public String userAvatar;
        @SerializedName("user_name")
        public String userName;
    }
}
