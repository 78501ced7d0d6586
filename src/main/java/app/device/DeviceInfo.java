/*
 * Gathers device facts from sysfs, procfs and ActivityManager to rate the hardware with a
 * year-like level, and resolves cache, pictures and files directories from the context held by
 * AppContextHolder. getDeviceLevel turns core count, top CPU frequency and total memory into
 * scores from 2008 to 2014, skips any that cannot be read, and takes the median. It relies on
 * CpuUtils for the directory filter and the /proc/cpuinfo fallback. The directory helpers build on
 * getCacheDir, which tries to create what it returns. As a MonitorFactory it supplies a
 * DefaultPageFlow only while AppConfig.monitorEnabled is set.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import app.share.AppContextHolder;
import config.AppConfig;
import flowimpl.DefaultPageFlow;
import monitor.MonitorFactory;
import pageflow.PageFlow;
import app.text.StringBuilderFactory;

public final class DeviceInfo implements MonitorFactory {
    /**
     * Volatile, so a level stored by one thread is visible to others; it starts null.
     */
    public static volatile Integer cachedDeviceLevel = null;

    /**
     * Deletes a file or directory tree depth first, removing children before their parent. Delete
     * results are ignored, so a child that fails to delete leaves its non-empty parent in place.
     */
    public static void deleteRecursively(final File cachePath) {
        if (cachePath.isDirectory()) {
            final File[] files = cachePath.listFiles();
            if (files == null || files.length <= 0) {
                cachePath.delete();
                return;
            }
            for (final File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
            cachePath.delete();
        } else {
            cachePath.delete();
        }
    }

    // Median of year-like scores for core count, max CPU frequency and total memory
    public static int getDeviceLevel(final Context appContext) {
        final long TRAOFFS[] = {Long.MAX_VALUE, 528000, 620000, 1020000, 1220000, 1520000, 2020000};
        final int ON_X86 = 2012;
        ArrayList<Integer> scores = new ArrayList<>();
        int cores = -1;
        try {
            // If listFiles returns null, the length access throws NullPointerException, which is
            // caught here so the core score stays -1 and is dropped.
            cores = new File("/sys/devices/system/cpu/").listFiles(CpuUtils.CPU_DIR_FILTER).length;
        } catch (SecurityException | NullPointerException e) {
        }

        // One core scores 2008, two or three score 2011, and four or more score 2012.
        if (cores < 1) {
            cores = -1;
        } else if (cores == 1) {
            cores = 2008;
        } else if (cores <= 3) {
            cores = 2011;
        } else {
            cores = ON_X86;
        }
        addIfValid(scores, cores);
        long maxCpuFreq = -1;
        try {

            for (int i = 0; ; i++) {
                int cpuCount;
                try {
                    // The directory is listed again on each pass; a failed listing gives -1, which
                    // ends the loop.
                    cpuCount = new File("/sys/devices/system/cpu/").listFiles(CpuUtils.CPU_DIR_FILTER).length;
                } catch (SecurityException | NullPointerException e) {
                    cpuCount = -1;
                }
                if (i >= cpuCount) {
                    break;
                }
                final String cpuFreqPath = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File f = new File(cpuFreqPath);
                if (f.exists()) {
                    byte[] data = new byte[128];
                    FileInputStream fis = new FileInputStream(f);
                    try {
                        fis.read(data);

                        int j = 0;
                        // Reads the leading digits of the file, so "1800000\n" gives 1800000,
                        // which falls at or below 2020000 and scores 2013.
                        while (data[j] >= 48 && data[j] <= 57 && j < 128) {
                            j++;
                        }

                        int freq = Integer.parseInt(new String(data, 0, j));
                        if (freq > maxCpuFreq) maxCpuFreq = freq;
                    } catch (NumberFormatException nfe) {
                        // ignore
                    } finally {
                        fis.close();
                    }
                }

            }


            if (maxCpuFreq == -1) {
                FileInputStream fis = new FileInputStream("/proc/cpuinfo");
                try {
                    // Multiplying by 1000 puts MHz on the kHz scale of cpuinfo_max_freq. When
                    // readCpuMhz returns -1, the product -1000 is not above -1, so the frequency
                    // stays unknown.
                    int speed = CpuUtils.readCpuMhz(fis) * 1000;
                    if (speed > maxCpuFreq) {
                        maxCpuFreq = speed;
                    }
                } finally {
                    fis.close();
                }
            }

        } catch (IOException e) {
            // A read failure discards any frequency already found, so no frequency score is added.
            maxCpuFreq = -1;
        }
        // The cores variable is reused to hold each score in turn.
        if (maxCpuFreq == -1) {
            cores = -1;
        } else if (maxCpuFreq <= TRAOFFS[1]) {
            cores = 2008;
        } else if (maxCpuFreq <= TRAOFFS[2]) {
            cores = 2009;
        } else if (maxCpuFreq <= TRAOFFS[3]) {
            cores = 2010;
        } else if (maxCpuFreq <= TRAOFFS[4]) {
            cores = 2011;
        } else if (maxCpuFreq <= TRAOFFS[5]) {
            cores = ON_X86;
        } else if (maxCpuFreq <= TRAOFFS[6]) {
            cores = 2013;
        } else {
            cores = 2014;
        }
        addIfValid(scores, cores);
        final ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // The 1.5 GiB and 2 GiB bounds are computed as long, since 2 * 1024^3 exceeds int range;
        // for example, 3 GiB of total memory scores 2014.
        final long TRAOFFS_MEM[] = {Long.MAX_VALUE, 192 * 1024 * 1024, 290 * 1024 * 1024, 512 * 1024 * 1024, 1024 * 1024 * 1024, (long) (1.5 * 1024 * 1024 * 1024), (long) 2 * 1024 * 1024 * 1024};
        long mem = memoryInfo.totalMem;

        if (mem <= 0) {
            cores = -1;
        } else if (mem <= TRAOFFS_MEM[1]) {
            cores = 2008;
        } else if (mem <= TRAOFFS_MEM[2]) {
            cores = 2009;
        } else if (mem <= TRAOFFS_MEM[3]) {
            cores = 2010;
        } else if (mem <= TRAOFFS_MEM[4]) {
            cores = 2011;
        } else if (mem <= TRAOFFS_MEM[5]) {
            cores = ON_X86;
        } else if (mem <= TRAOFFS_MEM[6]) {
            cores = 2013;
        } else {
            cores = 2014;
        }
        addIfValid(scores, cores);

        if (scores.isEmpty()) {
            return -1;
        } else {
            Collections.sort(scores);

            // With three scores such as 2012, 2013 and 2014, the middle one, 2013, is returned.
            // With two, such as 2011 and 2014, the result is 2011 + 3 / 2 = 2012 in integer
            // division.
            if ((scores.size() & 1) == 1) {
                return scores.get(scores.size() / 2);
            } else {
                int first = scores.get(scores.size() / 2 - 1);
                return first + (scores.get(scores.size() / 2) - scores.get(scores.size() / 2 - 1)) / 2;
            }
        }
    }

    public static void addIfValid(ArrayList<Integer> scores, int score) {
        if (score != -1) {
            scores.add(score);
        }
    }

    @Override
    public PageFlow createMonitor() {
        // Returns null when monitoring is disabled, so callers then get no PageFlow.
        if (AppConfig.monitorEnabled)
            return new DefaultPageFlow();
        return null;
    }

    public static String getCacheDirPath(String namespace) {
        // Goes through getCacheDir, so the directory is created if absent.
        return getCacheDir(namespace).getAbsolutePath();
    }

    public static String getCacheFilePath(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        // Only the file's path is built, under the shared "mallapp" cache directory; the file
        // itself is not created, and an empty or null name returns null.
        File cachePath = getCacheDir(null);
        File cacheFile = new File(cachePath, filename);
        return cacheFile.getAbsolutePath();
    }

    // Prefers the external cache directory and falls back to the internal one
    public static File getCacheDir(String namespace) {
        if (namespace == null) {
            namespace = "";
        }

        String subPath = "";
        // A null or empty namespace gives "mallapp" plus a trailing separator, the same directory
        // getDefaultCacheDir returns.
        String tmpNS = StringBuilderFactory.create("mallapp").append(File.separator).append(namespace).toString();
        if (tmpNS != null) {
            subPath = tmpNS;
        }
        Context context = AppContextHolder.context.getApplicationContext();

        File file = null;
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            file = new File(context.getExternalCacheDir(), subPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // If the external directory is unavailable or could not be created, the internal cache
        // directory is used with the same sub-path.
        if (file == null || !file.exists()) {
            file = new File(context.getCacheDir(), subPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    public static File getPicturesDir() {
        File picturesDir = AppContextHolder.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (picturesDir == null || !picturesDir.exists()) {
            picturesDir = getDefaultCacheDir();
        }
        // The "mallapp" subdirectory is only named here, not created.
        return new File(picturesDir, "mallapp");
    }

    public static File getDefaultCacheDir() {
        return getCacheDir("");
    }

    public static File getFilesDirFor(String namespace) {
        if (TextUtils.isEmpty(namespace)) {
            namespace = "";
        }
        Context ctx = AppContextHolder.context.getApplicationContext();
        // An empty or null namespace resolves to the files directory itself.
        File file = new File(ctx.getFilesDir(), namespace);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
