// Stand-in for a class of the crash reporter embedded in the Qiyu customer-service SDK
// (com.qiyukf.sentry.a.ai_2, machine-renamed); only its options callback a_2 is used.
package com.qiyukf.sentry.a;

public class ai_2 {

    /** Called with the reporter's options so that the app can configure them. */
    public interface a_2 {
        void configure(av options);
    }
}
