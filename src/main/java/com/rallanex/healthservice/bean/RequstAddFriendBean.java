/*
 * Reply shape with a status, a text data field and a message id.
 */
package com.rallanex.healthservice.bean;

public class RequstAddFriendBean {

    public int status;
    public String data;
    public int messageId;
}
