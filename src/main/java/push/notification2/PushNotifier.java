/*
 * Base template for posting a push as a system notification. show reads title, description, URL,
 * message id, type, timestamp and image from the message, then lets subclasses fill the builder
 * through configureBuilder. It posts either at once with the app icon, or after the image loads
 * through NotificationImageCallback. Subclasses may override parseTitleAndDescription,
 * buildNotification and createNotificationId, and configureBuilder's return value decides whether
 * anything is posted.
 */
package push.notification2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zalmefen.yiupin.R;
import com.allania.star.biz.notification.utils.NotificationException;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;

import app.image3.ImageLoader;
import app.util.ScreenUtils;
import app.util2.CommonUtils;
import push.notification.NotificationHelper;

import java.util.UUID;

abstract public class PushNotifier implements PushHandler
{
    /**
     * 根据 {@link PushMessageBody} init {@link NotificationCompat.Builder}
     *
     * @param message message
     */
    @Override
    public final void show(@NonNull Context context, @NonNull PushMessageBody message)
    {
        CharSequence title = null;
        String description = null;
        String pcUrl = null;
        String msgID = null;
        String appAuxiliaryKey = null;
        String imageURIAttachment = null;
        int msgType = 0;
        int id = 0;
        long timeStamp = 0;

        // An exception here is logged and no notification is posted.
        try
        {
            // 标题和内容
            parseTitleAndDescription(message);

            // Read back after parsing, which may have rewritten title and description on the
            // message.
            title = message.getTitle();
            description = message.getDescription();

            // 对应的连接, id 和是否显示图片
            PushMessageBodyContent content = message.getPushMessageBodyContent();
            if (CommonUtils.isNotEmpty(content))
            {
                pcUrl = content.getUrl();
                msgID = content.getMsgId();
                msgType = content.getShowType();

                //没有右边图片的时候读取附件图片
                appAuxiliaryKey = content.getRightImgUrl();
                // The right-side image wins and the attachment image is only a fallback. The
                // chosen URL later decides between the immediate and the asynchronous path.
                if (TextUtils.isEmpty(appAuxiliaryKey))
                {
                    if (content.getAttachment() != null)
                    {
                        appAuxiliaryKey = content.getAttachment().getImageURL();
                    }
                }
                imageURIAttachment = appAuxiliaryKey;

                // 加粗处理
                if (content.isTitleBold())
                {
                    // title是加粗
                    SpannableString sp = new SpannableString(title);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    title = sp;
                }
            }
            // 显示的时间
            timeStamp = message.getTimestamp();

            // Computed once here; this is the id the notification is posted with, including from
            // the image callback.
            id = createNotificationId();
        }
        catch (Exception e)
        {
            Log.e("PushNotifier", "failed to read push message", e);
            return;
        }


        // A null manager is tolerated: everything is still built, but nothing is posted.
        NotificationManager notify = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 创建 builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.getInstance().packageName);
        // Small icon, time display and accent color are set before configureBuilder, which can
        // still override them.
        builder.setSmallIcon(R.drawable.icon);
        builder.setShowWhen(true);
        builder.setColor(ContextCompat.getColor(context, R.color.text_color_red));

        try
        {
            final boolean showNotification = configureBuilder(context, builder, title, description, pcUrl, msgID, timeStamp, msgType);

            if (!TextUtils.isEmpty(imageURIAttachment))
            {
                final NotificationImageCallback callback = new NotificationImageCallback(this, builder, showNotification, notify, id, context);
                // The image is requested at 48 by 48 dp converted to pixels. Posting then happens
                // in the callback, so show returns before the notification appears.
                ImageLoader.fetchResizedBitmap(imageURIAttachment,
                        ScreenUtils.dpToPxTruncated(48), ScreenUtils.dpToPxTruncated(48),
                        callback);
            }
            else
            {
                // Without an image the app icon becomes the large icon and the notification is
                // posted right away.
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
                if (showNotification && notify != null)
                {
                    notify.notify(id, buildNotification(builder));
                }
            }
        }
        catch (NotificationException e)
        {
            //发送失败
            Log.e("PushNotifier", "failed to configure notification", e);
        }

    }

    /**
     * Default parsing. When the message counts as empty, the alert is empty, or the brackets do
     * not match, title and description on the message are left as they were.
     */
    public void parseTitleAndDescription(PushMessageBody message)
    {
        if (CommonUtils.isEmpty2(message))
        {
            return;
        }
        String title = "";
        String description = "";
        String alert = message.getAlert();
        if (TextUtils.isEmpty(alert))
        {
            return;
        }
        // Title is the text between the first 【 and the first 】, description everything after 】;
        // e.g. "【Sale】Today" gives "Sale" and "Today". A missing 【 makes the start 0; if 】 is not
        // after the start, title and description stay as they are.
        int index = alert.indexOf("【") + 1;
        int index2 = alert.indexOf("】");
        if (index2 > index)
        {
            title = alert.substring(index, index2);
            description = alert.substring(index2 + 1);
            message.setTitle(title);
            message.setDescription(description);
        }
    }

    /**
     * 配置builer
     *
     * @return 表示正常的要去进行后续的调用
     * @throws NotificationException 表示builder创建失败, 不需要继续
     */
    public abstract boolean configureBuilder(@NonNull Context context,
                                                @NonNull NotificationCompat.Builder builder,
                                                CharSequence title,
                                                CharSequence desc,
                                                String url,
                                                String msgId,
                                                long when,
                                                int msgType)
            throws NotificationException;

    /**
     * Hook for subclasses that must change the Notification after build; used by both the direct
     * path and the callback path.
     */
    public Notification buildNotification(NotificationCompat.Builder builder)
    {
        return builder.build();
    }

    /**
     * Hash of a random UUID: a new 32-bit id on each call, usually distinct, so notifications
     * using this default do not replace each other.
     */
    public int createNotificationId()
    {
        UUID uuid = UUID.randomUUID();
        return uuid.hashCode();
    }
}
