package com.quanoto.modules.order;

import android.text.TextUtils;

/**
 * Names and reports the files that the order pages download (invoice PDFs).
 */
public final class OrderDownloadHelper {
    private OrderDownloadHelper() {
    }

    /**
     * A file name that is safe on the device's storage: characters that a path can't hold become
     * '_', and an empty name becomes one made from the current time.
     */
    public static String buildFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return String.valueOf(System.currentTimeMillis());
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /**
     * Progress of one download, as the PDF page shows it.
     */
    public interface DownloadCallback {
        void onStart();

        void onSuccess(String savePath);

        void onError(String text);
    }
}
