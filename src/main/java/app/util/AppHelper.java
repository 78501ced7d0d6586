// The app's general helpers: the application holder, preferences, logging, screen sizes, bitmaps, cache folders,
// processes. Written from its callers, with the Android API.
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.check.CommonUtils;
import preference.PreferenceDbHelper;

public class AppHelper {
    /**
     * This default tag serves the one-argument log calls and this class's own warnings.
     */
    private static final String TAG = "Yiupin";
    /** The running application; the app's start sets it, else it is taken from the process. */
    public static Application sApplication = currentApplication();
    /**
     * getMethodNames sets this shared prefix and every later createLog line carries it until the
     * next call.
     */
    private static String sLogPrefix = "";

    /**
     * This reflects on the hidden ActivityThread.currentApplication. Any failure, or a call before
     * the application exists, yields null.
     */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Context context() {
        // The lookup is retried each time while still null. Every context-based helper below needs
        // the application to exist by then.
        if (sApplication == null) sApplication = currentApplication();
        return sApplication;
    }

    // ---- preferences
    // The app keeps these keys in its own key/value store (PreferenceDbHelper, which app.util.PreferenceUtils reads
    // and writes too: the privacy consent, switches, tokens), so values are handed on to it as text, the way
    // PreferenceUtils stores them. While that store can't be opened (no app context yet), a private
    // SharedPreferences file serves.
    private static final String NOT_SAVED = "quanoto_preference_has_not_save";
    private static PreferenceDbHelper sStore;

    private static PreferenceDbHelper store() {
        // Only a successful getInstance is cached. A throw returns null uncached, so the next call
        // tries again.
        if (sStore == null) {
            try {
                sStore = PreferenceDbHelper.getInstance();
            } catch (RuntimeException e) {
                return null;
            }
        }
        return sStore;
    }

    private static String read(String key) {
        PreferenceDbHelper store = store();
        // Reads and writes go to whichever source is available at that moment. The fallback file
        // and the store are never merged.
        if (store == null) return prefs().getString(key, null);
        try {
            String s = store.getString(key);
            return s == null || s.trim().isEmpty() || NOT_SAVED.equals(s) ? null : s;
        } catch (RuntimeException e) {
            // A failing store reads as an absent key.
            return null;
        }
    }

    private static void write(String key, String value) {
        PreferenceDbHelper store = store();
        if (store == null) {
            prefs().edit().putString(key, value).apply();
            return;
        }
        try {
            store.putString(key, value);
        } catch (RuntimeException e) {
            // A failed write is only logged; the value is lost.
            Log.e(TAG, "preference " + key, e);
        }
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("quanoto_preferences", Context.MODE_PRIVATE);
    }

