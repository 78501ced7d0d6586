package com.allania.star.biz.notification.manager;

import com.allania.star.biz.notification.model.NotificationItemInfo;

/**
 * Here from is an int, unlike the String from captured in NotificationPromptListener.
 */
public interface NotificationCallback {
    //当消息推送未启用时
    void onNotificationDisabled(NotificationItemInfo info, int from, NotificationResultListener listener);

    //当消息推送启用时
    void onNotificationEnable();

    //当消息推送未启用，但不需要弹窗
    void shouldNotShowDialogOrBanner(NotificationItemInfo info, int from, NotificationResultListener listener);
}
