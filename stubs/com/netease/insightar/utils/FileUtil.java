// Stand-in for a helper of NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here): its files: the folder of its resources (app-private, under the
// application context's files; "" before the context is known), listing and deleting folders, and
// a file's name from its URL.
package com.netease.insightar.utils;

import android.content.Context;

import com.netease.base.startup.StartupInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileUtil {
    private FileUtil() {
    }

    public static String getInternalStoragePath() {
        Context context = StartupInitializer.getContext();
        return context == null ? "" : new File(context.getFilesDir(), "insightar").getAbsolutePath();
    }

    /** The names of the entries of the folder (none when it is missing). */
    public static List<String> getFileList(String folder) {
        List<String> names = new ArrayList<>();
        String[] list = folder == null ? null : new File(folder).list();
        if (list != null) {
            for (String name : list) names.add(name);
        }
        return names;
    }

    public static boolean deleteDirectory(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteDirectory(child);
        }
        return file.delete();
    }

    /** The last path segment of the URL, without its query. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) return null;
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
