/*
 * Turns throwables into stack-trace text and reports caught exceptions. A trace is printed only
 * when sDebug is set, and the caught exception is rethrown wrapped in DebugCaughtUploadException
 * when UrlUtils.DEBUG is set.
 */
package com.quanoto.core.util;

import com.quanoto.base.util.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ExceptionUtils {

    public static boolean sDebug = false;

    public static String parseException(Throwable t) {
        // A null throwable yields null; if writing the trace fails, the throwable's message is
        // returned instead.
        if (t == null) {
            return null;
        }

        PrintStream ps = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            t.printStackTrace(ps);
            // Both the PrintStream and this String use the platform default charset, so the bytes
            // decode back to the printed text.
            String exception = new String(baos.toByteArray());
            baos.close();
            return exception;
        } catch (Exception e) {
            return t.getMessage();
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }

    public static void printExceptionTrace(Throwable t) {
        if (t == null) {
            return;
        }
        if (sDebug) {
            t.printStackTrace();
        }
    }

    public static void uploadCatchedException(Throwable t) {
        if (t == null) {
            return;
        }
        printExceptionTrace(t);
        if (UrlUtils.DEBUG) {
            // This unchecked exception propagates to the code that caught the original throwable.
            throw new DebugCaughtUploadException(t);
        }
    }
}
