/*
 * Carries everything needed to post a notification once an asynchronous image load finishes. On
 * success the loaded bitmap becomes the large icon; on failure the app icon does. Either way the
 * notification is posted with the id chosen in PushNotifier.show, through the notifier's
 * buildNotification, so subclass extras such as ImageNotifier's expanded view apply. Nothing is
 * posted when configureBuilder returned false or there is no NotificationManager.
 */
package push.notification2;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.zalmefen.yiupin.R;

import app.image3.ImageLoader;

public final class NotificationImageCallback implements ImageLoader.BitmapCallback
{
    public final PushNotifier pushNotifier;

    public final NotificationCompat.Builder builder;

    public final boolean showNotification;

    public final NotificationManager notificationManager;

    public final int notificationId;

    public final Context context;

    public NotificationImageCallback(PushNotifier pushNotifier,
                              NotificationCompat.Builder builder,
                              boolean showNotification,
                              NotificationManager notificationManager,
                              int notificationId,
                              Context context)
    {
        this.pushNotifier = pushNotifier;
        this.builder = builder;
        this.showNotification = showNotification;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
        this.context = context;
    }

    @Override
    public final void onFailure2()
    {
        // Falls back to the same app icon used when a message has no image.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        if (showNotification && notificationManager != null)
        {
            notificationManager.notify(notificationId, pushNotifier.buildNotification(builder));
        }
    }

    @Override
    public final void onSuccess(Bitmap bitmap)
    {
        builder.setLargeIcon(bitmap);
        if (showNotification && notificationManager != null)
        {
            notificationManager.notify(notificationId, pushNotifier.buildNotification(builder));
        }
    }
}
