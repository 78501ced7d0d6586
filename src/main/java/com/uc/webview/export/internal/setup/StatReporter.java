/*
 * Reports one stat value for a setup stage; for example, stage 3 sends "st_3:1" under "core_sust".
 */
package com.uc.webview.export.internal.setup;

import stats.StatService;

public final class StatReporter implements Runnable {

    public final int stage;

    public StatReporter(int stage) {
        this.stage = stage;
    }

    @Override
    public final void run() {
        StatService.instance.reportValue("core_sust", "st_" + this.stage + ":1", 0);
    }
}
