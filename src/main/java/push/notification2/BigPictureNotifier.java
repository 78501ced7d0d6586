/*
 * Adds an expanded big-picture style on top of the standard notification that DefaultNotifier
 * configures. The style shows the given bitmap and the title, with the description as summary.
 */
package push.notification2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.allania.star.biz.notification.utils.NotificationException;

public final class BigPictureNotifier extends DefaultNotifier
{
    public Bitmap bigPicture;

    public BigPictureNotifier(Bitmap bigPicture)
    {
        this.bigPicture = bigPicture;
    }

    @Override
    public final boolean configureBuilder(@NonNull Context context,
                                             @NonNull NotificationCompat.Builder builder,
                                             CharSequence title, CharSequence desc,
                                             String url, String msgId, long when,
                                             int msgType) throws NotificationException
    {
        NotificationCompat.BigPictureStyle bigTextStyle = new NotificationCompat.BigPictureStyle()
                .bigPicture(bigPicture)
                .setBigContentTitle(title)
                .setSummaryText(desc);
        // The style is set before delegating. The parent only fills title, text, time, sound and
        // click intent, and its return value decides whether the notification is posted.
        builder.setStyle(bigTextStyle);
        return super.configureBuilder(context, builder, title, desc, url, msgId, when, msgType);
    }
}
