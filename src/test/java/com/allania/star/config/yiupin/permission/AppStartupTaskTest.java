package com.allania.star.config.yiupin.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.allania.base.R;
import com.allania.star.config.yiupin.welcome.WelcomeActivity;
import com.quanoto.modules.media.MediaOptions;
import com.quanoto.modules.net.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.initial.InitialRegistryTest;
import app.media.picker.MediaPicker;

/** Per-process start task: AppStartupTask(0) gives the permission requests the app's own config. */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTaskTest {

    // Job "Per-process start task": the task runs once per process (here, at whichever test started first); what it
    // leaves is the app's permission action, so a screen asking for storage shows the storage tip at the top while the
    // system asks, and the tip goes with the answer.
    @Test
    public void permissionRequestShowsItsTipWhileTheSystemAsks() throws Exception {
        InitialRegistryTest.agreeInMainProcess();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        Activity from = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        MediaPicker.launchImagePicker(from, new MediaOptions(), 7);
        LocalApiServer.idleUntil(() -> shadowOf(from).getLastRequestedPermission() != null);
        // the tip is posted 100 ms after the request
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("存储权限使用说明", ((TextView) tip.findViewById(R.id.textView_title)).getText().toString());

        from.onRequestPermissionsResult(2328, storage, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tip.isShowing());
    }
}
