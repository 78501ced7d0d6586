/*
 * Supplies a device identifier from CommonUtils.getUdid, synchronized so concurrent callers don't
 * fetch it at the same time.
 */
package app.support2;

import android.os.Build;
import android.text.TextUtils;

import app.share.AppContextHolder;
import app.share.ErrorLogger;
import app.util2.CommonUtils;

/**
 * 获取不大变的本机唯一标识
 */
public final class DeviceIdProvider {

    public static synchronized String getDeviceId() {
        // On Q and above every call fetches again and exceptions propagate. Below Q the first
        // non-empty id is cached, and failures are logged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return CommonUtils.getUdid(AppContextHolder.context);
        if (!TextUtils.isEmpty(cachedId)) return cachedId;
        try {
            cachedId = CommonUtils.getUdid(AppContextHolder.context);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return cachedId;
    }

    public static String cachedId;

}
