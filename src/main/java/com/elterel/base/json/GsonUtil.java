/*
 * Converts objects to and from JSON through one shared Gson instance, which is possible because
 * Gson is thread-safe.
 */
package com.elterel.base.json;

import com.google.gson.Gson;

/**
 * JSON 转换
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
