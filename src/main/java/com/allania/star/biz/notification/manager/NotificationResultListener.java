/*
 * Interface with no methods; NotificationPromptListener implements it, and NotificationCallback's
 * methods accept it as a parameter.
 */
package com.allania.star.biz.notification.manager;

public interface NotificationResultListener {

    }
