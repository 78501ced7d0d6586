// Stand-in for Meizu push SDK's PushNotificationBuilder: the notification settings handed to receivers.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
