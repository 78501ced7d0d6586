/*
 * Reports connectivity through the application context held by AppContextHolder: whether a network
 * is connected, and a coarse label for the active network. Both read the active NetworkInfo from
 * the connectivity service at call time and keep no state.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.share.AppContextHolder;

public final class NetworkUtils {
    /**
     * 判断当前是否已经连到网络。
     * 
     * @return true表示已经连接网络;false表示没有连接网络。
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }

        // When the connectivity service is unavailable the answer defaults to connected rather
        // than disconnected.
        return true;
    }

    /**
     * 获取当前的网络类型。
     * 
     * @return disconnect--没有连接，wifi--WIFI网络，2g--GPRS网络,3g--3G网络,4g--4G网络。
     */
    public static String getNetworkType() {
        // The label stays disconnect when the service is missing or there is no active network.
        String netType = TYPE_DISCONECT;
        Context context = AppContextHolder.context;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                    // The raw type value 9 is grouped with Wi-Fi and WiMAX under the wifi label.
                    case 9:
                        netType = TYPE_WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE: {
                        // Mobile networks are split by subtype: the older radio technologies map
                        // to 2g, and the listed CDMA, EVDO, HSPA, UMTS and TD-SCDMA family to 3g;
                        // for example HSPA gives 3g.
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_GSM:
                                netType = TYPE_2G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                netType = TYPE_3G;
                                break;
                            // Any mobile subtype not listed, such as LTE, falls through to 4g, as
                            // does an unknown subtype.
                            default:
                                netType = TYPE_4G;
                                break;
                        }
                        break;
                    }
                    // Any other connection type, such as Ethernet or Bluetooth, is also labelled
                    // 4g.
                    default:
                        netType = TYPE_4G;
                        break;
                }
            }
        }

        return netType;
    }

    /**
     * These five labels are the only values getNetworkType returns.
     */
    private static final String TYPE_2G = "2g";
    private static final String TYPE_3G = "3g";
    private static final String TYPE_4G = "4g";
    private static final String TYPE_WIFI = "wifi";
    private static final String TYPE_DISCONECT = "disconnect";
}
