/*
 * Serializable holder for notification settings: dialog, banner and home interval values, a
 * maximum appearance count and a list of notification items, all behind plain getters and setters
 * that do no validation.
 */
package com.allania.star.biz.notification.model;

import java.io.Serializable;
import java.util.List;

public class NotificationModel implements Serializable{

    /**
     * A fixed serial version keeps serialized copies readable across compatible field changes.
     */
    private static final long serialVersionUID = -2942610432346466364L;

    /**
     * The interval fields and maxAppearCount are ints with no unit or range enforced here, and
     * each is zero in a new instance.
     */
    private int dialogNotificationInterval;
    private int bannerNotificationInterval;
    private int homeNotificationInterval;
    private int maxAppearCount;
    /**
     * Null until setNotificationItems is called; the list reference is stored and returned as
     * given.
     */
    private List<NotificationItemInfo> notificationItems;

    public int getBannerNotificationInterval() {
        return bannerNotificationInterval;
    }

    public int getDialogNotificationInterval() {
        return dialogNotificationInterval;
    }

    public int getHomeNotificationInterval() {
        return homeNotificationInterval;
    }

    public int getMaxAppearCount() {
        return maxAppearCount;
    }

    public List<NotificationItemInfo> getNotificationItems() {
        return notificationItems;
    }

    public void setBannerNotificationInterval(int bannerNotificationInterval) {
        this.bannerNotificationInterval = bannerNotificationInterval;
    }

    public void setDialogNotificationInterval(int dialogNotificationInterval) {
        this.dialogNotificationInterval = dialogNotificationInterval;
    }

    public void setHomeNotificationInterval(int homeNotificationInterval) {
        this.homeNotificationInterval = homeNotificationInterval;
    }

    public void setMaxAppearCount(int maxAppearCount) {
        this.maxAppearCount = maxAppearCount;
    }

    public void setNotificationItems(List<NotificationItemInfo> notificationItems) {
        this.notificationItems = notificationItems;
    }
}
