package com.lordarex.libmars.utils;

import java.util.Locale;

/**
 * Formats a remaining time for countdowns.
 */
public class TimeFormatUtils {

    /**
     * The remaining time in ms as "HH:mm:ss" (hours may exceed 24); 0 or less gives "00:00:00".
     */
    public static String formatCountdown(long millis) {
        long seconds = millis <= 0 ? 0 : millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
