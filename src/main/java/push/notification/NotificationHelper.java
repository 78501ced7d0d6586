/*
 * Lazily created singleton that turns incoming push message bodies into shown notifications. The
 * constructor takes the notification manager and package name from the application context and, on
 * API 26 and later, registers a channel whose id is the package name. showNotification either
 * fetches the attachment image first, so that NotificationImageCallback picks a notifier, or
 * creates a handler straight from the factory. Both routes end in dispatchByThreadMode, which
 * chooses the executor from the handler's thread mode.
 */
package push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.allania.star.sdk.push.model.Attachment;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;

import app.share.AppContextHolder;
import app.task.ThreadManager;
import app.task.callback.WeakRunnable;
import app.task.callback.WeakTask;
import app.image3.ImageLoader;
import push.factory.PushHandlerFactory;
import push.notification2.PushHandler;

public final class NotificationHelper {
    public static NotificationHelper instance;
    public NotificationManager notificationManager;
    public String packageName;

    public NotificationHelper() {
        notificationManager = (NotificationManager) AppContextHolder.context.getSystemService("notification");
        packageName = AppContextHolder.context.getPackageName();
        // Notification channels exist only from API 26; earlier versions skip this step.
        if (Build.VERSION.SDK_INT >= 26) {
            String applicationName = AppContextHolder.context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(packageName,
                    applicationName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Built on the first call, so AppContextHolder.context must already be set by then, since the
     * constructor reads it.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public final void showNotification(PushMessageBody pushBody) {
        PushMessageBodyContent pushBodyContent = pushBody.getPushMessageBodyContent();
        // A body without content is dropped without showing anything.
        if (pushBodyContent == null)
            return;

        Attachment attachment = pushBodyContent.getAttachment();
        // A non-empty image URL delays dispatch until the thumbnail loads or fails; the callback
        // then dispatches on its own.
        if (attachment != null && !TextUtils.isEmpty(attachment.getImageURL())) {
            ImageLoader.fetchThumbnail(attachment.getImageURL(), new NotificationImageCallback(this, pushBody));
        } else {
            PushHandler pushHandler = PushHandlerFactory.create(pushBody);
            // The factory may return null, and then nothing is shown.
            if (pushHandler != null) {
                dispatchByThreadMode(pushHandler, pushBody);
            }
        }
    }

    public final void dispatchByThreadMode(PushHandler pushHandler, PushMessageBody pushBody) {
        if (pushHandler != null) {
            // BG tasks go to the shared pool, BG_ORDERLY tasks go to the single-thread executor,
            // and UI posts a kind-0 NotificationTask.
            switch (pushHandler.getThread()) {
                case THREAD_BG:
                    WeakTask bgTask = new WeakTask(new BackgroundDispatchTask(pushHandler, pushBody), null);
                    ThreadManager.getInstance().executeOnPool(bgTask);
                    break;
                case THREAD_BG_ORDERLY:
                    WeakTask orderedBgTask = new WeakTask(new OrderedDispatchTask(pushHandler, pushBody), null);
                    ThreadManager.getInstance().executeOnSingleThread(orderedBgTask);
                    break;
                case THREAD_UI:
                    // Kind 0 makes NotificationTask call the handler's show with the application
                    // context.
                    WeakRunnable runnable = new WeakRunnable(new NotificationTask(pushHandler, pushBody, 0), null);
                    ThreadManager.getInstance().postTask(runnable);
                    break;
                // Any other thread mode shows nothing.
                default:
                    break;
            }
        }
    }
}
