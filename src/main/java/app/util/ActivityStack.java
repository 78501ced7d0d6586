/*
 * Tracks the app's activities in one shared static list ordered oldest to newest, so the top
 * activity is the last element and the one beneath it is second to last. The class has no add
 * method and the list is public; removeActivity takes entries out, and the readers here go through
 * getActivities, which recreates the list if it was set to null. It also reports whether the app
 * is in the background, either from a stored preference or by asking the system ActivityManager.
 * It can finish one activity or all tracked ones.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import app.collection.CollectionUtils;
import app.share.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class ActivityStack {
    private static final String SP_KEY_BACKGROUND_STATUS = "sp_app_background_status";

    /**
     * Oldest first: the last element is the top activity. BaseActivity reads it directly.
     */
    public static ArrayList<Activity> activities = new ArrayList<>();

    /**
     * Reads the stored flag under SP_KEY_BACKGROUND_STATUS; when nothing is stored yet, the app
     * counts as in the background (default true).
     */
    public static boolean getBackgroundStatus() {
        return PreferenceUtils.getBoolean(SP_KEY_BACKGROUND_STATUS, true);
    }

    /**
     * Null is ignored. contains() then remove(Object) drops only the first equal entry, so an
     * activity listed twice needs two calls.
     */
    public static void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        } else {
            if (getActivities().contains(activity)) {
                getActivities().remove(activity);
            }
        }
    }

    /**
     * Queries the system instead of the tracked list. Above API level 21 it returns false as soon
     * as any reported process has importance 100. Otherwise it compares this app's package with
     * the package of the top task's top activity. Empty lists or a null top activity fall through
     * to true.
     */
    public static boolean isAppInBackground() {
        Context context = AppContextHolder.context.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName componentInfo;
        if (Build.VERSION.SDK_INT > 21) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (!CollectionUtils.isEmpty(appProcesses)) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.importance == 100) {
                        return false;
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (!CollectionUtils.isEmpty(runningTasks)) {
                ActivityManager.RunningTaskInfo task = runningTasks.get(0);
                componentInfo = task.topActivity;
                if (componentInfo != null) {
                    return !context.getPackageName().equals(componentInfo.getPackageName());
                }
            }
        }

        return true;
    }

    /**
     * For a list [A, B, C] this gives C; an empty list gives null.
     */
    public static Activity getTopActivity() {
        List<Activity> list = getActivities();
        return (list != null && list.size() > 0) ? list.get(list.size() - 1) : null;
    }

    /**
     * For [A, B, C] this gives B; with fewer than two entries it gives null.
     */
    public static Activity getPreviousActivity() {
        List<Activity> list = getActivities();
        return (list != null && list.size() > 1) ? list.get(list.size() - 2) : null;
    }

    public static List<Activity> getActivities() {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        return activities;
    }

    public static void finishActivity(Context context) {
        if ((context instanceof Activity) && isActivityAlive(context)) {
            ((Activity) context).finish();
        }

    }

    /**
     * Finishes newest first while iterating a copy, so changes to the shared list during finishing
     * cannot shift the indexes being walked; the shared list itself is not cleared here.
     */
    public static void finishAll() {
        List<Activity> list = getActivities();
        if (list != null && list.size() > 0) {
            ArrayList<Activity> activitiesClone = new ArrayList(list);

            for (int i = activitiesClone.size() - 1; i >= 0; --i) {
                activitiesClone.get(i).finish();
            }

            activitiesClone.clear();
        }

    }

    /**
     * Null and non-Activity contexts give false; an Activity counts only while it is neither
     * destroyed nor finishing.
     */
    public static boolean isActivityAlive(Context context) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        } else {
            return false;
        }
    }
}
