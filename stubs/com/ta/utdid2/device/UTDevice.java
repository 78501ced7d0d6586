/* Stand-in for com.ta.utdid2.device.UTDevice (UT device-id SDK, not served to this build): the same device id as com.ut.device.UTDevice. */
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) { return com.ut.device.UTDevice.getUtdid(context); }
}
