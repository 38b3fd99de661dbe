package com.melveren.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Stateless helpers; the shared formatter is immutable, so concurrent use is fine.
 */
public class DateUtils {

    /**
     * HH is the 24-hour clock.
     */
    private static final DateTimeFormatter TIME = DateTimeFormat.forPattern("HH:mm:ss");

    /**
     * The time of day in the device's zone, such as 14:05:09.
     */
    public static String formatTime(DateTime time) {
        return TIME.print(time.withZone(DateTimeZone.getDefault()));
    }

    /**
     * Hours, minutes and seconds, such as 3725 giving 01:02:05.
     */
    public static String formatSeconds(int seconds) {
        // Hours do not wrap at a day: 90000 gives 25:00:00. Negative input yields negative fields.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
