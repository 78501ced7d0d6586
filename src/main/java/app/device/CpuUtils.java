/*
 * Reads processor figures from Linux procfs: per-line CPU time totals from /proc/stat and the "cpu
 * MHz" value from a cpuinfo-style stream. It also supplies a filter matching per-core sysfs
 * directories. readCpuMhz locates the matching line and hands the byte offset to parseFirstInt,
 * which reads the number after it.
 */
package app.device;

import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public final class CpuUtils {
    // Accepts entries named "cpu" followed only by digits
    public static final FileFilter CPU_DIR_FILTER = filter -> {
        String fileName = filter.getName();
        if (fileName.startsWith("cpu")) {
            // The check starts after the "cpu" prefix, so "cpu0" and "cpu12" pass and "cpufreq"
            // fails; a bare "cpu" also passes because the loop never runs.
            for (int i = 3; i < fileName.length(); i++) {
                if (fileName.charAt(i) < '0' || fileName.charAt(i) > '9') return false;
            }
            return true;
        }
        return false;
    };

    // Each leading "cpu" line of /proc/stat adds its total time followed by its idle time
    public static ArrayList<Long> readCpuTimes() {
        ArrayList<Long> time = new ArrayList<>();
        try {
            RandomAccessFile br = new RandomAccessFile("/proc/stat", "r");
            while (true) {
                String line = br.readLine();
                if (line == null || !line.startsWith("cpu")) {
                    break;
                } else {
                    String[] strings = line.split("\\s+");
                    long idleTime = Long.parseLong(strings[4]);
                    // Fields 1 to 7 are user, nice, system, idle, iowait, irq and softirq. The
                    // first pair added comes from the aggregate "cpu" line, then one pair per
                    // core. Any read or parse error ends the loop and returns the pairs gathered
                    // so far.
                    long totalTime = Long.parseLong(strings[1]) + Long.parseLong(strings[2]) + Long.parseLong(strings[3]) + Long.parseLong(strings[4]) + Long.parseLong(strings[6]) + Long.parseLong(strings[5]) + Long.parseLong(strings[7]);
                    time.add(totalTime);
                    time.add(idleTime);
                }
            }
            br.close();
        } catch (Exception e) {
        }
        return time;
    }

    // Finds a line starting with "cpu MHz" and parses the number that follows, or returns -1
    public static int readCpuMhz(FileInputStream fis) {
        byte[] d = new byte[1024];

        int MHzIdx;
        try {
            int read = fis.read(d);
            int i = 0;
            while (i < read) {
                if (d[i] == 10 || i == 0) {
                    int j;

                    if (d[i] == 10) {
                        ++i;
                    }

                    for (j = i; j < read; ++j) {
                        MHzIdx = j - i;
                        // Bytes are compared one at a time against the pattern; when the last
                        // character matches, j points at the 'z' and parsing starts there.
                        if (d[j] != "cpu MHz".charAt(MHzIdx)) {
                            break;
                        }

                        if (MHzIdx == "cpu MHz".length() - 1) {
                            // For example "cpu MHz\t: 1804.000" yields 1804; only the bytes of a
                            // single read, at most 1024, are searched.
                            return parseFirstInt(d, j);
                        }
                    }
                }

                ++i;
            }
        } catch (IOException | NumberFormatException e) {
        }

        return -1;
    }

    // Parses the first run of digits before the end of the line, or returns -1
    public static int parseFirstInt(byte[] data, int start) {
        int i;
        for (i = start; i < data.length && data[i] != 10; ++i) {
            if (data[i] >= 48 && data[i] <= 57) {
                int j;
                for (j = i + 1; j < data.length && data[j] >= 48 && data[j] <= 57; ++j) {
                }

                // Scanning stops at the first non-digit, so "1804.000" gives 1804. Bytes 48 to 57
                // are '0' to '9', and byte 10 is the newline that ends the search.
                return Integer.parseInt(new String(data, 0, i, j - i));
            }
        }

        return -1;
    }
}
