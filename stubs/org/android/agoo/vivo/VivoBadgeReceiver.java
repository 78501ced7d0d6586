/* Stand-in for org.android.agoo.vivo.VivoBadgeReceiver (Alibaba ACCS/Agoo push SDK, not served to this build): receives the unread-count broadcast; with no vendor badge service it only logs it. */
package org.android.agoo.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class VivoBadgeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) { Log.d("VivoBadgeReceiver", String.valueOf(intent)); }
}
