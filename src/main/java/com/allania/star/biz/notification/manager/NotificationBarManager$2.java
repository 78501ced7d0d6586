package com.allania.star.biz.notification.manager;

import android.graphics.Bitmap;
import android.os.Build;

import com.quanoto.modules.image.ImageLoaderManager;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.allania.star.biz.notification.type.AbsPushNotification;
import com.allania.star.biz.notification.type.BigPicturePushNotification;
import com.allania.star.biz.notification.type.EmojiPushNotification;
import com.allania.star.biz.notification.type.INotification;
import com.allania.star.sdk.push.model.PushMessageBody;

/**
 * 通知图片加载回调，加载完成后推送带图通知
 */
public class NotificationBarManager$2 implements ImageLoaderManager.QuanotoImageLoaderListener {
    public final NotificationBarManager manager;
    public final PushMessageBody pushMessageBody;

    public NotificationBarManager$2(NotificationBarManager manager, PushMessageBody pushMessageBody) {
        this.manager = manager;
        this.pushMessageBody = pushMessageBody;
    }

    @Override
    public void onLoadingComplete(Bitmap bitmap) {
        AbsPushNotification pushNotification;
        // Every brand except this exact, case-sensitive string gets the big picture style. That
        // one brand gets the emoji style with the same bitmap.
        if( !Build.BRAND.equals("Meizu")){
            pushNotification = new BigPicturePushNotification(bitmap);
        } else{
            pushNotification = new EmojiPushNotification(bitmap);
        }
        manager.pushNotification(pushNotification, pushMessageBody);
    }

    @Override
    public void onLoadingFailed() {
        // On load failure this uses the same builder as messages without an image, so the message
        // is still posted without the picture.
        INotification pushNotification = WebCookieManager.createNotification(pushMessageBody);
        if (pushNotification != null) {
            manager.pushNotification(pushNotification, pushMessageBody);
        }
    }
}
