package com.allania.star.biz.notification.model;

import java.io.Serializable;

/**
 * One scene of the notification-permission prompt (matched by type): the text shown in the
 * prompt banner or dialog.
 */
public class NotificationItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String tips;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
