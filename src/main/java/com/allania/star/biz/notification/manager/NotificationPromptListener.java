/*
 * Holds, in final fields, whether system notifications are enabled, a context and a String source.
 * It implements NotificationResultListener, which declares no methods, so it carries only data.
 */
package com.allania.star.biz.notification.manager;

import android.content.Context;

public class NotificationPromptListener implements NotificationResultListener {
    public final boolean systemNotificationEnabled;
    public final Context context;
    public final String from;

    public NotificationPromptListener(boolean systemNotificationEnabled, Context context, String from) {
        this.systemNotificationEnabled = systemNotificationEnabled;
        this.context = context;
        this.from = from;
    }
}
