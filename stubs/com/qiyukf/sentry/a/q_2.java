// Stand-in for an internal object of the crash reporter embedded in the Qiyu customer-service SDK
// (com.qiyukf.sentry.a.q_2, machine-renamed). The SDK is not served; callers only pass it on.
package com.qiyukf.sentry.a;

public class q_2 {
}
