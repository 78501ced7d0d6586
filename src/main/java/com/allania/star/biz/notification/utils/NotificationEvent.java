/*
 * Event that carries a notification item, a permission status and a PromptResult to event-bus
 * subscribers. postNotificationEvent builds the event, fills all three fields and then posts it on
 * HTApplication's event bus. The same three values are the parameters of
 * PushPromptPolicy.PromptCallback's onNotificationDisabled.
 */
package com.allania.star.biz.notification.utils;

import com.quanoto.base.app.HTApplication;
import com.allania.star.biz.notification.model.NotificationItemInfo;
import com.allania.star.facade.common.event.BaseEvent;

import push.notification.PromptResult;

public class NotificationEvent extends BaseEvent {


    private static final long serialVersionUID = 1341881301900981934L;

    private NotificationItemInfo mNotificationItemInfo;
    /**
     * Stored as a raw int; no range is checked here.
     */
    private int permissionStatus;
    private PromptResult mNotificationResultListener;

    /**
     * All setters run before post, so the event is already complete when the bus receives it; null
     * arguments are stored as given.
     */
    public static void postNotificationEvent(NotificationItemInfo notificationItemInfo, int permissionStatus, PromptResult notificationResultListener) {
        NotificationEvent event = new NotificationEvent();
        event.setNotificationItemInfo(notificationItemInfo);
        event.setPermissionStatus(permissionStatus);
        event.setNotificationResultListener(notificationResultListener);
        HTApplication.getEventBus().post(event);
    }

    public NotificationItemInfo getNotificationItemInfo() {
        return mNotificationItemInfo;
    }

    public PromptResult getNotificationResultListener() {
        return mNotificationResultListener;
    }

    public int getPermissionStatus() {
        return permissionStatus;
    }

    public void setNotificationItemInfo(NotificationItemInfo notificationItemInfo) {
        mNotificationItemInfo = notificationItemInfo;
    }

    public void setNotificationResultListener(PromptResult notificationResultListener) {
        mNotificationResultListener = notificationResultListener;
    }

    public void setPermissionStatus(int permissionStatus) {
        this.permissionStatus = permissionStatus;
    }
}
