/*
 * Logs at info level, using a String tag as it is or else the tag object's simple class name.
 */
package com.rallanex.healthservice.utils;

import android.util.Log;

/**
 * 日志工具，tag 可以是字符串或界面
 */
public class LogUtil {
    public static void i(Object tag, String msg) {
        Log.i(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), String.valueOf(msg));
    }
}
