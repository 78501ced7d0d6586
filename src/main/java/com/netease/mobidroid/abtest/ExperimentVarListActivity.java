/*
 * A library-internal screen that hosts the experiment variable list fragment. It closes when the
 * empty area is tapped, when a close broadcast arrives, or when visual tracking is found inactive
 * on resume. While resumed it listens for local broadcasts: one finishes it, and a
 * variable-version change refreshes the fragment it looks up by tag.
 */
package com.netease.mobidroid.abtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.mobidroid.R;
import com.netease.mobidroid.vtrack.VTrackManager;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ExperimentVarListActivity extends AppCompatActivity {

    private static final String FRAGMENT_TAG = "ExperimentVarListFragment";

    private ActionReceiver actionReceiver;

    /**
     * NEW_TASK allows starting from a non-activity context. NO_ANIMATION, together with
     * overridePendingTransition(0,0) in onPause, suppresses the transitions.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExperimentVarListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.da_activity_experiment_var_list);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is what ActionReceiver uses later to find the fragment to refresh.
        transaction.replace(R.id.da_var_list_container, ExperimentVarFragment.newInstance(), FRAGMENT_TAG);
        transaction.commit();
        actionReceiver = new ActionReceiver();
        findViewById(R.id.da_v_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.netease.mobidroid.Constants.DA_CLOSE_ACTION");
        filter.addAction("com.netease.mobidroid.Constants.DA_ACTION_ON_VAR_VERSION_CHANGED");
        // Registered in onResume and unregistered in onPause, so broadcasts are handled only in
        // the foreground. The same receiver instance is reused, so the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);

        VTrackManager vtm = DATracker.getInstance().getVTrack();
        // Checked on every resume, so the screen also closes if tracking stopped while it was in
        // the background.
        if (vtm == null || !vtm.isActive()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0,0);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
    }

    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared case-insensitively. Each of the two checks handles one action.
            if ("com.netease.mobidroid.Constants.DA_CLOSE_ACTION".equalsIgnoreCase(intent.getAction())) {
                finish();
            }
            if ("com.netease.mobidroid.Constants.DA_ACTION_ON_VAR_VERSION_CHANGED".equalsIgnoreCase(intent.getAction())) {
                // The lookup returns null if no fragment has that tag, and the refresh is then
                // skipped.
                ExperimentVarFragment fragment = (ExperimentVarFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                if (fragment != null) {
                    fragment.refresh();
                }
            }
        }
    }
}
