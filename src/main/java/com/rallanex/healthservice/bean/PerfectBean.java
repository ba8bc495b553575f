/*
 * Reply shape with a numeric status and a text loginCode.
 */
package com.rallanex.healthservice.bean;

public class PerfectBean {

    public int status;
    public String loginCode;
}
