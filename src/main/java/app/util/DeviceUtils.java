/*
 * Reads device traits: the primary CPU ABI from the system build properties, a dimension looked up
 * by reflection, whether the device has a smart bar, and whether external storage is mounted. Each
 * lookup that can fail returns a default (empty string, 0 or false) instead of throwing.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import files.FileUtils;

public final class DeviceUtils {
    public static String readCpuAbi() {
        String result = "";
        // A missing properties file short-circuits to the empty string.
        if (!FileUtils.exists("/system/build.prop")) {
            return "";
        }
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader("/system/build.prop");
            reader = new BufferedReader(fr, 2048);
            String str;
            String abi = null;
            String propVal[];
            while ((str = reader.readLine()) != null) {
                // Splitting on the first '=' keeps values that contain '=' intact; lines without
                // one, such as blank lines, are skipped.
                propVal = str.split("=", 2);
                if (propVal.length != 2) {
                    continue;
                }
                // Whichever of the two keys appears first in the file wins and stops the scan.
                if (propVal[0].equals("ro.product.cpu.abilist")) {
                    abi = propVal[1];
                    break;
                }
                if (propVal[0].equals("ro.product.cpu.abi")) {
                    abi = propVal[1];
                    break;
                }
            }
            
            if (abi != null) {
                // Only the first comma-separated entry is kept, so abilist=arm64-v8a,armeabi-v7a
                // yields arm64-v8a.
                result = abi.split(",")[0];
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // empty
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception e) {
                    // empty
                }
            }
        }
        return result;
    }

    public static int getActionButtonMinHeight(Context ctx) {
        try {
            // The dimension id is read by reflection from an internal resource class; any failure
            // along the way, such as a missing class or field, ends in the 0 below.
            Class<?> mxComp = Class.forName("com.android.internal.R$dimen");
            Object o = mxComp.newInstance();
            int id = Integer.parseInt(mxComp.getField("mz_action_button_min_height").get(o).toString());
            return ctx.getResources().getDimensionPixelSize(id);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return 0;
    }

    public static boolean isSmartBarDevice() {
        // 先按设备名称判断
        if (Build.DEVICE.equals("m1note")) {
            return true;
        } else if (Build.DEVICE.equals("mx3")) {
            return true;
        }
        Method method;
        try {
            // Devices not matched by name are asked through a static hasSmartBar method on Build,
            // found by reflection; when that call fails the fallback names below decide, and
            // anything else is false.
            method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            // 默认兼容方案
            if (Build.DEVICE.equals("mx2")) {
                return true;
            } else  if (Build.DEVICE.equals("mx")) {
                return false;
            } else if (Build.DEVICE.equals("m9")) {
                return false;
            }
        }
        return false;
    }
    

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static String cpuAbi = "";
}
