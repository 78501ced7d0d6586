/*
 * Builds content URIs for files through androidx FileProvider and adds URI grant flags to intents
 * that share them.
 */
package com.quanoto.base.util.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.util.AppHelper;

import java.io.File;

public class FileProviderUtils {
    /**
     * The authority is the app's package name and must match the authority of a declared
     * FileProvider.
     */
    public static final String FILE_PROVIDER = AppHelper.sApplication.getPackageName();

    public static Uri buildSecureUri(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }
        return FileProvider.getUriForFile(context, FILE_PROVIDER, file);
    }

    public static void intentAddPermission(Intent intent) {
        if (intent != null) {
            // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) combined with
            // FLAG_GRANT_WRITE_URI_PERMISSION (2).
            intent.addFlags(3);
        }
    }
}
