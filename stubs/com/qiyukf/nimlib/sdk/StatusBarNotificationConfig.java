// Stand-in for the Qiyu customer-service SDK's StatusBarNotificationConfig (the maker's SDK, never fetched): how its notifications look and where they lead.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
}
