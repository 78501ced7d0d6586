package com.allania.star.biz.notification.manager;

import com.quanoto.core.thread.ThreadTask;

/**
 * 取消 id 为 2 的通知
 */
public class NotificationBarManager$1 extends ThreadTask {
    /**
     * Holds the manager so the task reads its NotificationManager when it runs, not when it is
     * built.
     */
    public final NotificationBarManager manager;

    public NotificationBarManager$1(NotificationBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.mNotificationManager.cancel(2);
    }
}
