/*
 * Supplies the current time and formats a Date as year-month-day hours:minutes:seconds, using
 * Locale.US so the digits stay ASCII on every device locale.
 */
package com.fennevik.ceclient.retail.z.w.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    public static Date now() {
        return new Date();
    }

    public static String getDateStr(Date date) {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
