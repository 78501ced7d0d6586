/*
 * Formats millisecond timestamps with patterns in the Locale.CHINA locale and supplies a current
 * time shifted by AppBuildConfig.config.timeOffset. hasElapsed measures against that shifted
 * clock, so it and getCurrentTime move together when the offset changes.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.config.AppBuildConfig;

public final class DateUtils {

    /**
     * Returns the formatted date, or the raw milliseconds as decimal text if formatting throws, so
     * the result is never null; with a null format, 1500 yields "1500".
     */
    public static String formatTime(long time, SimpleDateFormat dateFormat) {
        try {
            return dateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time + "";
    }

    public static String formatTimeWithPattern(long time, String pattern) {
        SimpleDateFormat dateFormat = newDateFormat(pattern);
        return formatTime(time, dateFormat);
    }

    /**
     * Builds a new instance on each call, so formatTimeWithPattern never shares one
     * SimpleDateFormat between threads.
     */
    public static SimpleDateFormat newDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * Loads the default time zone and the date symbols of Locale.CHINA once at start-up, so the
     * first formatTime call on the main thread does not pay for it.
     */
    public static void prepare() {
        formatTime(getCurrentTime(), newDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() + AppBuildConfig.config.timeOffset;
    }

    /**
     * elapsedTime is counted in days because timeUnit is fixed to DAYS. With compareTime one and a
     * half days back and elapsedTime 1, delta minus 86400000 is positive, so the result is true. A
     * negative elapsedTime or a compareTime in the future gives false.
     */
    public static boolean hasElapsed(long compareTime, long elapsedTime) {
        TimeUnit timeUnit = TimeUnit.DAYS;
        long currentTime = getCurrentTime();
        if (elapsedTime < 0 || currentTime < compareTime) {
            DebugLog.traceMessage("CurrentTime<CompareTime, current= " + currentTime + ", compare=" + compareTime);
            return false;
        }
        long delta = currentTime - compareTime;
        switch (timeUnit) {
            case DAYS:
                elapsedTime *= 86400000L;
                break;
            case HOURS:
                elapsedTime *= 3600000L;
                break;
            case MINUTES:
                elapsedTime *= 60000L;
                break;
            case SECONDS:
                elapsedTime *= 1000L;
                break;
            default:
                break;
        }
        delta = delta - elapsedTime;
        if (delta >= 0) {
            return true;
        }
        return false;
    }
}
