/*
 * Fills a notification builder for an ordinary push with title, text, time and ticker, optional
 * silencing, and a tap action that opens the app through a launch intent from the app business
 * service. The boolean result tells the caller whether the builder is usable. False comes back
 * when no launch intent is produced or any step throws. shouldRunOn asks for the background
 * thread.
 */
package com.allania.star.biz.notification.type;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import com.allania.base.service.app.AppBusinessService;
import com.allania.star.biz.notification.utils.NotificationException;
import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.sdk.push.model.PushMessageBody;

public class NormalPushNotification extends AbsPushNotification {

    @Override
    public boolean customizeNotification(@NonNull Context context, @NonNull NotificationCompat.Builder builder,
                                         CharSequence title, CharSequence plainContent, String newUrl, String url, long when, int ringtoneType) throws NotificationException {
        try {
            builder.setContentTitle(title);
            builder.setContentText(plainContent);
            builder.setAutoCancel(true);
            // A non-positive timestamp counts as none given, so the notification is stamped with
            // the current time.
            if (when <= 0) {
                when = System.currentTimeMillis();
            }
            builder.setWhen(when);
            builder.setTicker(plainContent);
            boolean playSoundAndAlert = AppHelper.getBoolean("play_sound_receiver", true);
            // The preference defaults to true, so sound is removed only after it has been
            // explicitly turned off.
            if (!playSoundAndAlert) {
                builder.setSound(null);
            }
            AppBusinessService service = ServiceManager.getService(AppBusinessService.class);
            Intent intent = service.outStartAppCreateIntent(context, newUrl, url, ringtoneType);
            if (null == intent) {
                return false;
            }
            // The notification id serves as the request code, which keeps pending intents for
            // different ids apart.
            PendingIntent contentPendingIntent = PendingIntent.getActivity(context, getNotifyId(), intent, 0);
            builder.setContentIntent(contentPendingIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public NotificationThread shouldRunOn(Context context, PushMessageBody body) {
        return NotificationThread.THREAD_BG;
    }

}
