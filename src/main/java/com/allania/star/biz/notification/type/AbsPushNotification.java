package com.allania.star.biz.notification.type;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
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

import app.util.AppHelper;
import com.quanoto.modules.image.ImageLoaderManager;
import com.allania.star.biz.notification.manager.NotificationBarManager;
import com.allania.star.biz.notification.utils.NotificationException;
import com.allania.star.sdk.R;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;

import java.util.UUID;

public abstract class AbsPushNotification implements INotification {

    /**
     * 生成notificationID
     */
    public int getNotifyId() {
        return UUID.randomUUID().hashCode();
    }

    /**
     * 业务自定义推送样式
     */
    public abstract boolean customizeNotification(@NonNull Context context,
                                                  @NonNull NotificationCompat.Builder builder,
                                                  CharSequence title,
                                                  CharSequence text,
                                                  String url,
                                                  String msgId,
                                                  long when,
                                                  int shouMsgDialog
                                                  ) throws
            NotificationException;

    public Notification generateNotification(NotificationCompat.Builder builder) {
        return builder.build();
    }

    /**
     *
     * 切割title和message中的【】
     *
     * @param pushMessageBody
     */
    public void handleTitleAndMessage(final PushMessageBody pushMessageBody) {
        if (AppHelper.isObjectNull(pushMessageBody)) {
            return;
        }
        String content = pushMessageBody.getAlert();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String title = "";
        String message = "";
        String startKey = "【";
        String endKey = "】";
        int startIndex = content.indexOf(startKey) + 1;
        int endIndex = content.indexOf(endKey);

        if (endIndex > startIndex) {
            title = content.substring(startIndex, endIndex);
            message = content.substring(endIndex + 1);
            pushMessageBody.setTitle(title);
            pushMessageBody.setDescription(message);
        }
    }

    @Override
    public final void pushNotification(@NonNull final Context context,
                                       @NonNull final PushMessageBody pushMessageBody) {
        CharSequence title = null;
        String text = null;
        String url = null;
        String msgId = null;
        long when = 0;
        int shouMsgDialog = 0;
        int id = 0;
        String imageUrl = null;
        try {
            handleTitleAndMessage(pushMessageBody);
            title = pushMessageBody.getTitle();
            text = pushMessageBody.getDescription();
            PushMessageBodyContent pushMessageBodyContent = pushMessageBody.getPushMessageBodyContent();
            if (AppHelper.isObjectNotNull(pushMessageBodyContent)) {
                url = pushMessageBodyContent.getUrl();
                msgId = pushMessageBodyContent.getMsgId();
                shouMsgDialog = pushMessageBodyContent.getShowType();
                imageUrl = pushMessageBodyContent.getRightImgUrl();
                if (TextUtils.isEmpty(imageUrl)) {
                    if (pushMessageBodyContent.getAttachment() != null) {
                      imageUrl = pushMessageBodyContent.getAttachment().getImageURL();
                    }
                }
                if (pushMessageBodyContent.isTitleBold()) {
                    //设置标题粗体
                    SpannableString mTitle = new SpannableString(title);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    mTitle.setSpan(styleSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    title = mTitle;
                }
            }
            when = pushMessageBody.getTimestamp();
            id = getNotifyId();
        } catch (Exception e) {
            Log.e("AbsPushNotification", "failed to read push message", e);
            return;
        }
        final NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, NotificationBarManager.getInstance().mChannelId);
        builder.setSmallIcon(R.drawable.icon);
        builder.setShowWhen(true);
        builder.setColor(ContextCompat.getColor(context, R.color.text_color_red));

        try {
            final String finalImageUrl = imageUrl;
            final boolean customizeSuccess = customizeNotification(context,
                    builder,
                    title,
                    text,
                    url,
                    msgId,
                    when,
                    shouMsgDialog);
            if (!TextUtils.isEmpty(finalImageUrl)) {
                final int finalId = id;
                ImageLoaderManager.loadWebImageByListener(finalImageUrl,
                        AppHelper.dpToPx(48),
                        AppHelper.dpToPx(48),
                        new ImageLoaderManager.QuanotoImageLoaderListener() {
                            @Override
                            public void onLoadingComplete(Bitmap bitmap) {
                                builder.setLargeIcon(bitmap);
                                if (customizeSuccess && notificationManager != null) {
                                    notificationManager.notify(finalId, generateNotification(builder));
                                }
                            }

                            @Override
                            public void onLoadingFailed() {
                                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
                                if (customizeSuccess && notificationManager != null) {
                                    notificationManager.notify(finalId, generateNotification(builder));
                                }
                            }
                        });
            } else {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
                if (customizeSuccess && notificationManager != null) {
                    notificationManager.notify(id, generateNotification(builder));
                }
            }
        } catch (NotificationException e) {
            Log.e("AbsPushNotification", "failed to customize notification", e);
        }
    }
}
