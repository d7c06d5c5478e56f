/*
 * Holds one user's profile as read from or written to JSON by Gson, with each field mapped to the
 * same-named key and a toString that prints every field for logging.
 */
package com.lt.tourservice.bean.personal;

import com.google.gson.annotations.SerializedName;

import io.reactivex.annotations.Nullable;

public class PersonResult {
    /**
     * name : 用户名
     * avatar : 头像
     * phone : 电话号码
     * email : 电子邮箱
     * birthday : 生日
     * sex : 性别
     * password : 密码
     */

    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    @Nullable
    public String avatar;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;
    @SerializedName("birthday")
    @Nullable
    public String birthday;
    /**
     * Gson fills this from a JSON number; if the key is absent the field keeps its default of 0.
     */
    @SerializedName("sex")
    public int sex;
    @SerializedName("password")
    public String password;

    @Override
    public String toString() {
        return "PersonResult{" +
                "name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex=" + sex +
                ", password='" + password + '\'' +
                '}';
    }
}
