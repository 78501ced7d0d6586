// Stand-in for OPPO (HeyTap) push SDK's DataMessage: a delivered push message (none is delivered without the service).
package com.heytap.msp.push.mode;

public class DataMessage {
    private int messageType;
    private String globalId, taskID, statisticsExtra, dataExtra, content;

    public int getMessageType() { return messageType; }
    public void setMessageType(int v) { messageType = v; }
    public String getGlobalId() { return globalId; }
    public void setGlobalId(String v) { globalId = v; }
    public String getTaskID() { return taskID; }
    public void setTaskID(String v) { taskID = v; }
    public String getStatisticsExtra() { return statisticsExtra; }
    public void setStatisticsExtra(String v) { statisticsExtra = v; }
    public String getDataExtra() { return dataExtra; }
    public void setDataExtra(String v) { dataExtra = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
}
