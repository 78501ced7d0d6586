/*
 * Handles the outcome of a Tinker patch run by stopping the patch service process, logging, and
 * reporting the cost time and success flag. On success it deletes the raw patch file and arranges
 * a restart. The restart is immediate when PatchRestarter reports the app is in the background;
 * otherwise a screen-off watcher is prepared and started on PatchRestarter.instance. A failed
 * patch is only logged and reported.
 */
package com.quanoto.modules.tinker.service;

import com.quanoto.modules.tinker.a.PatchResultReporter;
import com.quanoto.modules.tinker.PatchRestarter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

public class TinkerResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.TinkerResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is logged and dropped, so nothing is reported, deleted or restarted.
        if (result == null) {
            TinkerLog.e(TAG, "TinkerResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "TinkerResultService receive result: %s", result.toString());

        //first, we want to kill the recovery process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        if (result.isSuccess) {
            TinkerLog.d(TAG, "patch success, try to restart process at sometime");
        } else {
            TinkerLog.d(TAG, "patch fail, please check reason");
        }

        // The report is sent for both success and failure, and it comes before any file cleanup or
        // restart.
        PatchResultReporter.report(result.costTime, result.isSuccess);
        if (result.isSuccess) {
            // Uses the inherited deleteRawPatchFile on the path carried in the result.
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            //restart right away only when the app is in the background
            if (PatchRestarter.isAppInBackground()) {
                restartProcess();
            }else{
                PatchRestarter.prepareScreenOffWatcher();
                PatchRestarter.instance.startScreenOffWatcher();
            }
        }
    }

    /**
     * Reached only when PatchRestarter.isAppInBackground() returned true in onPatchResult.
     */
    private void restartProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        PatchRestarter.instance.killProcess();
    }
}
