/* Stand-in for android.taobao.windvane.util.ConfigStorage (WindVane web container, not served to this build): config text kept in SharedPreferences. */
package android.taobao.windvane.util;

import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;

public class ConfigStorage {
    public static void initDirs() { }

    public static String getStringVal(String name, String key) {
        Context c = GlobalConfig.context;
        return c == null ? "" : c.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putStringVal(String name, String key, String value) {
        Context c = GlobalConfig.context;
        if (c != null) c.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
