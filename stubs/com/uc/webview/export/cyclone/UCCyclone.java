/* Stand-in for com.uc.webview.export.cyclone.UCCyclone (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.cyclone;
import java.io.File;
import android.content.Context;

public class UCCyclone {
    public static boolean d(Context a0, String a1, String a2, long a3, long a4, File a5, File a6, boolean a7, int a8) { return false; }
    /** A short stable key of a string: hex of its hash. */
    public static String q(String s) { return s == null ? null : Integer.toHexString(s.hashCode()); }

    public static String m(String path, long length, long lastModified) { return path + "_" + p(length, lastModified); }
    public static String p(long length, long lastModified) { return length + "_" + lastModified; }
    public static void close(Object a0) { }
    public static Object getDecompressSourceHash(String a0, long a1, long a2, boolean a3) { return null; }
    public static boolean detectZipByFileType(String a0) { return false; }
    public static void u(File a0, boolean a1, Object a2) { }
    public static void u(File a0, boolean a1, File a2) { }
    public static String getSourceHash(Object a0) { return null; }
}
