/*
 * Turns an incoming push message into a system notification. pushMessage either loads the
 * attachment image first, or builds a notification directly with
 * WebCookieManager.createNotification. After an image load, a bitmap notification is built on
 * success and the createNotification result is used on failure. Every path ends in
 * pushNotification, which asks the notification which kind of thread to run on and posts its
 * display there. The lazily created single instance holds the system NotificationManager and, on
 * API 26 and above, registers one channel keyed by the package name and titled with the app name.
 */
package com.allania.star.biz.notification.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.core.async.LifefulRunnable;
import com.quanoto.core.async.LifefulThreadTask;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.core.thread.ThreadTask;
import com.quanoto.modules.image.ImageLoaderManager;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.allania.star.biz.notification.type.AbsPushNotification;
import com.allania.star.biz.notification.type.BigPicturePushNotification;
import com.allania.star.biz.notification.type.EmojiPushNotification;
import com.allania.star.biz.notification.type.INotification;
import com.allania.star.sdk.R;
import com.allania.star.sdk.push.model.Attachment;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;

/**
 * 通知栏管理器，推送PushNotification.
 */
public class NotificationBarManager {

    /**
     * Package name of the application, used as the notification channel id.
     */
    public String mChannelId;
    public static NotificationBarManager mInstance;
    public NotificationManager mNotificationManager;

    /**
     * The first call runs the constructor, which needs AppHelper.sApplication to be set already.
     */
    public static NotificationBarManager getInstance() {
        // Lazy creation with no locking; the constructor needs AppHelper.sApplication to be
        // non-null.
        if (mInstance == null) {
            mInstance = new NotificationBarManager();
        }
        return mInstance;
    }

    public NotificationBarManager() {
        mNotificationManager = (NotificationManager) AppHelper.sApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        mChannelId = AppHelper.sApplication.getPackageName();
        // Notification channels exist only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= 26) {
            String noticeName = AppHelper.sApplication.getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(mChannelId, noticeName, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    public void pushMessage(final PushMessageBody pushMessageBody) {
        PushMessageBodyContent notification = pushMessageBody.getPushMessageBodyContent();
        // A message with no body content produces no notification.
        if (notification == null) {
            return;
        }
        Attachment attachment = notification.getAttachment();
        // A null or empty image URL takes the direct path, so no image load is started.
        if (attachment != null && !TextUtils.isEmpty(attachment.getImageURL())) {
            ImageLoaderManager.loadWebImageByListener(attachment.getImageURL(),
                    new NotificationImageLoadListener(this, pushMessageBody));
        } else {
            INotification pushNotification = WebCookieManager.createNotification(pushMessageBody);
            // A null result from createNotification means nothing is shown for this message.
            if (pushNotification != null) {
                pushNotification(pushNotification, pushMessageBody);
            }
        }
    }

    public final void pushNotification(final INotification notification, final PushMessageBody pushMessageBody) {
        if (notification != null) {
            //处理显示逻辑
            switch (notification.shouldRunOn(AppHelper.sApplication, pushMessageBody).ordinal()) {
                case 0:
                    //放到主线程的Messagequeue中运行
                    Handler uiHandler = ThreadCore.getInstance().mUIHandler;
                    // With no UI handler available, the notification is skipped.
                    if (uiHandler != null) {
                        // A zero delay still queues the display behind messages already waiting on
                        // the handler's queue instead of running it inline.
                        uiHandler.postDelayed(new LifefulRunnable(new Runnable() {
                            @Override
                            public void run() {
                                notification.pushNotification(AppHelper.sApplication, pushMessageBody);
                            }
                        }, null), 0L);
                    }
                    break;
                case 1:
                    //放到后台工作线程中运行
                    ThreadCore.getInstance().postBackground(new LifefulThreadTask(new ThreadTask() {
                        @Override
                        public void run() {
                            notification.pushNotification(AppHelper.sApplication, pushMessageBody);
                        }
                    }, null));
                    break;
                case 2:
                    //放到单线程中运行
                    ThreadCore.getInstance().singleThreadPoolExecutor().execute(new LifefulThreadTask(new ThreadTask() {
                        @Override
                        public void run() {
                            notification.pushNotification(AppHelper.sApplication, pushMessageBody);
                        }
                    }, null));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 取消 id 为 2 的通知
     */
    public static class CancelNotificationTask extends ThreadTask {
        public final NotificationBarManager manager;

        public CancelNotificationTask(NotificationBarManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // NotificationManager.cancel removes the notification posted with id 2 and a null tag,
            // and does nothing if none is showing.
            manager.mNotificationManager.cancel(2);
        }
    }

    /**
     * 通知图片加载回调，加载完成后推送带图通知
     */
    public static class NotificationImageLoadListener implements ImageLoaderManager.QuanotoImageLoaderListener {
        public final NotificationBarManager manager;
        public final PushMessageBody pushMessageBody;

        public NotificationImageLoadListener(NotificationBarManager manager, PushMessageBody pushMessageBody) {
            this.manager = manager;
            this.pushMessageBody = pushMessageBody;
        }

        @Override
        public void onLoadingComplete(Bitmap bitmap) {
            AbsPushNotification pushNotification;
            // The comparison is case-sensitive: only the exact brand "Meizu" gets
            // EmojiPushNotification, and every other value gets BigPicturePushNotification. Both
            // are built from the loaded bitmap.
            if( !Build.BRAND.equals("Meizu")){
                pushNotification = new BigPicturePushNotification(bitmap);
            } else{
                pushNotification = new EmojiPushNotification(bitmap);
            }
            manager.pushNotification(pushNotification, pushMessageBody);
        }

        @Override
        public void onLoadingFailed() {
            // When the image fails to load, the message falls back to the same createNotification
            // path that pushMessage uses when there is no image.
            INotification pushNotification = WebCookieManager.createNotification(pushMessageBody);
            if (pushNotification != null) {
                manager.pushNotification(pushNotification, pushMessageBody);
            }
        }
    }
}
