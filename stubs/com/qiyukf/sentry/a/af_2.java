// Stand-in for a class of the crash reporter embedded in the Qiyu customer-service SDK
// (com.qiyukf.sentry.a.af_2, machine-renamed). The reporter is not rebuilt; step b hands its options
// to the callback that configures them.
package com.qiyukf.sentry.a;

public final class af_2 {
    private af_2() {
    }

    /** Configures the reporter's options. */
    public interface a_2 {
        void configure(av options);
    }

    public static void b(a_2 callback, av options) {
        callback.configure(options);
    }
}
