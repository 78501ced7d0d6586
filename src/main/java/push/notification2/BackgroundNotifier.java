/*
 * Builds the plain system notification used while the app is in the background. Through
 * PushNotificationBase its notification id is fixed at 100, so each new notification replaces the
 * previous one. It also derives title and description from the alert text in its own way.
 * configureBuilder fills the builder and returns false when no intent can be routed, which keeps
 * the notification from being posted.
 */
package push.notification2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.allania.star.biz.notification.utils.NotificationException;
import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.sdk.push.model.PushMessageBody;

import app.util.PreferenceUtils;
import router.IntentRouter;
import service.ServiceRouter;

public final class BackgroundNotifier extends PushNotificationBase
{
    @Override
    public final int getIdSeed()
    {
        return 100;
    }

    @Override
    public final boolean configureBuilder(@NonNull Context context,
                                             @NonNull NotificationCompat.Builder builder,
                                             CharSequence title, CharSequence desc,
                                             String url, String msgId, long when,
                                             int msgType) throws NotificationException
    {
        // 展示普通的消息
        try
        {
            // 标题
            builder.setContentTitle(title);

            // 内容
            builder.setContentText(desc);

            // 点击是否消失
            builder.setAutoCancel(true);

            // 显示的时间
            long time;
            // A missing or non-positive timestamp falls back to the current time.
            if (when <= 0)
            {
                time = System.currentTimeMillis();
            }
            else
            {
                time = when;
            }
            builder.setWhen(time);

            // 状态栏显示的通知文本内容
            builder.setTicker(desc);

            // 声音
            boolean isPlaySound = PreferenceUtils.getBoolean("play_sound_receiver", true);
            if (!isPlaySound)
            {
                builder.setSound(null);
            }

            // 构造出来点击对应的intent
            Intent intent = ServiceRouter.getService(IntentRouter.class).createPushIntent(context, url, msgId, 1);
            // The routed intent always uses message type 1 here, whatever msgType was passed. A
            // null intent means no route matched.
            if (null == intent)
            {
                // intent为空，则通知失败
                return false;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_MUTABLE);
            builder.setContentIntent(pendingIntent);
            return true;
        }
        catch (Exception e)
        {
            // Any failure while configuring is treated like a missing route: false, and no
            // notification.
            return false;
        }
    }

    @Override
    public final void parseTitleAndDescription(PushMessageBody message)
    {
        String title = message.getPushMessageBodyContent().getTitle();
        // The content title wins when present; otherwise the alert is used, narrowed to the text
        // between the brackets. Example: "【Sale】Today" gives "Sale", and "】x【" has the closing
        // mark first and gives "x". An alert without both marks is used whole.
        if (TextUtils.isEmpty(title))
        {
            String alert = message.getAlert();
            if (!TextUtils.isEmpty(alert))
            {
                title = alert;
                if (alert.contains("【") && alert.contains("】"))
                {
                    int startIndex = alert.indexOf("【");
                    int enIndex = alert.indexOf("】");
                    if (enIndex != startIndex)
                    {
                        if (enIndex > startIndex)
                        {
                            title = alert.substring(startIndex + 1, enIndex);
                        }
                        else
                        {
                            title = alert.substring(enIndex + 1, startIndex);
                        }
                    }
                    else
                    {
                        title = "";
                    }
                }
            }
            else
            {
                title = "";
            }
        }

        String description;
        String alert = message.getAlert();
        if (TextUtils.isEmpty(alert))
        {
            description = "";
        }
        else
        {
            // The description is everything after the first closing mark, e.g. "Today" for
            // "【Sale】Today", or the whole alert when there is no closing mark. It does not depend
            // on where the title came from.
            if (alert.contains("】"))
            {
                int index = alert.indexOf("】");
                description = alert.substring(index + 1);
            }
            else
            {
                description = alert;
            }
        }
        message.setTitle(title);
        message.setDescription(description);
    }

    @Override
    public final NotificationThread getThread()
    {
        return NotificationThread.THREAD_BG;
    }
}
