/*
 * Shortcuts for running code on the main thread, reading resources through the application-wide
 * context, and detaching a view from its parent. Every method except the Activity overload and
 * removeSelfFromParent relies on GlobalLication.mainHandler or GlobalLication.context already
 * being set.
 */
package com.rallanex.healthservice.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.rallanex.healthservice.application.GlobalLication;

public class CommonUtils {

    /**
     * 主線程操作
     */
    public static void runOnUIThread(Runnable runnable) {
        // Handler.post always queues the runnable, so it runs later even when the caller is
        // already on the main thread.
        GlobalLication.mainHandler.post(runnable);
    }

    /**
     * 在Activity的UI線程操作
     */
    public static void runOnUIThread(Activity ac, Runnable runnable) {
        // Activity.runOnUiThread runs the runnable immediately when called on the UI thread and
        // posts it otherwise.
        ac.runOnUiThread(runnable);
    }

    /**
     * 獲取尺寸
     */
    public static float getDimens(int dimensId) {
        // getDimension returns the value already converted to pixels, as a float.
        return GlobalLication.context.getResources().getDimension(dimensId);
    }

    /**
     * 獲取字符串
     */
    public static String getString(int stringId) {
        return GlobalLication.context.getResources().getString(stringId);
    }

    /**
     * 獲取stringArray
     */
    public static String[] getStringArray(int stringID) {
        return GlobalLication.context.getResources().getStringArray(stringID);
    }

    /**
     * 從父佈局中刪除自身
     */
    public static void removeSelfFromParent(View view) {
        // A null view, a view with no parent or a parent that is not a ViewGroup is left
        // untouched; detaching is needed before adding the view to another parent, which would
        // otherwise throw.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
        }
    }
}
