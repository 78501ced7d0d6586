/* Stand-in for com.taobao.agoo.TaobaoRegister (Alibaba ACCS/Agoo push SDK, not served to this build): there is no push service here: registration answers failure, and the settings are only kept. */
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static volatile String msgReceiveService;
    public static volatile int env;

    public static void register(Context context, String accsConfigTag, String appKey, String appSecret, String ttid, IRegister callback) {
        if (callback != null) callback.onFailure("-1", "push service not installed");
    }

    public static void setAlias(Context context, String alias, Object callback) { }

    public static void removeAlias(Context context, Object callback) { }

    public static void setAgooMsgReceiveService(String serviceName) { msgReceiveService = serviceName; }

    public static void setEnv(Context context, int environment) { env = environment; }
}
