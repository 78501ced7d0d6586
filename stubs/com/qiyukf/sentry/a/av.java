// Stand-in for the options class of the crash reporter embedded in the Qiyu customer-service SDK
// (com.qiyukf.sentry.a.av, machine-renamed). The SDK is not served; callers only pass it on.
package com.qiyukf.sentry.a;

public class av {
}
