// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the SDK's own open screens (they add and remove themselves), so that leaving
// the SDK closes them all.
package com.netease.epay.sdk.base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FrameworkActivityManager {
    private static final FrameworkActivityManager instance = new FrameworkActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static FrameworkActivityManager getInstance() {
        return instance;
    }

    public synchronized void push(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void popAndFinishAllActivityExceptKeeps() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
