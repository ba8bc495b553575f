/*
 * Reads the installed version name from the package manager, giving an empty string when the
 * package is not found or has no version name.
 */
package com.rallanex.healthservice.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {
    /**
     * 版本名，读不到时为空字符串
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
