/*
 * Adds an expanded big-text style that shows the full description under the title. DefaultNotifier
 * then fills in the rest of the notification and decides whether it is posted.
 */
package push.notification2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.allania.star.biz.notification.utils.NotificationException;

public final class BigTextNotifier extends DefaultNotifier
{
    @Override
    public final boolean configureBuilder(@NonNull Context context,
                                             @NonNull NotificationCompat.Builder builder,
                                             CharSequence title,
                                             CharSequence desc, String url, String msgId,
                                             long when, int msgType) throws NotificationException
    {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(desc)
                .setBigContentTitle(title);
        // Setting the style first is enough because the parent never changes the style.
        builder.setStyle(bigTextStyle);
        return super.configureBuilder(context, builder, title, desc, url, msgId, when, msgType);
    }
}
