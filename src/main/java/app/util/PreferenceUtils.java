/*
 * Typed key-value storage layered over the single string store from
 * PreferenceDbHelper.getInstance(), where every value is written as its String.valueOf text and
 * parsed back on read. Removal does not delete a key but writes a marker string. The boolean, int
 * and long readers treat that marker like a blank or unparseable value and return the caller's
 * default. The string readers rely on the helper's own default handling and do not test for the
 * marker. getObjectList reads a Base64 string holding a Java-serialized List.
 */
package app.util;

import android.util.Base64;

import app.share.AppContextHolder;
import preference.PreferenceDbHelper;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.List;

public final class PreferenceUtils {
    /**
     * Boolean.parseBoolean never throws: any text other than a case-insensitive "true" reads as
     * false, so a stored "yes" returns false, not defaultValue.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        String s = PreferenceDbHelper.getInstance().getString(key);
        try {
            if (StringUtils.isBlank(s) || s.equals("quanoto_preference_has_not_save")) {
                return defaultValue;
            } else {
                return Boolean.parseBoolean(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * A non-numeric or out-of-range value makes Integer.parseInt throw, and the catch turns that
     * into defaultValue; "12a" with default 5 returns 5.
     */
    public static int readInt(String key, int defaultValue) {
        String s = PreferenceDbHelper.getInstance().getString(key);
        try {
            return (StringUtils.isBlank(s) || s.equals("quanoto_preference_has_not_save"))
                    ? defaultValue
                    : Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int getIntWithContext(String key, int defaultValue) {
        AppContextHolder.context.getApplicationContext();
        return readInt(key, defaultValue);
    }

    /**
     * Returns null when the key is absent, holds the text "null", or its bytes fail to decode or
     * deserialize.
     */
    public static List getObjectList(String key) {
        AppContextHolder.context.getApplicationContext();
        String objectStr = getStringOrDefault(key, null);
        List result = null;
        try {
            if (StringUtils.isValid(objectStr)) {
                byte[] base64Bytes = Base64.decode(objectStr.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                List objects = (List) ois.readObject();
                ois.close();
                result = objects;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Follows the same rule as readInt but uses Long.parseLong, so values beyond int range read
     * back intact.
     */
    public static long getLong(String str, long defaultValue) {
        AppContextHolder.context.getApplicationContext();
        String s = PreferenceDbHelper.getInstance().getString(str);
        try {
            return (StringUtils.isBlank(s) || s.equals("quanoto_preference_has_not_save"))
                    ? defaultValue
                    : Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Writes the marker instead of deleting, holding the helper's monitor while it does so; the
     * numeric and boolean readers then return their defaults for this key.
     */
    public static void remove(String str) {
        PreferenceDbHelper preferenceDbHelper = PreferenceDbHelper.getInstance();
        synchronized (preferenceDbHelper) {
            preferenceDbHelper.putString(str, "quanoto_preference_has_not_save");
        }
    }

    public static void putBoolean(String str, boolean z) {
        AppContextHolder.context.getApplicationContext();
        PreferenceDbHelper preferenceDbHelper = PreferenceDbHelper.getInstance();
        preferenceDbHelper.putString(str, String.valueOf(z));
    }

    public static void putInt(String str, int i) {
        PreferenceDbHelper preferenceDbHelper = PreferenceDbHelper.getInstance();
        preferenceDbHelper.putString(str, String.valueOf(i));
    }

    public static void putIntWithContext(String str, int i) {
        AppContextHolder.context.getApplicationContext();
        putInt(str, i);
    }

    public static void putLong(String str, long j) {
        AppContextHolder.context.getApplicationContext();
        PreferenceDbHelper preferenceDbHelper = PreferenceDbHelper.getInstance();
        preferenceDbHelper.putString(str, String.valueOf(j));
    }

    public static void putString(String key, String value) {
        PreferenceDbHelper.getInstance().putString(key, value);
    }

    public static void putStringWithContext(String key, String value) {
        AppContextHolder.context.getApplicationContext();
        putString(key, value);
    }

    /**
     * Passes an empty-string default; getStringOrDefault lets the caller choose, and getObjectList
     * passes null so an absent key skips decoding.
     */
    public static String getString(String key) {
        return PreferenceDbHelper.getInstance().getStringWithDefault(key, "");
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        return PreferenceDbHelper.getInstance().getStringWithDefault(key, defaultValue);
    }

}
