/*
 * Reply shape with a status, text data and the resulting icon path.
 */
package com.rallanex.healthservice.bean;

public class SetIconBean {

    public int status;
    public String data;
    public String iconpath;
}
