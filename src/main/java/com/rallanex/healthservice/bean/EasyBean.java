/*
 * Minimal reply shape: a numeric status plus one text data field.
 */
package com.rallanex.healthservice.bean;

public class EasyBean {

    public int status;
    public String data;
}
