/*
 * Sets up the platform's own WebView path by running the setup, load, init and switch steps in
 * that order, then reporting one event.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import core.CoreHolder;
import app.session.PushUtils;
import logging.CoreLogger;
import stats.StatService;

public final class SystemSetupTask extends SetupTask {

    public SystemSetupTask() {
        // The fresh Throwable records the stack at construction for this log call.
        CoreLogger.log(1, "SystemSetupTask", "<init>", new Throwable());
    }

    @Override
    public final void run() {
        PushUtils.logDebug("SystemSetupTask", "run");
        try {
            // A RuntimeException from creating the cookie sync manager is ignored, so the steps
            // still run.
            android.webkit.CookieSyncManager.createInstance((Context) getParam("CONTEXT"));
        } catch (RuntimeException ignored) {
        }
        runStep("setup");
        runStep("load");
        // Holder state 2 and a config built with 2 are set after load and before init runs.
        CoreHolder.setState(2);
        config = new DetectorConfig(getOwner(), null, false, null, 2, false, 0);
        runStep("init");
        runStep("switch");
        StatService.instance.reportEvent("swv_spv");
    }
}
