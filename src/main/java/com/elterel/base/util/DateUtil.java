/*
 * Formats and parses dates with SimpleDateFormat in the China locale. Each call creates a new
 * formatter, so no formatter is shared between threads. A parse failure becomes null, and isBefore
 * treats null as not before.
 */
package com.elterel.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    public static final String FORMAT_DATE = "yyyy-MM-dd";
    private static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Fourteen digits with no separators; HeadParamsBase uses it for the request time.
     */
    public static final String FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    /**
     * 当前时间，按 format 格式
     */
    public static String getCurrent(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return getCurrent(FORMAT_DATETIME);
    }

    /**
     * 日期 date(yyyy-MM-dd，为空时取今天)加 day 天，返回 yyyy-MM-dd
     */
    public static String getTime(int day, String date) {
        Calendar calendar = Calendar.getInstance();
        // When date is empty, the calendar keeps its starting value, the current moment.
        if (StringUtil.isNotEmpty(date)) {
            calendar.setTime(parseString(date, FORMAT_DATE));
        }
        // Calendar.add carries over the ends of months and years, and a negative day counts
        // backwards, so -1 gives the previous day.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 按 format 解析，格式不符时返回 null
     */
    public static Date parseString(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * start 是否早于 end(都为 yyyy-MM-dd HH:mm:ss)
     */
    public static boolean isBefore(String start, String end) {
        return isBefore(start, end, FORMAT_DATETIME);
    }

    /**
     * start 是否早于 end(都按 format)，相等或无法解析时为 false
     */
    public static boolean isBefore(String start, String end, String format) {
        Date s = parseString(start, format);
        Date e = parseString(end, format);
        // Both values must parse, and before is strict, so equal times give false.
        return s != null && e != null && s.before(e);
    }
}
