/*
 * Static logging front for the router package: each method forwards to the ICoreLog inside a
 * shared CoreTagLog tagged with this class's simple name, and drops the message when either the
 * CoreTagLog or its ICoreLog is null.
 */
package com.quanoto.core.center.router;

import com.quanoto.core.util.log.CoreTagLog;
import com.quanoto.core.util.log.ICoreLog;

public class RouterLog {

    public static CoreTagLog sICoreLog;

    static {
        String log = RouterLog.class.getSimpleName();
        sICoreLog = new CoreTagLog(log);
    }

    public static void printErrStackTrace(Throwable t, String msg) {
        if (sICoreLog != null) {
            // Read into a local once, so the null check and the call use the same reference.
            ICoreLog coreLog = sICoreLog.mICoreLog;
            if (coreLog != null) {
                coreLog.printErrStackTrace(sICoreLog.mTag, t, msg);
            }
        }
    }

    public static void d(String msg) {
        if (sICoreLog != null) {
            ICoreLog coreLog = sICoreLog.mICoreLog;
            if (coreLog != null) {
                coreLog.d(sICoreLog.mTag, msg);
            }
        }
    }


    public static void e(String msg) {
        if (sICoreLog != null) {
            ICoreLog coreLog = sICoreLog.mICoreLog;
            if (coreLog != null) {
                coreLog.e(sICoreLog.mTag, msg);
            }
        }
    }
}
