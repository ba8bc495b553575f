/*
 * Returns the current display height in pixels from the resources' display metrics.
 */
package com.rallanex.healthservice.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class WindowUtils {
    /**
     * 屏幕高度，单位px
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
