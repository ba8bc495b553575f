/*
 * Formats dates in three fixed patterns under the Chinese locale, and finds the device's first
 * non-loopback IPv4 address.
 */
package com.rallanex.healthservice.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式和本机ip
 */
public class StringUtil {
    /**
     * 2018-01-01 12:00:00
     */
    public static String getTimeString(Date date) {
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * 2018年01月01日
     */
    public static String getTimeNYRday(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * 01月01日 星期一
     */
    public static String getTimeday(Date date) {
        // EEEE under Locale.CHINA gives the full weekday name in Chinese.
        return new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(date);
    }

    /**
     * 本机的IPv4地址，没有时为null
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Four address bytes means IPv4. The first such address found across all
                    // interfaces is returned; an exception, or no match, falls through to null.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
