/*
 * Reads device network details: a carrier name found from the subscriber ID or SIM operator code,
 * and the SSID of the connected Wi-Fi network. Both methods are static and keep no state. Any
 * exception is caught and its stack trace printed, and the value reached so far is returned.
 */
package com.netease.epay.sdk.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class NetworkUtils {

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted. An empty result also covers an
     * unmatched code or a caught exception, since provider is only set after the last system call.
     */
    public static String getNetworkOperator(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String provider = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The subscriber ID is compared with startsWith, so any longer ID beginning with 46001
            // picks the second name.
            String NetworkOperator = telephonyManager.getSubscriberId();
            if (NetworkOperator == null) {
                // With no subscriber ID, the SIM operator code is used instead, but only while the
                // SIM is READY. That code must equal a listed value exactly; any other state or
                // code leaves the result empty.
                int state = telephonyManager.getSimState();
                String operator;
                if (TelephonyManager.SIM_STATE_READY == state) {
                    operator = telephonyManager.getSimOperator();
                    if (operator != null) {
                        if (operator.equals("46000") || operator.equals("46002")
                                || operator.equals("46007")) {
                            provider = "中国移动";
                        } else if (operator.equals("46001")) {
                            provider = "中国联通";
                        } else if (operator.equals("46003")) {
                            provider = "中国电信";
                        }
                    }
                }

            } else if (NetworkOperator.startsWith("46000") || NetworkOperator.startsWith("46002")
                    || NetworkOperator.startsWith("46007")) {
                provider = "中国移动";


            } else if (NetworkOperator.startsWith("46001")) {
                provider = "中国联通";


            } else if (NetworkOperator.startsWith("46003")) {
                provider = "中国电信";
            }


        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return provider;
    }

    /**
     * 获取当前连接WiFi
     */
    public static String getWifiSsid(Context context) {
        // Stays null when context is null or no connection info is returned.
        String ssid = null;
        if (context != null) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    ssid = wifiInfo.getSSID();
                    // A wrapped SSID loses its first and last character, so "HomeNet" in quotes
                    // becomes HomeNet and <unknown ssid> becomes unknown ssid.
                    if (ssid.length() > 0 && (ssid.startsWith("\"") || ssid.startsWith("<"))) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return ssid;
    }


}
