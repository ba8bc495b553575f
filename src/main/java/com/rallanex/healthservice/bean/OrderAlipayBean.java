/*
 * Reply shape for a payment order: a payment string alistring, fee code, result code, inserted
 * order id and barcode.
 */
package com.rallanex.healthservice.bean;

public class OrderAlipayBean {

    public int status;
    public String alistring;
    public int feecode;
    public int res;
    public int orderlistidinserted;
    public String barcode;
}
