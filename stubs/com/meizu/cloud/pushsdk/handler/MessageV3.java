// Stand-in for Meizu push SDK's MessageV3: the fields of one push message, as the app's serializers read and write them.
package com.meizu.cloud.pushsdk.handler;

import com.meizu.cloud.pushsdk.notification.model.NotificationStyle;

import java.util.Map;

/**
 * Unlike the Meizu SDK's MessageV3, which implements Parcelable, this stub is a plain bean, so it
 * cannot be put into an Intent or a Bundle as a Parcelable.
 */
public class MessageV3 {
    private String taskId, seqId, deviceId, title, content, packageName, activity, webUrl, uriPackageName;
    private String pushTimestamp, uploadDataPackageName, throughMessage, notificationMessage;
    private int clickType;
    private boolean discard;
    private Map<String, String> paramsMap;
    private NotificationStyle notificationStyle;

    public String getTaskId() { return taskId; }
    public void setTaskId(String v) { taskId = v; }
    public String getSeqId() { return seqId; }
    public void setSeqId(String v) { seqId = v; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String v) { deviceId = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String v) { packageName = v; }
    public int getClickType() { return clickType; }
    public void setClickType(int v) { clickType = v; }
    public boolean isDiscard() { return discard; }
    public void setIsDiscard(boolean v) { discard = v; }
    public String getActivity() { return activity; }
    public void setActivity(String v) { activity = v; }
    public String getWebUrl() { return webUrl; }
    public void setWebUrl(String v) { webUrl = v; }
    public String getUriPackageName() { return uriPackageName; }
    public void setUriPackageName(String v) { uriPackageName = v; }
    public String getPushTimestamp() { return pushTimestamp; }
    public void setPushTimestamp(String v) { pushTimestamp = v; }
    public String getUploadDataPackageName() { return uploadDataPackageName; }
    public void setUploadDataPackageName(String v) { uploadDataPackageName = v; }
    public Map<String, String> getParamsMap() { return paramsMap; }
    public void setParamsMap(Map<String, String> v) { paramsMap = v; }
    public String getThroughMessage() { return throughMessage; }
    public void setThroughMessage(String v) { throughMessage = v; }
    public String getNotificationMessage() { return notificationMessage; }
    public void setNotificationMessage(String v) { notificationMessage = v; }
    public NotificationStyle getNotificationStyle() { return notificationStyle; }
    public void setNotificationStyle(NotificationStyle v) { notificationStyle = v; }

    @Override
    public String toString() {
        return "MessageV3{taskId=" + taskId + ", title=" + title + ", content=" + content + ", packageName=" + packageName + "}";
    }
}
