package com.quanoto.base.util;

import android.text.TextUtils;

import java.io.File;

import app.device.DeviceInfo;

/**
 * Paths of files kept in the app's cache folders, the same folders DownloadTask saves into by
 * default.
 */
public final class FilePathUtil {
    private FilePathUtil() {
    }

    /**
     * The path of fileName in the cache folder dir; "" without a file name.
     */
    public static String getFilePath(String dir, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return new File(DeviceInfo.getCacheDirPath(dir), fileName).getAbsolutePath();
    }
}
