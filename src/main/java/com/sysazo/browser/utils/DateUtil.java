package com.sysazo.browser.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * The day of the time, as yyyy-MM-dd.
     */
    public static String getCurrentDate(long time) {
        return getCurrentDate(DAY_PATTERN, time);
    }

    public static String getCurrentDate(String pattern, long time) {
        return format(new Date(time), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * True when today is a later calendar day than the day of lastTime.
     */
    public static boolean isANewday(long lastTime) {
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastTime);
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) > last.get(Calendar.YEAR)
                || (now.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) > last.get(Calendar.DAY_OF_YEAR));
    }
}
