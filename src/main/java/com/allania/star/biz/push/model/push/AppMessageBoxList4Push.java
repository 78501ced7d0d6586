/*
 * Serializable container for a list of AppMessageBox4Push entries plus a bubble message type,
 * bubble content and a long timestamp, all exposed through plain getters and setters.
 */
package com.allania.star.biz.push.model.push;

import java.io.Serializable;
import java.util.List;

public class AppMessageBoxList4Push implements Serializable {


    private static final long serialVersionUID = 7826188107395296708L;

    /**
     * Stored and returned by reference, and null until setBoxList is called.
     */
    private List<AppMessageBox4Push> boxList;
    private int bubbleMsgType;
    private String bubbleContent;
    /**
     * No unit is enforced here, and the value stays zero until set.
     */
    private long timestamp;

    public List<AppMessageBox4Push> getBoxList() {
        return boxList;
    }

    public String getBubbleContent() {
        return bubbleContent;
    }

    public int getBubbleMsgType() {
        return bubbleMsgType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBoxList(List<AppMessageBox4Push> boxList) {
        this.boxList = boxList;
    }

    public void setBubbleContent(String bubbleContent) {
        this.bubbleContent = bubbleContent;
    }

    public void setBubbleMsgType(int bubbleMsgType) {
        this.bubbleMsgType = bubbleMsgType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
