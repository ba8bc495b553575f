/*
 * Stand-in for the old WeChat SDK's pay request, part of a billing service that is not rebuilt
 * here: it only carries the fields the app fills before IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
