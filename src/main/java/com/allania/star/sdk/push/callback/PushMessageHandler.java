package com.allania.star.sdk.push.callback;

import android.content.Context;
import android.os.Bundle;

import com.allania.star.sdk.push.model.PushMessageBody;

/**
 * Takes the messages and notification taps that the vendor push receivers get.
 */
public interface PushMessageHandler {
    void handleMessage(PushMessageBody body);

    void handleNotificationClick(Context context, Bundle bundle);
}
