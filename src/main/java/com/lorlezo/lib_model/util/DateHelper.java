package com.lorlezo.lib_model.util;

/**
 * Time formatting for answer timers and countdowns.
 */
public class DateHelper {

    /**
     * Seconds as "HH:mm:ss", e.g. "3725" gives "01:02:05". Text that isn't a whole number of seconds,
     * or a negative one, gives "00:00:00".
     */
    public static String secToTime(String seconds) {
        long total;
        try {
            total = Long.parseLong(seconds == null ? "" : seconds.trim());
        } catch (NumberFormatException e) {
            total = 0;
        }
        if (total < 0) {
            total = 0;
        }
        long hour = total / 3600;
        long minute = total % 3600 / 60;
        long second = total % 60;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }
}
