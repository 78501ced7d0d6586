package com.quanoto.base.util;

import com.quanoto.base.app.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server time and time texts.
 */
public final class TimeFormatUtil {
    private TimeFormatUtil() {
    }

    /**
     * This device's clock corrected by the difference to the server's clock, as last fetched.
     */
    public static long currentServerTime() {
        return System.currentTimeMillis() + Config.sConfig.diffTime;
    }

    /**
     * The time in the given SimpleDateFormat pattern, in this device's time zone.
     */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A remaining duration as "mm:ss", or "HH:mm:ss" from one hour on; negative counts as 0.
     */
    public static String formatRemainingTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
