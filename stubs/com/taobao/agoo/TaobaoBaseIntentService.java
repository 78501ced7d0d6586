/* Stand-in for com.taobao.agoo.TaobaoBaseIntentService (Alibaba ACCS/Agoo push SDK, not served to this build): the service that receives push messages; with no push channel it only hands on intents it is started with. */
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService extends IntentService {
    public TaobaoBaseIntentService() { super("TaobaoBaseIntentService"); }

    @Override
    protected void onHandleIntent(Intent intent) { if (intent != null) onMessage(this, intent); }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
