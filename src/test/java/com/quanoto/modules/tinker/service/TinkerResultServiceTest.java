/*
 * Checks how the patch-result service reacts to a Tinker patch outcome. A real temp file stands
 * for the patch, and Robolectric's record of killed processes shows whether a restart happened.
 * The foreground case also needs the screen-off broadcast delivered on the main looper before the
 * kill shows.
 */
package com.quanoto.modules.tinker.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;

import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;

import app.share.AppContextHolder;
import app.util.PreferenceUtils;
import preference.PreferenceDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** A patch result: success deletes the patch file and restarts (at once in the background, at screen-off in the foreground); failure keeps both. */
@RunWith(RobolectricTestRunner.class)
public class TinkerResultServiceTest {
    private TinkerResultService service;

    @Before
    public void setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication()); // as HTApplication does at start
        // Resetting the static helper and the shadow's killed-process record keeps one test's
        // preferences and kill from carrying into the next, since static state outlives a single
        // test instance.
        PreferenceDbHelper.instance = null;
        ShadowProcess.clearKilledProcesses();
        service = Robolectric.setupService(TinkerResultService.class);
    }

    private PatchResult result(boolean success) throws Exception {
        // A real file on disk, so the later exists() checks can tell whether the service removed
        // it.
        File patch = File.createTempFile("patch", ".apk");
        PatchResult result = new PatchResult();
        result.isSuccess = success;
        result.rawPatchFilePath = patch.getPath();
        return result;
    }

    @Test
    public void successInBackgroundDeletesPatchAndRestarts() throws Exception {
        PatchResult result = result(true);

        service.onPatchResult(result);

        assertFalse(new File(result.rawPatchFilePath).exists());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failureKeepsPatchAndForegroundWaitsForScreenOff() throws Exception {
        PatchResult failed = result(false);
        service.onPatchResult(failed);
        assertTrue(new File(failed.rawPatchFilePath).exists());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Without this write, a successful result restarts at once, as the first test shows;
        // writing false puts the app in the foreground state, so the restart has to wait.
        PreferenceUtils.putBoolean("sp_app_background_status", false); // as ForegroundMonitor does
        PatchResult success = result(true);
        service.onPatchResult(success);
        assertFalse(new File(success.rawPatchFilePath).exists());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The screen-off receiver is dispatched on the main looper, so the looper must be idled
        // before the kill can be seen.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
