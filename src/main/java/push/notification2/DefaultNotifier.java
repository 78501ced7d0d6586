/*
 * Standard notifier, extended by the big-text and big-picture variants. It sets title, text, time,
 * ticker, sound and a click intent routed from the message URL. Returning false, for a missing
 * route or any caught exception, tells PushNotifier.show not to post.
 */
package push.notification2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.allania.star.biz.notification.utils.NotificationException;
import com.allania.star.biz.notification.utils.NotificationThread;

import app.util.PreferenceUtils;
import router.IntentRouter;
import service.ServiceRouter;

public class DefaultNotifier extends PushNotifier
{
    @Override
    public boolean configureBuilder(@NonNull Context context,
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
            // A non-positive timestamp means none was given, so the current time is shown.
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
            // Turning the preference off clears the sound on this builder only.
            if (!isPlaySound)
            {
                builder.setSound(null);
            }

            // 构造出来点击对应的intent
            Intent intent = ServiceRouter.getService(IntentRouter.class).createPushIntent(context, url, msgId, msgType);
            if (null == intent)
            {
                // 找不到路由, 则通知失败
                return false;
            }
            // createNotificationId returns a new random value on each call here. So the request
            // code differs from the id show() posts with, and usually from every earlier
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, createNotificationId(), intent, PendingIntent.FLAG_MUTABLE);
            builder.setContentIntent(pendingIntent);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public final NotificationThread getThread()
    {
        return NotificationThread.THREAD_BG;
    }
}
