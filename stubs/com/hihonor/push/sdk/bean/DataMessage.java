// Stand-in for Honor push SDK's DataMessage: the content of a delivered push message.
package com.hihonor.push.sdk.bean;

public class DataMessage {
    private String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
