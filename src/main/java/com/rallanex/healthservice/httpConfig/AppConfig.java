/*
 * Holds the application id as a mutable static string shared app-wide.
 */
package com.rallanex.healthservice.httpConfig;

/**
 * @ Description :声明appid
 */
public class AppConfig {

    public static String APP_ID = "YOUR_APP_ID";
}
