/*
 * Click listener that opens AutoLogSettingsActivity from the activity currently tracked by
 * ActivityLifecycleTracker, and does nothing when no activity is tracked.
 */
package app.autolog.overlay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;

import app.lifecycle.ActivityLifecycleTracker;

public final class SettingsOpenListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Activity activity = ActivityLifecycleTracker.getInstance().getActivity();
        if (activity == null) return;
        activity.startActivity(new Intent(activity, AutoLogSettingsActivity.class));
    }
}
