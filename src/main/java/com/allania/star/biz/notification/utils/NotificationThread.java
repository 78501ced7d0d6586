/*
 * Three-constant enum with no fields or methods; code that checks the constants gives each one its
 * effect.
 */
package com.allania.star.biz.notification.utils;

public enum NotificationThread {
    THREAD_UI, THREAD_BG, THREAD_BG_ORDERLY
}
