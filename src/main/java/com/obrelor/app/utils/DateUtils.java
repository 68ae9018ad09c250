/*
 * Turns dates and epoch-millisecond timestamps into display strings and back, using the fixed
 * patterns below with either the device locale or a fixed pt-BR locale. getFormattedTimestamp is
 * the main entry point: it tries isDateToday, isYesterday and isDateInCurrentWeek in that order
 * against the local clock and picks the matching format. Every call builds its own formatter or
 * Calendar, so no state is shared between calls.
 */
package com.obrelor.app.utils;

import android.content.Context;

import com.obrelor.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String FORMAT_DDMMYYYY = "dd/MM/yyyy";
    public static final String FORMAT_DDMMYYYYHHMM = "dd/MM/yyyy HH:mm";
    public static final String FORMAT_HHMM = "HH:mm";

    public static String formatDateToStringWith(String format, Date date) {
        DateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setLenient(false);

        return sdf.format(date);
    }

    public static String formatDate(Date date) {
        DateFormat df = new SimpleDateFormat(FORMAT_DDMMYYYY, Locale.getDefault());
        df.setLenient(false);

        return df.format(date);
    }

    /**
     * Parsing is strict: with lenient off, a field out of range, such as day 32 or hour 25, throws
     * ParseException instead of rolling over into the next month or day.
     */
    public static Date formatStringToDateWith(String format, String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setLenient(false);

        return sdf.parse(date);
    }

    /**
     * Returns true for any instant strictly after today's local midnight, found by zeroing the
     * hour, minute, second and millisecond fields of the current time; a timestamp at exactly
     * midnight returns false because compareTo yields 0.
     */
    public static boolean isDateToday(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        Date messageDate = cal.getTime();

        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(System.currentTimeMillis());
        currentCal.set(Calendar.HOUR_OF_DAY, 0);
        currentCal.set(Calendar.MINUTE, 0);
        currentCal.set(Calendar.SECOND, 0);
        currentCal.set(Calendar.MILLISECOND, 0);
        Date today = currentCal.getTime();

        return (messageDate.compareTo(today) > 0);
    }

    /**
     * Calendar.add also rolls the year back, so on the first day of a year this matches the last
     * day of the previous year.
     */
    public static boolean isYesterday(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        return  (yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) &&
                (yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Week numbering follows the default locale's Calendar rules, so which day starts the week
     * depends on device settings.
     */
    public static boolean isDateInCurrentWeek(long timestamp) {
        Calendar currentCalendar = Calendar.getInstance();
        int currentWeek = currentCalendar.get(Calendar.WEEK_OF_YEAR);
        int currentYear = currentCalendar.get(Calendar.YEAR);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        int year = cal.get(Calendar.YEAR);

        return (currentWeek == week) && (currentYear == year);
    }

    public static String getFormattedTimestamp(Context context, long timestamp) {
        String newTime;

        // Yesterday is checked before the current week, so it shows the yesterday string rather
        // than a weekday name.
        if (isDateToday(timestamp)){
            newTime = formatTimestamp(timestamp, FORMAT_HHMM);
            newTime = toCapitalized(newTime);
        } else if (isYesterday(timestamp)) {
            newTime = context.getString(R.string.yesterday);
        } else if (isDateInCurrentWeek(timestamp)){
            newTime = formatTimestamp(timestamp, "EEEE");
            newTime = toCapitalized(newTime);
        } else {
            newTime = formatTimestamp(timestamp, "dd/MM/yy");
        }

        return newTime;
    }

    public static String formatTimestamp(Long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, new Locale("pt", "BR"));
        return sdf.format(timestamp);
    }

    public static String getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, new Locale("pt", "BR"));
    }

    /**
     * Uppercases only the first character; an empty string throws StringIndexOutOfBoundsException.
     */
    private static String toCapitalized(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
}
