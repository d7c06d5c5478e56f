/*
 * Gives ARouter a Gson-backed SerializationService under the route "service/json". init must run
 * before either conversion method, because it creates the Gson instance they use.
 */
package com.lt.tourservice.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "service/json")
public class JsonService implements SerializationService {

    /**
     * Stays null until init runs.
     */
    Gson gson;

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return gson.fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return null;
    }

    @Override
    public void init(Context context) {
        gson = new Gson();
    }
}
