/*
 * Stores and reads JSON strings by key in a private shared-preferences file named cache; apply
 * saves in the background, and a missing key reads back as an empty string.
 */
package com.rallanex.healthservice.utils;

import android.content.Context;

/**
 * 网络数据缓存：key 一般为 用户id+接口名
 */
public class CacheUtils {
    public static void setCache(Context context, String key, String json) {
        context.getSharedPreferences("cache", Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }

    public static String getCache(Context context, String key) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE).getString(key, "");
    }
}
