/*
 * Checks whether the package named by ALIPAY_PACKAGE is installed by asking the package manager
 * for its info: a found package gives true, and NameNotFoundException gives false.
 */
package com.rallanex.healthservice.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断手机上是否装了支付应用
 */
public class IsInstallWeChatOrAliPay {
    /** 支付宝应用的包名 */
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 支付宝是否已安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
