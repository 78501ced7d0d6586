// Stand-in for Xiaomi push SDK's MiPushMessage: a delivered push message (none is delivered without the service).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only five fields here, while Xiaomi's class also has topic, alias, notify id and more.
 */
public class MiPushMessage implements Serializable {
    private String messageId, content, title, description;
    private Map<String, String> extra = new HashMap<>();

    public String getMessageId() { return messageId; }
    public void setMessageId(String v) { messageId = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public Map<String, String> getExtra() { return extra; }
    public void setExtra(Map<String, String> v) { extra = v; }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", title=" + title + ", content=" + content + "}";
    }
}
