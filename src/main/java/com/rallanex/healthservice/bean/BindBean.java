/*
 * Reply shape pairing a numeric status with a numeric data value.
 */
package com.rallanex.healthservice.bean;

public class BindBean {

    public int status;
    public int data;
}
