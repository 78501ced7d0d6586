/* Stand-in for com.taobao.agoo.TaobaoBaseIntentService (Alibaba ACCS/Agoo push SDK, not served to this build): only what this tree calls. */
package com.taobao.agoo;
import android.content.Intent;
import android.content.Context;

public class TaobaoBaseIntentService {
    public void onRegistered(Context a0, String a1) { }
    public void onUnregistered(Context a0, String a1) { }
    public void onError(Context a0, String a1) { }
    public void onMessage(Context a0, Intent a1) { }
}
