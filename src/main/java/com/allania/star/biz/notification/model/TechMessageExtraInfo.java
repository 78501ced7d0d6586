/*
 * Serializable model of a tech message's extra data: a command id, command data held as a string
 * and a send-range type, exposed through plain accessors with no validation.
 */
package com.allania.star.biz.notification.model;

import java.io.Serializable;

/**
 * 类说明：对应TechMessageBody 的extra字段
 */
public class TechMessageExtraInfo implements Serializable {
    private static final long serialVersionUID = -2243359249103951246L;


    /**
     * cmdId and sendRangeType stay zero until set.
     */
    private int cmdId;
    private String cmdData;
    private int sendRangeType;

    public String getCmdData() {
        return cmdData;
    }

    public int getCmdId() {
        return cmdId;
    }

    public int getSendRangeType() {
        return sendRangeType;
    }

    public void setCmdData(String cmdData) {
        this.cmdData = cmdData;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public void setSendRangeType(int sendRangeType) {
        this.sendRangeType = sendRangeType;
    }
}
