/* Stand-in for org.android.agoo.mezu.MeizuPushReceiver (Alibaba ACCS/Agoo push SDK, not served to this build): the
   Meizu push channel's receiver. No Meizu push service runs here, so it takes the broadcast and does nothing. */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
