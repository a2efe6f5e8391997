/*
 * Formats millisecond times and Date objects with the pattern constants, defaulting to yyyy-MM-dd,
 * and formats a count of seconds as HH:mm:ss.
 */
package com.calvirio.commonlib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 项目工具类
 */

public class DateUtil {

    public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_MM_DD_HH_MM = "MM/dd HH:mm";
    public static final String DATE_FORMAT_HH_MM = "HH:mm";
    public static final String DATE_FORMAT_LONG = "yyyy/MM/dd HH:mm:ss";

    /***
     * 日期转字符串 yyyy-MM-dd
     *
     * @param dateLong
     *            毫秒时间
     * @return
     */
    public static String getDateToString(long dateLong) {
        return getDateToString(dateLong, DATE_FORMAT_YYYY_MM_DD);
    }

    /***
     * 日期转字符串 yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static String getDateToString(Date date) {
        return getDateToString(date, DATE_FORMAT_YYYY_MM_DD);
    }

    /***
     * 日期转字符串
     *
     * @param dateLong
     *            毫秒时间
     * @param format
     *            指定格式
     * @return
     */
    public static String getDateToString(long dateLong, String format) {
        // Zero is treated as no time and gives an empty string rather than the epoch.
        if (dateLong == 0L) {
            return "";
        }
        return getDateToString(new Date(dateLong), format);
    }

    /***
     * 日期转字符串
     *
     * @param date
     * @param format
     *            指定格式
     * @return
     */
    public static String getDateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat per call because an instance keeps mutable parsing state;
        // Locale.ENGLISH keeps digits and text the same whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.ENGLISH);
        return sdf.format(date);
    }


    private static final int HOUR_SECOND = 3600;
    private static final int MINUTE_SECOND = 60;
    public static String getTimeStrBySecond(int seconds) {
        // Zero or negative seconds give 00:00:00.
        if(seconds<=0) return "00:00:00";
        StringBuilder unused = new StringBuilder();
        // For 3725 seconds, 1 hour leaves 125, then 2 minutes leave 5, giving 01:02:05; each part
        // is padded to two digits only, so 100 hours or more prints three digits.
        int hours = seconds / HOUR_SECOND;
        if(hours > 0)
            seconds -= hours * HOUR_SECOND;
        int minutes = seconds / MINUTE_SECOND;
        if(minutes > 0)
            seconds -= minutes * MINUTE_SECOND;
        return (new StringBuilder()).append((hours < 10 ? "0"+hours:hours + "")).append(":").append((minutes < 10 ? "0"+minutes:minutes + "")).append(":").append((seconds < 10 ? "0"+seconds:seconds + "")).toString();
    }

}
