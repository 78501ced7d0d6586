/*
 * Helpers over the app's list of open activities, with the top activity at the end. They also
 * check whether an activity is alive and whether the app is in the background. The list reference
 * comes from ActivityStack on first use and is cached in a static field. The other list helpers
 * read it through getRunningActivityList.
 */
package com.quanoto.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import app.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityStack;

public class ActivityUtils {

    /**
     * Cached by getRunningActivityList and null until that method's first call.
     */
    public static List<Activity> mRunningActivity = null;

    public static void removeActivity(Activity ac) {
        if (ac == null) {
            return;
        }

        // Removes from the shared cached list, so every later reader sees the change.
        if (getRunningActivityList().contains(ac)) {
            getRunningActivityList().remove(ac);
        }
    }

    public static void finish(Context context) {
        // Finishes only a live Activity; other contexts, and activities already finishing or
        // destroyed, are ignored.
        if (context instanceof Activity && activityIsAlive(context)) {
            ((Activity) context).finish();
        }
    }

    public static void closeApp() {
        List<Activity> list = getRunningActivityList();
        if (list != null && list.size() > 0) {
            // Iterates over a copy so the loop is not disturbed if the running list changes
            // meanwhile, finishing from the top activity down to the bottom one.
            List<Activity> activities = new ArrayList<>(list);
            for(int i = activities.size() - 1; i >= 0 ; i--){
                Activity activity = activities.get(i);
                activity.finish();
            }
            activities.clear();
        }
    }

    /**
     * The app's open screens as BaseActivity records them (app.util.ActivityStack); never null.
     */
    public static List<Activity> getRunningActivityList() {
        if (mRunningActivity == null) {
            mRunningActivity = ActivityStack.getActivities();
        }

        return mRunningActivity;
    }

    public static Activity getTopActivity() {
        List<Activity> list = getRunningActivityList();
        if (list != null && list.size() > 0) {
            // The last element is the top activity; an empty list gives null.
            return list.get(list.size() - 1);
        } else {
            return null;
        }
    }

    public static Activity getSecondTopActivity() {
        List<Activity> list = getRunningActivityList();
        if (list != null && list.size() > 1) {
            // Needs at least two entries; for [A, B, C] it returns B.
            return list.get(list.size() - 2);
        } else {
            return null;
        }
    }

    public static boolean activityIsAlive(Context context) {
        boolean isAlive = false;
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            // Alive means neither destroyed nor finishing; a null or non-Activity context counts
            // as not alive.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                isAlive = true;
            }
        }
        return isAlive;
    }
	
	/**
     * 是否处于后台状态
     */
    public static boolean isAppInBackground() {
        // Reads a stored flag instead of querying the system, and reports background when the flag
        // was never written.
        return AppHelper.getBoolean("sp_app_background_status", true);
    }

    /**
     * 是否处于后台状态内部实现
     */
    public static boolean isAppInBackgroundInternal() {
        Context ctx = AppHelper.sApplication.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = ctx.getPackageName();
        // Up to API 21, the app is in the foreground only when the top task's top activity belongs
        // to this package; an empty task list falls through to background.
        if (Build.VERSION.SDK_INT <= 21) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
            if (!UrlUtils.isEmpty(runningTaskInfoList)) {
                ComponentName componentName = runningTaskInfoList.get(0).topActivity;
                return null == componentName || !packageName.equals(componentName.getPackageName());
            }
        } else {
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
            if (!UrlUtils.isEmpty(appProcessInfoList)) {
                // On later versions, any listed process with foreground importance means
                // foreground; finding none, or an empty list, means background.
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return false;
                    }
                }
            }
            return true;
        }
        return true;
    }
}
