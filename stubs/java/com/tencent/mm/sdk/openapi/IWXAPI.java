/*
 * Stand-in for the old WeChat SDK's API handle, part of a billing service that is not rebuilt
 * here. WXAPIFactory hands out one that behaves as if WeChat were not installed.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    /** Registers the app id with WeChat; true when WeChat accepted it. */
    boolean registerApp(String appId);

    /** The installed WeChat's SDK level; 0 when WeChat is not installed. */
    int getWXAppSupportAPI();

    /** Hands the request to WeChat; true when it was sent. */
    boolean sendReq(PayReq req);
}
