// Stand-in for Yixin SDK's API factory: builds the app's API object for an app id. Yixin is not installed here, so
// no intent comes from Yixin and handleIntent hands nothing on (the entry activity then finishes).
package im.yixin.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class YXAPIFactory {
    private YXAPIFactory() {
    }

    public static d createYXAPI(Context context, final String appId) {
        return new d() {
            @Override
            public boolean handleIntent(Intent intent, BaseYXEntryActivity activity) {
                Log.i("YXAPI", "no Yixin result for app " + appId);
                return false;
            }
        };
    }
}
