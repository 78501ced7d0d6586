package com.quanoto.modules.message.model;

import app.util.PreferenceUtils;

import java.io.Serializable;

/**
 * Only the two totals are written to preferences. Timestamp, source and bubble fields live in
 * memory only and are lost with the process.
 */
public class MessageCount implements Serializable {
    /**
     * Public preference keys, so other code can read the persisted counts without this object.
     */
    public static final String SP_MSG_STRONG_MSG_COUNT = "sp_msg_strong_msg_count";
    public static final String SP_MSG_WEAK_MSG_COUNT = "sp_msg_weak_msg_count";

    private static final long serialVersionUID = 2677465983922145019L;

    private static MessageCount sInstance;
    /**
     * Creates the single instance lazily on first call.
     */
    public static MessageCount getInstance() {
        if (sInstance == null) {
            sInstance = new MessageCount();
        }

        return sInstance;
    }

    private MessageCount() {
    }

    private int totalStrongMessageNum;   // 强提示消息总数
    private int totalWeakHintMessageNum;    // 弱提示消息总数
    private long timeStamp; //消息气泡的时间戳

    private int from;
    private int bubbleMsgType;
    private String bubbleContent;   // 气泡内容

    /**
     * Writes zero to both preference keys through the setters, not just to memory.
     */
    public void reset() {
        timeStamp = 0;
        from = 0;
        bubbleMsgType = 0;
        bubbleContent = null;
        setTotalStrongMessageNum(0);
        setTotalWeakHintMessageNum(0);
    }

    /**
     * Every call writes to preferences, even when the value is unchanged.
     */
    public void setTotalStrongMessageNum(int totalStrongMessageNum) {
        this.totalStrongMessageNum = totalStrongMessageNum;
        PreferenceUtils.putIntWithContext(SP_MSG_STRONG_MSG_COUNT, totalStrongMessageNum);
    }

    public void setTotalWeakHintMessageNum(int totalWeakHintMessageNum) {
        this.totalWeakHintMessageNum = totalWeakHintMessageNum;
        PreferenceUtils.putIntWithContext(SP_MSG_WEAK_MSG_COUNT, totalWeakHintMessageNum);
    }

    public String getBubbleContent() {
        return bubbleContent;
    }

    public int getBubbleMsgType() {
        return bubbleMsgType;
    }

    public int getFrom() {
        return from;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getTotalStrongMessageNum() {
        return totalStrongMessageNum;
    }

    public int getTotalWeakHintMessageNum() {
        return totalWeakHintMessageNum;
    }

    public void setBubbleContent(String bubbleContent) {
        this.bubbleContent = bubbleContent;
    }

    public void setBubbleMsgType(int bubbleMsgType) {
        this.bubbleMsgType = bubbleMsgType;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
