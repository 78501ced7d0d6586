/*
 * Prioritized task that cancels the notification posted with id 2 through the helper's
 * notification manager.
 */
package push.notification;

import app.task.PriorityRunnable;

public final class CancelNotificationTask extends PriorityRunnable {
    @Override
    public final void run() {
        helper.notificationManager.cancel(2);
    }

    public CancelNotificationTask(NotificationHelper notifier) {
        super();
        helper = notifier;
    }

    public final NotificationHelper helper;
}
