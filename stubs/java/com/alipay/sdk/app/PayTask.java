/*
 * Stand-in for the Alipay SDK's PayTask, a billing service that is not rebuilt here. It answers
 * unpaid: every payment comes back as cancelled by the user (resultStatus "6001"), so no order is
 * ever reported as paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Takes the signed order string from the server and returns the result map the app reads:
     * resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
