/*
 * Reply shape for order creation: a numeric status and an int data value.
 */
package com.rallanex.healthservice.bean;

public class MakeOrderBean {

    public int status;
    public int data;
}
