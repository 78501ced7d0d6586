/*
 * Runnable that writes a custom log entry built from one Throwable after a one-second pause.
 */
package com.uc.webview.export.internal.setup;

import com.uc.webview.export.internal.utility.LogWriter;
import logging.CoreLogger;

public final class ErrorLogReporter implements Runnable {
    public final Throwable error;

    public ErrorLogReporter(Throwable error) {
        this.error = error;
    }

    @Override
    public final void run() {
        try {
            // An interrupted sleep is swallowed, so the entry is still written.
            Thread.sleep(1000L);
        } catch (Throwable ignored) {
        }

        try {
            LogWriter.write(SetupCore2.buildLogInfo(error));
        } catch (Throwable e) {
            // Failures while building or writing the entry are logged, never rethrown, so they do
            // not end the running thread.
            CoreLogger.error("SetupController", "generateCustomeLogInfo falied", e);
        }
    }
}
