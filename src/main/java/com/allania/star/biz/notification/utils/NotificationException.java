/*
 * Checked exception that has only a no-argument constructor, so it carries no message and no
 * cause.
 */
package com.allania.star.biz.notification.utils;

public class NotificationException  extends Exception{


    private static final long serialVersionUID = -99677579920590295L;

    public NotificationException() {
        super();
    }
}
