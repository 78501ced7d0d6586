// Stand-in for Honor push SDK's HonorMessageService: the service the Honor push service binds (never, here).
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.push.sdk.bean.DataMessage;

public abstract class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(DataMessage message) {
    }
}
