/* Stand-in for anetwork.channel.http.NetworkSdkSetting (Alibaba network SDK, not served to this build): the app's own network layer (okhttp) does the work; init only keeps the extra info. */
package anetwork.channel.http;

import android.content.Context;
import java.util.Map;

public class NetworkSdkSetting {
    public static volatile Map<String, Object> extraInfo;

    public static void init(Context context, Map<String, Object> info) { extraInfo = info; }
}
