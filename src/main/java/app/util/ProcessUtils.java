/*
 * Looks up the current process name, checks whether a named process is running, and kills this
 * app's processes, all through the running-process list from the ActivityManager reached via
 * AppContextHolder.context. The name lookup runs once and is cached in processName. It prefers the
 * ActivityManager entry whose pid matches and otherwise reads /proc/<pid>/cmdline.
 * killOtherProcesses kills processes whose names extend the package name first and the process
 * named exactly after the package last.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import app.collection.CollectionUtils;
import app.share.AppContextHolder;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessUtils {

    /**
     * Cache for getProcessName, where null means not yet computed. An empty result is cached as
     * well, so a failed lookup is not retried.
     */
    public static String processName;


    public static String getProcessName() {
        if (processName == null) {
            Context context = AppContextHolder.context;
            int pid = Process.myPid();
            String pn = "";
            // With no context or a non-positive pid nothing is looked up, and the empty name is
            // cached.
            if(context!=null&&pid>0){
                ActivityManager am = (ActivityManager)context.getSystemService("activity");
                ActivityManager.RunningAppProcessInfo process = null;
                try {
                    // Stops at the first entry with this pid. An exception from the service is
                    // logged and leaves process null, which sends control to the file fallback.
                    for(Iterator iterator = am.getRunningAppProcesses().iterator(); iterator.hasNext();) {
                        ActivityManager.RunningAppProcessInfo process1 = (ActivityManager.RunningAppProcessInfo) iterator.next();
                        if(process1.pid  != pid)
                            continue;
                        process = process1;
                        break;
                    }

                } catch(Exception e) {
                    DebugLog.logError((new StringBuilder()).append("getProcessNameInternal exception:").append(e.getMessage()).toString());
                }
                if(process != null)
                    pn = process.processName;
                else {
                    // Fall back to reading the process name from /proc/<pid>/cmdline
                    byte[] buf = new byte[128];
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream((new StringBuilder()).append("/proc/").append(pid).append("/cmdline").toString());
                        // A single read of at most 128 bytes; cmdline separates arguments with NUL
                        // bytes.
                        int len = in.read(buf);
                        if(len > 0) {
                            // Cuts len at the first zero or negative byte, so "app:remote\0--x"
                            // becomes "app:remote".
                            int i = 0;
                            for(int j = len; i < j; i++) {
                                if(buf[i] > 128 || buf[i] <= 0) {
                                    len = i;
                                    break;
                                }
                            }

                            pn = new String(buf, 0, len);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if(in != null)
                                in.close();
                        } catch(Exception e) { }
                    }
                }
            }

            processName = pn;
        }
        return processName;
    }

    /**
     * Returns false when the service call throws (including with a null context) or the list is
     * null or empty; otherwise returns true on the first exact name match.
     */
    public static boolean isProcessRunning(String processName) {
        boolean isRunning = false;
        Context context = AppContextHolder.context;
        List processInfoList = null;
        try {
            processInfoList = ((ActivityManager)context.getSystemService("activity")).getRunningAppProcesses();
        } catch (Exception e) {
        }
        if (!CollectionUtils.isEmpty(processInfoList)) {
            Iterator iterator = processInfoList.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                if (((ActivityManager.RunningAppProcessInfo)iterator.next()).processName.equals(processName)) {
                    isRunning = true;
                    break;
                }
            } while (true);
        }
        return isRunning;
    }

    /**
     * Kills the current process too when it is one of the package's processes. If the list is
     * empty, only this process's pid is killed. Because the main process goes last, this call may
     * never return.
     */
    public static void killOtherProcesses() {
        ArrayList pidList = new ArrayList();
        Context context = AppContextHolder.context;
        List<ActivityManager.RunningAppProcessInfo> processInfoList = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (CollectionUtils.isEmpty(processInfoList)) {
            pidList.add(Integer.valueOf(Process.myPid()));
        } else {
            int mainPid = -1;
            for(ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processInfoList) {
                // The exact package name marks the main process, and any longer name starting with
                // the package name counts as a sub-process.
                if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
                    mainPid = runningAppProcessInfo.pid;
                } else if (runningAppProcessInfo.processName.startsWith(context.getPackageName())) {
                    pidList.add(Integer.valueOf(runningAppProcessInfo.pid));
                }
            }
            if (mainPid != -1) {
                pidList.add(Integer.valueOf(mainPid));
            }
        }
        if (CollectionUtils.isEmpty(pidList)) {
            return;
        }
        for(Iterator integerIterator = pidList.iterator(); integerIterator.hasNext();){
            Process.killProcess(((Integer) integerIterator.next()).intValue());
        }


    }
}
