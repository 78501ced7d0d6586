package com.allania.star.biz.notification.type;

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

import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import app.util.NotificationUtils;
import com.allania.base.service.app.AppBusinessService;
import com.allania.star.biz.notification.utils.NotificationException;
import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.biz.push.emoji.EmojiconHandler;
import com.allania.star.sdk.R;
import com.allania.star.sdk.push.model.PushMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class EmojiPushNotification extends AbsPushNotification {
    public RemoteViews mRemoteViews;
    public Bitmap mBigPicture;
    /** The notification title colour of this device, looked up once; -1 until then. */
    private static int notificationTitleColor = -1;

    public EmojiPushNotification(Bitmap bigPicture) {
        mBigPicture = bigPicture;
    }

    public final Bitmap createBitmap(Context context, CharSequence title, CharSequence text, long when) {
        final View mView = LayoutInflater.from(context).inflate(R.layout.notification_bar_message, null);
        try {
            if (notificationTitleColor == -1) {
                if (context instanceof AppCompatActivity) {
                    notificationTitleColor = NotificationUtils.inferTextColorFromLayout(context);
                } else {
                    notificationTitleColor = NotificationUtils.getNotificationTextColor(context);
                }
            }
        } catch (Exception e) {
        }
        int color = notificationTitleColor;
        TextView titleTextView = (TextView) mView.findViewById(R.id.message_title);
        TextView textView = (TextView) mView.findViewById(R.id.message_content);
        TextView time = (TextView) mView.findViewById(R.id.message_time);
        if (color != -1) {
            titleTextView.setTextColor(color);
            textView.setTextColor(color);
            time.setTextColor(color);
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                titleTextView.setTextColor(context.getResources().getColor(R.color.text_color_black));
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        final int textSize = (int) titleTextView.getTextSize();
        EmojiconHandler.addEmojis(context, builder, textSize, textSize, 0, -1);
        titleTextView.setText(builder);
        builder = new SpannableStringBuilder(text);
        final int messageSize = (int) textView.getTextSize();
        EmojiconHandler.addEmojis(context, builder, messageSize, messageSize, 0, -1);
        textView.setText(builder);
        long time2 = System.currentTimeMillis();
        if (when <= 0) {
            when = time2;
        }
        long timeDis = when - time2;
        // 同一天内显示时分，否则显示月日
        boolean shouldUseTime =
                (timeDis < 24 * 60 * 60 * 1000 && timeDis > -24 * 60 * 60 * 1000) &&
                        (((when + TimeZone.getDefault().getOffset(when)) / (24 * 60 * 60 * 1000))
                                == ((time2 + TimeZone.getDefault().getOffset(time2)) / (24 * 60 * 60 * 1000)));
        SimpleDateFormat simpleDateFormat = shouldUseTime ? new SimpleDateFormat("HH:mm") : new SimpleDateFormat("MM-dd");
        String timeString = simpleDateFormat.format(new Date(when));
        time.setText(timeString);
        View view = mView.findViewById(R.id.message_container);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = AppHelper.getScreenWidth() - AppHelper.dpToPx(64);
        layoutParams.height = AppHelper.dpToPx(64);
        view.setLayoutParams(layoutParams);
        int screenWidth = AppHelper.getScreenWidth();
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mView.layout(0, 0, screenWidth, mView.getMeasuredHeight());

        mView.buildDrawingCache();
        return mView
                .getDrawingCache();
    }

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
            builder.setAutoCancel(true);

            builder.setTicker(text);
            mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_push);
            Bitmap b = createBitmap(context, title, text, when);
            mRemoteViews.setImageViewBitmap(R.id.push_msg_emoji, b);

            if (mBigPicture != null) {
                mRemoteViews.setImageViewBitmap(R.id.push_msg_big_picture, mBigPicture);
                builder.setPriority(2);
            }

            builder.setContent(mRemoteViews);

            if (!AppHelper.getBoolean("play_sound_receiver", true)) {
                builder.setSound(null);
            }
            Intent intent = ServiceManager.getService(AppBusinessService.class)
                    .outStartAppCreateIntent(context, url, msgId, showMsgDialog);
            boolean isPendingIntent = builder != null && intent != null;
            if (isPendingIntent) {
                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context,
                        getNotifyId(), intent, 0);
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
    public Notification generateNotification(NotificationCompat.Builder builder) {
        Notification notification = builder.build();
        notification.bigContentView = mRemoteViews;
        return notification;
    }

    @Override
    public NotificationThread shouldRunOn(Context context, PushMessageBody pushMessageBody) {
        return NotificationThread.THREAD_BG;
    }
}
