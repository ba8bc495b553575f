/*
 * Process-wide state for the signed-in user's profile: mutable static fields that any class can
 * read or overwrite, alongside fixed string constants.
 */
package com.rallanex.healthservice.application;

import android.graphics.Bitmap;

public class Contacts {
    public static final String userWeborPro="PRO";
    public static final String USER_ID="userid";
    /**
     * Starts as an empty string rather than null, like the other text fields here.
     */
    public static String userId="";
    public static String iconPath="";

    public static String nickName="";
    /**
     * Starts at -1 before any profile value is assigned.
     */
    public static int gender=-1;
    public static String email="";
    public static String address="";
    public static String realname="";
    public static String nationality="";
    public static String birthday="";
    public static String city="";
    public static String province="";
    public static String county="";
    /**
     * Null until an image is assigned, so readers must check for null.
     */
    public static Bitmap bitmap=null;

    public static final String LOGINPHONE="loginPhone";
    public static final String LOGINTIME="logintime";
    public static final String PASSWORD="password";

    public static String othericonPath="";
}
