package com.quanoto.core.util;

import app.share.ErrorLogger;

/**
 * Records a caught exception that the page carries on after.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        ErrorLogger.log(throwable);
    }
}
