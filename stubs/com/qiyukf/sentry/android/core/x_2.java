// Stand-in for the Android options of the crash reporter embedded in the Qiyu customer-service SDK
// (com.qiyukf.sentry.android.core.x_2, machine-renamed).
package com.qiyukf.sentry.android.core;

import com.qiyukf.sentry.a.av;

public class x_2 extends av {
}