    /**
     * This separate file holds only the typed values of getInta, saveInta, getStringa and
     * saveString(Context, ...). The text store never sees them.
     */
    private static SharedPreferences appPrefs() {
        return context().getSharedPreferences("quanoto_app_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        String s = read(key);
        // parseBoolean gives true only for "true" in any case; "1" reads false, not the default.
        return s == null ? def : Boolean.parseBoolean(s);
    }

    public static int getInt(String key, int def) {
        try {
            String s = read(key);
            // Text that is not a valid int, such as "12a" or a saved long beyond int range, falls
            // back to def.
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getLong(String key, long def) {
        try {
            String s = read(key);
            return s == null ? def : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String getString(String key, String def) {
        String s = read(key);
        return s == null ? def : s;
    }

    public static void saveBoolean(String key, boolean value) { write(key, String.valueOf(value)); }
    public static void saveInt(String key, int value) { write(key, String.valueOf(value)); }
    public static void saveLong(String key, long value) { write(key, String.valueOf(value)); }
    public static void saveString(String key, String value) { write(key, value); }
    /**
     * Removing a key stores the marker, so later getters return their default.
     */
    public static void remove(String key) { write(key, NOT_SAVED); }
    public static int getInta(String key, int def) { return appPrefs().getInt(key, def); }
    public static void saveInta(String key, int value) { appPrefs().edit().putInt(key, value).apply(); }
    public static String getStringa(String key, String def) { return appPrefs().getString(key, def); }
    /** Saves into the same store that getStringa reads. */
    public static void saveString(Context c, String key, String value) { appPrefs().edit().putString(key, value).apply(); }

    // ---- logging
    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
    /**
     * String.valueOf makes a null message log as "null".
     */
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    /**
     * The throwable's text becomes the message and its stack trace follows.
     */
    public static void e(String tag, Throwable t) { Log.e(tag, String.valueOf(t), t); }
    public static void e1(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void debug(String msg) { Log.d(TAG, String.valueOf(msg)); }

    /** Remembers where the next {@link #createLog} line comes from: the caller of the given stack. */
    public static void getMethodNames(StackTraceElement[] trace) {
        // Element 1 is used: for new Throwable().getStackTrace() made in method M, element 0 is M
        // and element 1 is M's caller. A shorter array leaves the old prefix in place.
        if (trace != null && trace.length > 1) {
            StackTraceElement el = trace[1];
            // The prefix looks like "[Foo.java:42 bar] ".
            sLogPrefix = "[" + el.getFileName() + ":" + el.getLineNumber() + " " + el.getMethodName() + "] ";
        }
    }

    public static void createLog(String msg) { Log.e(TAG, sLogPrefix + msg); }

    // ---- checks
    public static boolean isObjectNull(Object o) {
        // An empty CharSequence counts as null, but " " does not; other types count only when
        // null.
        return o == null || (o instanceof CharSequence && ((CharSequence) o).length() == 0);
    }

    public static boolean isObjectNotNull(Object o) { return !isObjectNull(o); }

    // ---- screen
    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.625 is 26.25, plus
        // 0.5 is 26.75, giving 26.
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp) { return dpToPx((float) dp); }
    public static int dpToPx(Context c, float dp) { return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f); }
    public static int dpToPx(Context c, int dp) { return dpToPx(c, (float) dp); }
    public static int dp2Px(float dp) { return dpToPx(dp); }
    public static int dp2Px(int dp) { return dpToPx((float) dp); }
    public static int getScreenWidth() { return context().getResources().getDisplayMetrics().widthPixels; }
    public static int getScreenHeight() { return context().getResources().getDisplayMetrics().heightPixels; }
    public static int getScreenHeight(Context c) { return c.getResources().getDisplayMetrics().heightPixels; }

    public static int getStatusBarHeight(Activity activity) { return getStatusBarHeightByReflection(activity); }

    public static int getStatusBarHeightByReflection(Context c) {
        // The framework's status_bar_height dimension is looked up by name; 0 when it is not
        // found.
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showDialogSafely(Dialog dialog) {
        Context c = dialog == null ? null : dialog.getContext();
        // One layer of ContextWrapper, such as a theme wrapper around an activity, is peeled off
        // to reach the Activity; deeper nesting is not unwrapped.
        if (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        // Showing on a finishing activity's window can throw, so it is skipped. Any other runtime
        // failure is caught and logged.
        if (dialog != null && !(c instanceof Activity && ((Activity) c).isFinishing())) {
            try { dialog.show(); } catch (RuntimeException e) { Log.w(TAG, "show dialog", e); }
        }
    }

    public static void dismissDialogSafely(Dialog dialog) {
        // Only a showing dialog is dismissed; a failure, such as a window already gone, is logged.
        if (dialog != null && dialog.isShowing()) {
            try { dialog.dismiss(); } catch (RuntimeException e) { Log.w(TAG, "dismiss dialog", e); }
        }
    }

    // ---- bitmaps
    public static Bitmap drawViewBitmap(View view) {
        // A view never laid out is measured without limits and laid out at its wanted size at (0,
        // 0). A laid-out view is drawn at its current size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap rejects zero sizes, hence the 1 px floor.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getCacheBitmapFromView(View view) { return drawViewBitmap(view); }

    /** Draws the view laid out at the given width (height 0: its own) and scales it to width when asked. */
    public static Bitmap getBitmap(View view, int width, int height, int unused, boolean exact) {
        int w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // Height 0 or less leaves the height unconstrained, so the view takes the height its
        // content wants at that width.
        int h = height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return drawViewBitmap(view);
    }

    public static Bitmap compress(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, allocating no pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while ((maxWidth > 0 && o.outWidth / (sample * 2) >= maxWidth) || (maxHeight > 0 && o.outHeight / (sample * 2) >= maxHeight)) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    /** Lowers the JPEG quality until the bitmap fits maxBytes (none below 10). */
    public static Bitmap compressImageMemory(Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, and so on down to 10. It stops at 10 even if the data is still
        // too large, and a maxBytes of 0 or less keeps 100.
        while (maxBytes > 0 && out.size() > maxBytes && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        // The result is a new bitmap decoded from JPEG data, so any transparency is lost.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static int getBitmapRorateDegree(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; flipped or unknown orientations, and
            // unreadable files, give 0.
            return o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // Degree 0 or a null bitmap returns the same object; otherwise a new filtered bitmap is
        // made and the input is kept.
        if (bitmap == null || degree == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        // The mkdirs result is ignored; if the folder cannot be made, opening the stream fails and
        // false is returned.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            Log.w(TAG, "save bitmap " + path, e);
            return false;
        }
    }

    // ---- files
    public static File getOwnCacheDirectory() {
        File dir = context().getExternalCacheDir();
        // The external cache folder is null when shared storage is unavailable, so the internal
        // one serves.
        return dir != null ? dir : context().getCacheDir();
    }

    public static File getInnerCacheDirectory(String sub) {
        // A null sub means the cache folder itself; mkdirs is a no-op when it exists.
        File dir = sub == null ? context().getCacheDir() : new File(context().getCacheDir(), sub);
        dir.mkdirs();
        return dir;
    }

    public static String getCachedDirPath(String sub) {
        File dir = sub == null ? getOwnCacheDirectory() : new File(getOwnCacheDirectory(), sub);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getCachedFilePath(String sub, String name) {
        return getCachedDirPath(sub) + File.separator + name;
    }

    /**
     * Contents are deleted depth first so folders are empty before their own delete. The folder
     * itself stays, and failed deletes are ignored.
     */
    public static void clearCache(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) clearCache(f);
            f.delete();
        }
    }

    /** Unpacks the zip into the folder; the paths of the files written. An entry that would land outside the folder fails it. */
    public static java.util.List<String> unZipFile(File zip, String targetDir) throws java.io.IOException {
        java.util.List<String> written = new java.util.ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // Canonical paths resolve ".." and links, so an entry such as "../x" ends outside root
            // and stops the unpacking. Files already written stay.
            File root = new File(targetDir).getCanonicalFile();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(root, entry.getName()).getCanonicalFile();
                // The separator in the prefix check keeps a sibling such as "/data/out2" from
                // passing for root "/data/out".
                if (!out.equals(root) && !out.getPath().startsWith(root.getPath() + File.separator)) throw new java.io.IOException("entry outside the folder: " + entry.getName());
                if (entry.isDirectory()) { out.mkdirs(); continue; }
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
                // Only files are listed; folder entries are created but not returned.
                written.add(out.getPath());
            }
        }
        return written;
    }

    // ---- time
    public static long getServerTime() { return System.currentTimeMillis(); }
    /**
     * Each call builds a new format, so no instance is shared between threads.
     */
    public static SimpleDateFormat getSimpleDateFormat(String pattern) { return new SimpleDateFormat(pattern, Locale.getDefault()); }
    public static String getTime(long millis, SimpleDateFormat format) { return format.format(new Date(millis)); }
    public static String getTime(long millis, String pattern) { return getTime(millis, getSimpleDateFormat(pattern)); }

    public static boolean olderThan(long since, long amount, TimeUnit unit) {
        // The test is strict: since set 3,600,000 ms ago with 1 HOURS is false, and 3,600,001 ms
        // is true. A since in the future is always false.
        return System.currentTimeMillis() - since > unit.toMillis(amount);
    }

    public static boolean olderThan(long since, int amount, TimeUnit unit) { return olderThan(since, (long) amount, unit); }

    // ---- device and processes
    public static String getDeviceId(Context c) {
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes "" so callers need no null check.
        return id == null ? "" : id;
    }

    public static String getSystemProperty(String key) {
        try {
            // The hidden SystemProperties.get is reached by reflection; any failure returns null.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getNetWorkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        // Wi-Fi reads "wifi"; any other connected network reads NetworkInfo's subtype name.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
    }

    public static String getProcessName() {
        // From API 28 the name comes directly. Before that, the process with this pid is searched,
        // and the package name, the default main process name, is the last resort.
        if (android.os.Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> running = am == null ? null : am.getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo p : running) {
                if (p.pid == Process.myPid()) return p.processName;
            }
        }
        return context().getPackageName();
    }

    public static boolean hasProcess(String name) {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            // Names are matched exactly, so a subprocess must be given with its ":" suffix.
            if (p.processName.equals(name)) return true;
        }
        return false;
    }

    public static void killAllProcesses() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                // Other processes of this uid are killed first, and this process last, since
                // killing it ends the loop.
                if (p.uid == Process.myUid() && p.pid != Process.myPid()) Process.killProcess(p.pid);
            }
        }
        Process.killProcess(Process.myPid());
    }

    public static void forceGc() {
        // Both calls are requests to the runtime and guarantee no collection.
        System.gc();
        System.runFinalization();
    }

    public static void safeStartService(Context c, Intent intent) {
        try {
            // startService can throw, for example when a background app starts a service on newer
            // Android; the failure is logged and the caller carries on.
            c.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "start service " + intent, e);
        }
    }

    public static void startInstalledAppDetails(Context c) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", c.getPackageName(), null));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(c instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /** The permissions the app cannot start without, by the app's own rule, which the launcher and InitialRegistry check too. */
    public static boolean isNecessaryPermissionGranted() {
        return CommonUtils.hasPermission();
    }
}
