/*
 * Thin wrapper around fastjson parse and serialize calls. Each call is timed with elapsedRealtime,
 * and the timing goes to logParseTime. When the debug preference or the build's debug flag is set,
 * that method logs the cost, adds a warning when the cost reaches 500 ms, and adds a warning when
 * the call ran on the main thread. Otherwise the timing is measured and then discarded.
 */
package app.json2;

import android.os.Looper;
import android.os.SystemClock;

import app.config.AppBuildConfig;
import app.util.DebugLog;
import app.util.PreferenceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

public final class JsonParser {
    /**
     * Read once at class load from the preference, defaulting to the build's debug flag. Later
     * writes to the preference do not change this field.
     */
    public static boolean jsonDebugEnabled = PreferenceUtils.getBoolean(
            "pref_json_debug_switch", AppBuildConfig.instance.debug);

    /**
     * target may be a Class or any value. For a Class its own name is logged, for other values
     * their runtime class name, and null gives "null".
     */
    public static void logParseTime(long startTime, long endTime, Object target) {
        if (jsonDebugEnabled || AppBuildConfig.instance.debug) {
            long localCost = endTime - startTime;
            DebugLog.logErrorTag("JsonParser", "parse data time = " + localCost);

            String className = null;
            if (target != null) {
                if (target instanceof Class) {
                    className = ((Class) target).getName();
                } else {
                    className = target.getClass().getName();
                }
            }

            // For example, start 1000 and end 1600 give a cost of 600. That is at least 500, so
            // the slow-parse warning is logged.
            if (localCost >= 500L) {
                DebugLog.logErrorTag("JsonParser", "WARNING: parse data spends too much time, time = "
                        + localCost + "\nclassName = " + className + "\n");
            }

            // myLooper is null on threads without a looper, so those threads never trigger the
            // UI-thread warning.
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                DebugLog.logErrorTag("JsonParser", "WARNING: parse data in UI thread \nclassName = " + className + "\n");
            }
        }
    }

    public static final <T> List<T> parseList(String json, Class<T> clazz) {
        long startLocalTime = SystemClock.elapsedRealtime();
        List<T> object = JSON.parseArray(json, clazz);
        long endLocalTime = SystemClock.elapsedRealtime();

        logParseTime(startLocalTime, endLocalTime, clazz);

        return object;
    }

    public static final JSONObject parseJsonObject(String json) {
        long startLocalTime = SystemClock.elapsedRealtime();
        JSONObject object = JSON.parseObject(json);
        long endLocalTime = SystemClock.elapsedRealtime();

        // Passes the parsed result rather than a class, so the logged name is the result's class,
        // or null when parsing returned null.
        logParseTime(startLocalTime, endLocalTime, object);

        return object;
    }

    public static final <T> T parseObject(String json, Class<T> clazz) {
        long startLocalTime = SystemClock.elapsedRealtime();
        T object = JSON.parseObject(json, clazz);
        long endLocalTime = SystemClock.elapsedRealtime();

        logParseTime(startLocalTime, endLocalTime, clazz);

        return object;
    }

    public static final <T> T parseBytes(byte[] bytes, Type type) {
        long startLocalTime = SystemClock.elapsedRealtime();
        T object = JSON.parseObject(bytes, type);
        long endLocalTime = SystemClock.elapsedRealtime();

        logParseTime(startLocalTime, endLocalTime, object);

        return object;
    }

    public static final Object toJson(Object obj) {
        long startLocalTime = SystemClock.elapsedRealtime();
        Object object = JSON.toJSON(obj);
        long endLocalTime = SystemClock.elapsedRealtime();

        // Logs the class of the input object, not of the converted result.
        logParseTime(startLocalTime, endLocalTime, obj);

        return object;
    }

    public static final String toJsonString(Object obj) {
        long startLocalTime = SystemClock.elapsedRealtime();
        String str = JSON.toJSONString(obj);
        long endLocalTime = SystemClock.elapsedRealtime();

        logParseTime(startLocalTime, endLocalTime, obj);

        return str;
    }
}
