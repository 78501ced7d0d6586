package push.notification;

import com.allania.star.sdk.push.model.PushMessageBody;

import app.share.AppContextHolder;
import app.task.PriorityRunnable;
import push.notification2.PushHandler;

/**
 * Shows a push through its handler; dispatched for handlers that run in the ordered background mode.
 */
public final class OrderedDispatchTask extends PriorityRunnable {
    @Override
    public final void run() {
        // Same body as BackgroundDispatchTask; any ordering comes from the executor it is
        // submitted to, not from this class.
        handler.show(AppContextHolder.context, body);
    }

    public OrderedDispatchTask(PushHandler handler, PushMessageBody body) {
        super();
        this.handler = handler;
        this.body = body;
    }

    public final PushHandler handler;
    public final PushMessageBody body;
}
