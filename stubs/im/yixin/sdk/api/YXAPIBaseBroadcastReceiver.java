// Stand-in for Yixin SDK's YXAPIBaseBroadcastReceiver: registers the app with Yixin when Yixin starts. Yixin is not
// installed here, so the broadcast never comes; the app id is only logged.
package im.yixin.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class YXAPIBaseBroadcastReceiver extends BroadcastReceiver {
    protected abstract String getAppId();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("YXAPI", "register app " + getAppId());
    }
}
