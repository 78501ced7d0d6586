// Stand-in for a class of the crash reporter embedded in the Qiyu customer-service SDK
// (com.qiyukf.sentry.a.bb_2, machine-renamed). The reporter is not rebuilt: its deferred step b
// has nothing to send, so it does nothing.
package com.qiyukf.sentry.a;

public final class bb_2 {

    public static void b(q_2 target) {
    }
}
