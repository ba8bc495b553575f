/*
 * Parses JSON text into typed objects or reads one top-level field from a JSON object. Each helper
 * catches its parse errors, prints the stack trace and returns a fallback instead of throwing:
 * null, "", -1, 0 or "". Callers therefore have to tell a real value from the fallback. The
 * numeric getters build on jsonGetString, so a missing key becomes "" and then a failed number
 * parse.
 */
package com.rallanex.healthservice.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    /**
     * json 转bean
     */
    public static <T> T jsonToClass(String json, Class<T> classOfT) {
        T t = null;
        try {
            Gson gson = new Gson();
            // Any exception, such as malformed JSON or a type mismatch, yields null.
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * json 转list
     */
    public static List jsonToClassList(String jsonStr, TypeToken typeToken) {
        List list = null;
        try {
            Gson gson = new Gson();
            // The token carries the generic element type, e.g. new TypeToken<List<Foo>>(){}; only
            // JsonSyntaxException is caught here.
            list = gson.fromJson(jsonStr, typeToken.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 获取指定值
     */
    public static String jsonGetString(String result, String key) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.has(key)) {
                // String.valueOf turns numbers and booleans into text, nested objects or arrays
                // into JSON text, and a JSON null into "null".
                return String.valueOf(json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取指定int值
     */
    public static int jsonGetInt(String result, String key) {
        int i = -1;
        try {
            // "42" gives 42, while a missing key (""), "12.5" or "null" all give -1, which cannot
            // be told apart from a stored -1.
            i = Integer.valueOf(jsonGetString(result, key));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 获取指定double值
     */
    public static double jsonGetDouble(String result, String key) {
        double i = 0;
        try {
            // "1e3" gives 1000.0; a missing or non-numeric value leaves the default 0.
            i = Double.valueOf(jsonGetString(result, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 获取指定的object对象
     */
    public static Object jsonGetObject(String result, String key) {
        // A missing key or bad JSON returns ""; otherwise the raw value, which may be a
        // JSONObject, JSONArray, number, String or JSONObject.NULL.
        Object object = "";
        try {
            JSONObject json = new JSONObject(result);
            if (json.has(key)) {
                object = json.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
