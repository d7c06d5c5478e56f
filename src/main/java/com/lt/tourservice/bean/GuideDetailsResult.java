/*
 * Gson shapes for one response that pairs a single daoyou profile with a list of pingjia entries.
 * TrafficGuideResult is nested here but is not a field of the outer class. It is a separate shape:
 * an address, its coordinates as text, and a list of TrafficResult entries.
 */
package com.lt.tourservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideDetailsResult {


    @SerializedName("daoyou")
    public DaoyouResult daoyou;
    @SerializedName("pingjia")
    public List<PingjiaResult> pingjia;

    public static class DaoyouResult {
        /**
         * id : 1
         * star : 5
         * integral : 500
         * intro : 悠悠景点道友，淘气顽皮
         */

        @SerializedName("id")
        public int id;
        /**
         * star and integral are whole numbers here; the sample gives 5 and 500.
         */
        @SerializedName("star")
        public int star;
        @SerializedName("integral")
        public int integral;
        @SerializedName("name")
        public String name;
        @SerializedName("intro")
        public String intro;
        @SerializedName("avatar")
        public String avatar;
    }

    public static class PingjiaResult {
        /**
         * id : 1
         * evaluate_time : 2018-10-10-12-30
         * evaluation : 导游非常好很礼貌，可惜晚上经常吸烟
         * integral : 5
         * m_user_id : 1
         * user_name : 客户
         */

        @SerializedName("id")
        public int id;
        @SerializedName("evaluate_time")
        public String evaluateTime;
        @SerializedName("evaluation")
        public String evaluation;
        /**
         * Unlike DaoyouResult.integral this is a float, so fractional values parse; the sample's 5
         * reads as 5.0.
         */
        @SerializedName("integral")
        public float integral;
        @SerializedName("m_user_id")
        public int mUserId;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("user_avatar")
        public String userAvatar;
    }

    public static class TrafficGuideResult {

        /**
         * address : 上海市崇明区上海市第十人民医院(崇明分院)门诊部
         * longitude : 121.960598
         * latitude : 31.634989
         */

        @SerializedName("address")
        public String address;
        /**
         * Coordinates stay as decimal text, as in the sample's 121.960598, and need parsing before
         * any numeric use.
         */
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("traffic")
        public List<TrafficResult> traffic;

        public static class TrafficResult {
            /**
             * title : 货运码头
             * content : 地址：崇明区向化镇学林公路617号（东风西沙码头）,提示：高铁车站离码头大概3.9千米，乘坐客运码头-东风西沙码头1站即到，码头无轮渡，需要自驾往台风桥方向到码头，距离码头较远
             */

            public boolean is_show = false;

            /**
             * id and icon are absent from the sample above, so they stay 0 and null when the JSON
             * omits them.
             */
            @SerializedName(value = "id")
            public int id;
            @SerializedName(value = "icon")
            public String icon;
            @SerializedName(value = "title")
            public String title;
            @SerializedName(value = "content")
            public String content;
        }

    }
}
