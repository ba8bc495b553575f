/*
 * Converts a day count to milliseconds.
 */
package com.rallanex.healthservice.utils;

public class DateUtil {
    /**
     * 天数换算毫秒
     */
    public static long dayConvertMilliSec(long day) {
        // Long arithmetic throughout; 2 days gives 172,800,000.
        return day * 24 * 60 * 60 * 1000;
    }
}
