/*
 * Continues showNotification after an attachment image request. On success the bitmap is wrapped
 * in an image notifier chosen by device brand. On failure a plain handler comes from the factory,
 * as if no image had been attached. Either way the result goes back to the helper's
 * dispatchByThreadMode together with the original push body.
 */
package push.notification;

import android.graphics.Bitmap;
import android.os.Build;

import com.allania.star.sdk.push.model.PushMessageBody;

import app.image3.ImageLoader;
import push.factory.PushHandlerFactory;
import push.notification2.BigPictureNotifier;
import push.notification2.ImageNotifier;
import push.notification2.PushHandler;
import push.notification2.PushNotifier;

/**
 * Callback passed to ImageLoader#fetchThumbnail. Delegates to the notifier when an image loads or fails.
 */
public final class NotificationImageCallback implements ImageLoader.BitmapCallback {
    @Override
    public final void onSuccess(Bitmap bitmap) {
        // equals is case-sensitive, so only the exact brand string "Meizu" selects ImageNotifier;
        // every other brand gets BigPictureNotifier.
        String brand = Build.BRAND;
        // Meizu devices get a different notifier than other brands.
        PushNotifier notifier = !brand.equals("Meizu") ? new BigPictureNotifier(bitmap) : new ImageNotifier(bitmap);

        notificationModel.dispatchByThreadMode(notifier, pushBody);
    }

    @Override
    public final void onFailure2() {
        PushHandler handler = PushHandlerFactory.create(pushBody);
        if (handler != null) {
            notificationModel.dispatchByThreadMode(handler, pushBody);
        }
    }

    public NotificationImageCallback(NotificationHelper manager, PushMessageBody message) {
        super();
        notificationModel = manager;
        pushBody = message;
    }

    public final PushMessageBody pushBody;
    public final NotificationHelper notificationModel;
}
