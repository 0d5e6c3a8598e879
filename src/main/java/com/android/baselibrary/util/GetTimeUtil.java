package com.android.baselibrary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts shown in lists, rooms and timers. Times in ms unless the name says seconds/minutes.
 */
public class GetTimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String long2String(long time) {
        return long2String(time, "yyyy-MM-dd HH:mm");
    }

    public static String long2String(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /** the day of time, yyyy-MM-dd */
    public static String getYMDTime(long time) {
        return long2String(time, "yyyy-MM-dd");
    }

    public static String getYMDSSTime(long time) {
        return long2String(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** the date part of an expiry date text such as "2024-05-01 10:00:00" */
    public static String getVipTime(String date) {
        if (date == null) {
            return "";
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /** how long ago a moment was posted: 刚刚, N分钟前, N小时前, 昨天 HH:mm, or its date */
    public static String getDynamicTime(String millis) {
        long time = parse(millis);
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (isSameDay(time, now)) {
            return diff / HOUR + "小时前";
        } else if (isSameDay(time + DAY, now)) {
            return "昨天 " + long2String(time, "HH:mm");
        } else if (isSameYear(time, now)) {
            return long2String(time, "MM-dd");
        }
        return long2String(time, "yyyy-MM-dd");
    }

    /** how long before now (the device's clock) time was */
    public static String getDistanceTime(String millis) {
        return getDistanceTime(millis, System.currentTimeMillis());
    }

    /** how long before serviceTime (the server's clock) time was: 刚刚, N分钟前, N小时前, N天前 */
    public static String getDistanceTime(String millis, long serviceTime) {
        long diff = serviceTime - parse(millis);
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }

    /** minutes as text: N分钟, or N小时M分钟 from an hour on */
    public static String transformMin(int min) {
        if (min < 60) {
            return min + "分钟";
        }
        return min / 60 + "小时" + (min % 60 > 0 ? min % 60 + "分钟" : "");
    }

    /** seconds as a timer, mm:ss (HH:mm:ss from an hour on) */
    public static String transforCrossTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String transforExclusiveTime(int seconds) {
        return transforCrossTime(seconds);
    }

    private static long parse(String millis) {
        try {
            return Long.parseLong(millis.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean isSameDay(long a, long b) {
        return getYMDTime(a).equals(getYMDTime(b));
    }

    private static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }
}
