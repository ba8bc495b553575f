/*
 * Reply shape for a payment order with prepay parameters, result fields, the inserted order id and
 * a barcode.
 */
package com.rallanex.healthservice.bean;

import com.google.gson.annotations.SerializedName;

public class OrderWXpayBean {

    public int status;
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * The incoming key is package, a Java keyword, so the Gson annotation maps it onto packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;
    public int feecode;
    public String retcode;
    public String retmsg;
    public int res;
    public int orderlistidinserted;
    public String barcode;
}
