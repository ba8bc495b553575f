/*
 * Shows a short toast through the application-wide context in GlobalLication.context, so callers
 * need no Activity.
 */
package com.rallanex.healthservice.utils;

import android.widget.Toast;

import com.rallanex.healthservice.application.GlobalLication;

/**
 * 吐司工具，用全局context
 */
public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(GlobalLication.context, text, Toast.LENGTH_SHORT).show();
    }
}
