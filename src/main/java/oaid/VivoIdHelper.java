package oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

/**
 * Reads the OAID from Vivo's id provider (content://com.vivo.vms.IdProvider), on phones whose
 * system says it supports it; the last value read is kept in oaid.
 */
public final class VivoIdHelper {
    public static volatile VivoIdHelper instance;
    public static Context appContext;
    public static boolean isSupported;
    public static String oaid;
    public static ContentObserver oaidObserver;

    private VivoIdHelper() {
    }

    public static VivoIdHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (VivoIdHelper.class) {
                if (instance == null) {
                    appContext = context.getApplicationContext();
                    isSupported = "1".equals(systemProperty("persist.sys.identifierid.supported", "0"));
                    instance = new VivoIdHelper();
                }
            }
        }
        return instance;
    }

    /** Reads an id (type 0: the OAID) from the provider into oaid; nothing changes when it can't be read. */
    public void queryId(int type, String packageName) {
        if (type != 0) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = appContext.getContentResolver().query(
                    Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int column = cursor.getColumnIndex("value");
                if (column >= 0) {
                    oaid = cursor.getString(column);
                }
            }
        } catch (Exception e) {
            // provider missing or refused
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @SuppressLint("PrivateApi")
    private static String systemProperty(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
