/* Stand-in for com.ta.utdid2.android.utils.BuildCompatUtils (UT device-id SDK, not served to this build): SDK level checks. */
package com.ta.utdid2.android.utils;

import android.os.Build;

public class BuildCompatUtils {
    public static boolean isAtLeastQ() { return Build.VERSION.SDK_INT >= 29; }
}
