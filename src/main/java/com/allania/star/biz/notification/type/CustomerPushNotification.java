package com.allania.star.biz.notification.type;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import com.allania.base.service.app.AppBusinessService;
import com.allania.star.biz.notification.utils.NotificationException;
import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.sdk.push.model.PushMessageBody;

public class CustomerPushNotification extends AbsConstantPushNotification {

    @Override
    public boolean customizeNotification(@NonNull Context context,
                                         @NonNull NotificationCompat.Builder builder,
                                         CharSequence title,
                                         CharSequence text,
                                         String url,
                                         String msgId,
                                         long when,
                                         int showMsgDialog) throws NotificationException {
        try {
            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setAutoCancel(true);
            builder.setWhen(when > 0 ? when : System.currentTimeMillis());
            builder.setTicker(text);

            if (!AppHelper.getBoolean("play_sound_receiver", true)) {
                builder.setSound(null);
            }
            Intent intent = ServiceManager.getService(AppBusinessService.class)
                    .outStartAppCreateIntent(context, url, msgId, 1);
            boolean isPendingIntent = builder != null && intent != null;
            if (isPendingIntent) {
                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context,
                        getConstantNotifyId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingNotificationIntent);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public int getConstantNotifyId() {
        return 100;
    }

    @Override
    public void handleTitleAndMessage(PushMessageBody pushMessageBody) {
        String title = pushMessageBody.getPushMessageBodyContent().getTitle();
        if (TextUtils.isEmpty(title)) {
            title = pushMessageBody.getAlert();
            if (!TextUtils.isEmpty(title)) {
                String startKey = "【";
                String endKey = "】";
                if (title.contains(startKey) && title.contains(endKey)) {
                    int startIndex = title.indexOf(startKey);
                    int endIndex = title.indexOf(endKey);
                    if (endIndex != startIndex) {
                        if (endIndex > startIndex) {
                            title = title.substring(startIndex + 1, endIndex);
                        } else {
                            title = title.substring(endIndex + 1, startIndex);
                        }
                    } else {
                        title = "";
                    }
                }
            } else {
                title = "";
            }
        }
        String description = pushMessageBody.getAlert();
        if (!TextUtils.isEmpty(description)) {
            String endKey = "】";
            if (description.contains(endKey)) {
                int startIndex = description.indexOf(endKey);
                description = description.substring(startIndex + 1);
            }
        } else {
            description = "";
        }
        pushMessageBody.setTitle(title);
        pushMessageBody.setDescription(description);
    }

    @Override
    public NotificationThread shouldRunOn(Context context, PushMessageBody pushMessageBody) {
        return NotificationThread.THREAD_BG;
    }
}
