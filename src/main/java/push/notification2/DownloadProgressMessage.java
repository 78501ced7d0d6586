package push.notification2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.zalmefen.yiupin.R;
import com.allania.star.biz.notification.utils.NotificationException;
import com.allania.star.biz.notification.utils.NotificationThread;

/**
 * The progress notification of the app-upgrade download; the fixed id 2 makes each update replace
 * the last.
 */
public final class DownloadProgressMessage extends PushNotificationBase
{
    /**
     * Download progress in percent, 0 to 100.
     */
    public int progress;

    /**
     * Shared by every instance, so redraws are throttled across updates.
     */
    public static long lastUpdateTime = 0;

    @Override
    public final int getIdSeed()
    {
        return 2;
    }

    /**
     * Redraws at most once every 500 ms; reaching 100 always redraws. Returns false for a
     * throttled or out-of-range update, which is then not posted.
     */
    @Override
    public final boolean configureBuilder(@NonNull Context context,
                                          @NonNull NotificationCompat.Builder builder,
                                          CharSequence title, CharSequence desc,
                                          String url, String msgId, long when,
                                          int msgType) throws NotificationException
    {
        long now = System.currentTimeMillis();
        if ((now - lastUpdateTime >= 500 && 0 <= progress && progress <= 100) || progress == 100)
        {
            lastUpdateTime = now;
            String label = context.getString(R.string.start_download_update);
            builder.setTicker(label);
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            Intent intent = new Intent(context.getPackageName() + ".notification.update");
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            builder.setProgress(100, progress, false);
            builder.setContentTitle(label);
            builder.setContentInfo(progress + "%");
            return true;
        }
        return false;
    }

    @Override
    public final NotificationThread getThread()
    {
        return NotificationThread.THREAD_BG_ORDERLY;
    }
}
