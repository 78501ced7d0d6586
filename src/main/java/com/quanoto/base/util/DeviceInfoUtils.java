/*
 * Static device probes: whether external storage is mounted, whether the device has a smart bar
 * and how tall it is, and the primary CPU ABI read from the system build properties file. The
 * smart bar and ABI probes catch their own failures and fall back to false, 0 or an empty string.
 */
package com.quanoto.base.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeviceInfoUtils {
    public static String cpuInfo = "";

    public static boolean hasSdCard() {
        // True only when the state is exactly mounted; read-only and all other states count as no
        // card.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static boolean hasSmartBar() {
        // Two device names answer true without reflection; other devices are checked for a
        // hasSmartBar method on the platform Build class.
        if (Build.DEVICE.equals("m1note")) {
            return true;
        }
        if (Build.DEVICE.equals("mx3")) {
            return true;
        }
        try {
            Class<?> c = Class.forName("android.os.Build");
            Method m = c.getMethod("hasSmartBar");
            return (Boolean) m.invoke(null);
        } catch (Exception e) {
            // When that method is missing or fails, only the device name mx2 yields true.
            if (Build.DEVICE.equals("mx2")) {
                return true;
            } else if (Build.DEVICE.equals("mx")) {
                return false;
            } else if (Build.DEVICE.equals("m9")) {
            }
            return false;
        }
    }

    public static int getSmartBarHeight(Context context) {
        try {
            // Reads the dimen resource id from a field of the internal R$dimen class by
            // reflection, then converts it to pixels; any failure, including a missing field,
            // returns 0.
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("mz_action_button_min_height");
            int height = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(height);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getCpuAbi() {
        String cpuAbi = "";
        // Only the first matching key counts: whichever of ro.product.cpu.abilist or
        // ro.product.cpu.abi appears first ends the scan.
        if (UrlUtils.isFileExist("/system/build.prop")) {
            BufferedReader bufferedReader = null;
            FileReader fileReader = null;
            try {
                fileReader = new FileReader("/system/build.prop");
                bufferedReader = new BufferedReader(fileReader, 2048);
                String strLine;
                String returnVal = null;
                while ((strLine = bufferedReader.readLine()) != null) {
                    // The limit of 2 keeps any '=' signs inside the value intact; lines without
                    // '=' are skipped.
                    String[] nameAndvalue = strLine.split("=", 2);
                    if (nameAndvalue.length == 2) {
                        if (nameAndvalue[0].equals("ro.product.cpu.abilist")) {
                            returnVal = nameAndvalue[1];
                        } else if (nameAndvalue[0].equals("ro.product.cpu.abi")) {
                            returnVal = nameAndvalue[1];
                        } else {
                            continue;
                        }
                        break;
                    }
                }
                if (returnVal != null) {
                    // Keeps the first comma-separated entry, so arm64-v8a,armeabi-v7a gives
                    // arm64-v8a; if neither key is found, the result stays empty.
                    cpuAbi = returnVal.split(",")[0];
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each reader is closed on its own and close errors are ignored, so the value
                // already computed is still returned.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                    }
                }
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return cpuAbi;
    }

}
