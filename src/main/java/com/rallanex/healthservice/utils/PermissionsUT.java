/*
 * Lazily created singleton that checks runtime permissions, either a fixed list of six or a
 * caller-supplied list, and can optionally request them. Each check stops at the first denied
 * permission and requests only that one, using its list index as the request code. A caller
 * therefore has to check again after the permission result arrives to reach the next missing
 * permission. Both overloads return true while anything in their list is still denied.
 */
package com.rallanex.healthservice.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 動態請求權限單例
 */

public class PermissionsUT {
    private static PermissionsUT permissionsUT = null;

    private PermissionsUT() {
    }

    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized PermissionsUT getInstance() {
        if (permissionsUT == null) {
            permissionsUT = new PermissionsUT();
        }
        return permissionsUT;
    }

    /**
     * Order matters: the first denied entry wins and its index becomes the request code, so if
     * only CAMERA is denied the code is 5.
     */
    private final List<String> Permissions = new ArrayList<String>() {
        {
            add(Manifest.permission.ACCESS_COARSE_LOCATION);
            add(Manifest.permission.ACCESS_FINE_LOCATION);
            add(Manifest.permission.ACCESS_WIFI_STATE);
            add(Manifest.permission.READ_PHONE_STATE);
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            add(Manifest.permission.CAMERA);
        }
    };

    /**
     * 檢查是否有未授予的權限 有則返回true 否則false
     *
     * @param isRequest 是否申請
     */
    public boolean checkPermissions(Activity activity, boolean isRequest) {
        // Below Android 6.0 permissions are granted at install, so this overload returns false
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < Permissions.size(); i++) {
                if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity, Permissions.get(i))) {
                    if (isRequest) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Permissions.get(i)}, i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 檢查是否有未授予的權限 有則返回true 否則false
     *
     * @param isRequest 是否申請
     * @param list      要檢測的權限
     */
    public boolean checkPermissions(Activity activity, boolean isRequest, List<String> list) {
        // This overload skips the SDK check, and an empty list returns false.
        for (int i = 0; i < list.size(); i++) {
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity, list.get(i))) {
                if (isRequest) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{list.get(i)}, i);
                }
                return true;
            }
        }
        return false;
    }
}
