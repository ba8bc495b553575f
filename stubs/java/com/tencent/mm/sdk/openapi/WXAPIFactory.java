/*
 * Stand-in for the old WeChat SDK's factory, part of a billing service that is not rebuilt here.
 * The handle it returns answers unpaid: WeChat counts as not installed (support level 0), nothing
 * registers and no pay request is sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatAPI();
    }

    private static class NoWeChatAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(PayReq req) {
            return false;
        }
    }
}
