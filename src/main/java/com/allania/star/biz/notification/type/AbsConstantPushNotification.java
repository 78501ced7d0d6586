package com.allania.star.biz.notification.type;

public abstract class AbsConstantPushNotification extends AbsPushNotification {
    /**
     * 不同的NotificationType类型 在最后生成NotificationId的时候要保证唯一
     */
    public abstract int getConstantNotifyId();

    @Override
    public int getNotifyId() {
        return getConstantNotifyId();
    }
}
