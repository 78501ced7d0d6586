/* Stand-in for org.android.agoo.control.NotifManager (Alibaba ACCS/Agoo push SDK, not served to this build): with no push service, reported tokens are only logged. */
package org.android.agoo.control;

import android.content.Context;
import android.util.Log;

public class NotifManager {
    private Context context;

    public void init(Context context) { this.context = context; }

    public void reportThirdPushToken(String token, String type) { reportThirdPushToken(token, type, null, false); }

    public void reportThirdPushToken(String token, String type, String version, boolean force) {
        Log.i("NotifManager", "push token of " + type + " not reported: no push service");
    }
}
