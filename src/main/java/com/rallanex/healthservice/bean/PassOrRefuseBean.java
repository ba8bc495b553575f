/*
 * Reply shape with a status, a text data field and the affected message id.
 */
package com.rallanex.healthservice.bean;

public class PassOrRefuseBean {

    public int status;
    public String data;
    public int messageId;
}
