/*
 * Hides the soft keyboard for the window the given EditText is attached to, using the input method
 * service; if that service is unavailable, nothing happens.
 */
package com.rallanex.healthservice.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 屏幕相关：软键盘
 */
public class ScreenUtil {
    /**
     * 关闭输入框弹出的软键盘
     */
    public static void closeKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
