package com.allania.star.biz.notification.type;

import android.content.Context;

import androidx.annotation.NonNull;

import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.sdk.push.model.PushMessageBody;

public interface INotification {
    void pushNotification(@NonNull Context context, @NonNull final PushMessageBody pushMessageBody);
    NotificationThread shouldRunOn(Context context, final PushMessageBody pushMessageBody);
}
