// Stand-in for Meizu push SDK's NotificationStyle: the expanded text or image of a push notification.
package com.meizu.cloud.pushsdk.notification.model;

public class NotificationStyle {
    private String expandableText;
    private String expandableImageUrl;

    public String getExpandableText() { return expandableText; }
    public void setExpandableText(String text) { expandableText = text; }
    public String getExpandableImageUrl() { return expandableImageUrl; }
    public void setExpandableImageUrl(String url) { expandableImageUrl = url; }
}
