/*
 * Shows a notification with a custom layout: title, description and time are drawn into a bitmap
 * off-screen and placed in a RemoteViews, with an optional large picture. configureBuilder creates
 * the RemoteViews and stores it in a field that buildNotification later attaches as the expanded
 * view. So configureBuilder must run first on the same instance, as PushNotifier.show and the
 * image callback do. The text color is computed once and cached in
 * NotificationUtils.cachedTextColor, which is shared across notifications.
 */
package push.notification2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.zalmefen.yiupin.R;
import com.allania.star.biz.notification.utils.NotificationException;
import com.allania.star.biz.notification.utils.NotificationThread;

import app.emoji.EmojiSpanner;
import app.util.NotificationUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import router.IntentRouter;
import service.ServiceRouter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class ImageNotifier extends PushNotifier
{
    public Bitmap bigPicture;

    public RemoteViews remoteViews;

    public ImageNotifier(Bitmap bigPicture)
    {
        this.bigPicture = bigPicture;
    }

    @Override
    public final boolean configureBuilder(@NonNull Context context,
                                             @NonNull NotificationCompat.Builder builder,
                                             CharSequence title, CharSequence desc,
                                             String url,
                                             String msgId, long when, int msgType)
            throws NotificationException
    {
        try
        {
            // 点击是否消失
            builder.setAutoCancel(true);

            // 状态栏显示的通知文本内容
            builder.setTicker(desc);

            // InApp View
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_push);
            // The title, description and time reach the layout only as this bitmap, so any change
            // to the shown text must go through renderMessageView.
            Bitmap bitmap = renderMessageView(context, title, desc, when);
            remoteViews.setImageViewBitmap(R.id.push_msg_emoji, bitmap);

            if (bigPicture != null)
            {
                remoteViews.setImageViewBitmap(R.id.push_msg_big_picture, bigPicture);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
            }

            builder.setContent(remoteViews);

            // 声音
            boolean isPlaySound = PreferenceUtils.getBoolean("play_sound_receiver", true);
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
    public final Notification buildNotification(NotificationCompat.Builder builder)
    {
        Notification notification = builder.build();
        // Sets the expanded view after build; remoteViews is null if configureBuilder never ran or
        // failed before creating it.
        notification.bigContentView = remoteViews;
        return notification;
    }

    @SuppressWarnings("ResourceType")
    public final Bitmap renderMessageView(Context context, CharSequence title, CharSequence desc, long when)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.notification_bar_message, null);

        // 获取通知栏的文字颜色
        try
        {
            // -1 marks the color as not yet known. It is computed only while unknown: from the
            // layout when the context is an AppCompatActivity, otherwise from the system
            // notification style. A failure leaves -1, so the next call tries again.
            if (NotificationUtils.cachedTextColor == -1)
            {
                if (context instanceof AppCompatActivity)
                {
                    NotificationUtils.cachedTextColor = NotificationUtils.inferTextColorFromLayout(context);
                }
                else
                {
                    NotificationUtils.cachedTextColor = NotificationUtils.getNotificationTextColor(context);
                }
            }
        }
        catch (Exception e)
        {
            // 计算颜色失败
        }
        int textColor = NotificationUtils.cachedTextColor;

        TextView tvTitle = view.findViewById(R.id.message_title);
        TextView tvDesc = view.findViewById(R.id.message_content);
        TextView tvWhen = view.findViewById(R.id.message_time);

        // 分别设置三个TextView的颜色
        if (textColor != -1)
        {
            tvTitle.setTextColor(textColor);
            tvDesc.setTextColor(textColor);
            tvWhen.setTextColor(textColor);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // Reached only while the color is still unknown. On N and later only the title becomes
            // black; description and time keep their layout colors.
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_color_black));
        }

        // Emoji
        SpannableStringBuilder sb = new SpannableStringBuilder(title);
        // Emoji images are sized to each view's text size in pixels so they match the surrounding
        // text.
        int size = (int) tvTitle.getTextSize();
        EmojiSpanner.applyEmojiSpans(context, sb, size, size);
        tvTitle.setText(sb);

        sb = new SpannableStringBuilder(desc);
        size = (int) tvDesc.getTextSize();
        EmojiSpanner.applyEmojiSpans(context, sb, size, size);
        tvDesc.setText(sb);

        // 同一天显示时分，否则显示月日
        long now = System.currentTimeMillis();
        // A missing time counts as now, which always gives "HH:mm".
        if (when <= 0)
        {
            when = now;
        }
        // Same-day test: the difference must be under 24 hours, and both instants must fall on the
        // same local calendar day. The day is found by adding the zone offset and dividing by
        // 86,400,000 ms. Example at UTC+8: now 00:30 and when 23:50 the day before differ by only
        // 40 minutes, but their day numbers differ, so "MM-dd" is used.
        long diff = when - now;
        SimpleDateFormat dateFormat;
        if (diff < 86_400_000 && diff > -86_400_000
                && (TimeZone.getDefault().getOffset(when) + when) / 86_400_000
                == (now + TimeZone.getDefault().getOffset(now)) / 86_400_000)
        {
            dateFormat = new SimpleDateFormat("HH:mm");
        }
        else
        {
            dateFormat = new SimpleDateFormat("MM-dd");
        }
        tvWhen.setText(dateFormat.format(new Date(when)));

        // Set width & render
        View message_container = view.findViewById(R.id.message_container);
        ViewGroup.LayoutParams params = message_container.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxTruncated(64);
        params.height = ScreenUtils.dpToPxTruncated(64);
        message_container.setLayoutParams(params);

        int width = ScreenUtils.getScreenWidth();
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Both specs are UNSPECIFIED, so the view takes its natural size. Layout then forces the
        // full screen width, and the drawing cache holds the rendered bitmap that is returned.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightSpec);
        view.layout(0, 0, width, view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public final NotificationThread getThread()
    {
        return NotificationThread.THREAD_BG;
    }
}
