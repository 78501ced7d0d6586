package com.allania.star.biz.notification.type;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.allania.star.biz.notification.utils.NotificationException;

public class BigPicturePushNotification extends NormalPushNotification {
    public Bitmap mBigPicture;

    public BigPicturePushNotification(Bitmap bigPicture) {
        mBigPicture = bigPicture;
    }

    @Override
    public boolean customizeNotification(@NonNull Context context,
                                         @NonNull NotificationCompat.Builder builder,
                                         CharSequence title,
                                         CharSequence text,
                                         String url,
                                         String msgId,
                                         long when,
                                         int showMsgDialog) throws NotificationException {
        builder.setStyle(new NotificationCompat.BigPictureStyle()
                .bigPicture(mBigPicture)
                .setBigContentTitle(title)
                .setSummaryText(text));
        return super.customizeNotification(context, builder, title, text, url, msgId, when, showMsgDialog);
    }
}
