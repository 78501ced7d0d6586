package com.allania.star.biz.notification.type;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.allania.star.biz.notification.utils.NotificationException;

public class BigTextPushNotification extends NormalPushNotification {

    @Override
    public boolean customizeNotification(@NonNull Context context,
                                         @NonNull NotificationCompat.Builder builder,
                                         CharSequence title,
                                         CharSequence text,
                                         String url,
                                         String msgId,
                                         long when,
                                         int showMsgDialog) throws NotificationException {
        builder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(text)
                .setBigContentTitle(title));
        return super.customizeNotification(context, builder, title, text, url, msgId, when, showMsgDialog);
    }

}
