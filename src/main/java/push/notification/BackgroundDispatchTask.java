/*
 * Prioritized task that shows one push message through its handler, using the application context
 * from the static holder; the helper wraps it in a weak task for the thread pool.
 */
package push.notification;

import com.allania.star.sdk.push.model.PushMessageBody;

import app.share.AppContextHolder;
import app.task.PriorityRunnable;
import push.notification2.PushHandler;

public final class BackgroundDispatchTask extends PriorityRunnable {
    @Override
    public final void run() {
        handler.show(AppContextHolder.context, body);
    }

    public BackgroundDispatchTask(PushHandler handler, PushMessageBody body) {
        super();
        this.handler = handler;
        this.body = body;
    }

    public final PushHandler handler;
    public final PushMessageBody body;
}
