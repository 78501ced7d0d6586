/*
 * Holds one alarm record: a monitor name, a log message and an occurrence count that callers raise
 * with increaseCount. cloneAlarmData copies it field by field into a separate instance.
 */
package com.allania.base.alarm.model;

import java.io.Serializable;

public class AlarmData implements Serializable, Cloneable {
    private static final long serialVersionUID = 5485421264962444230L;

    private String            monitorCountName;    // 监控的名字
    private String            logMsg;
    private int               count;

    /**
     * The strings are immutable and count is a primitive, so later setter or increaseCount calls
     * on either instance never show up in the other.
     */
    public AlarmData cloneAlarmData() {
        AlarmData cloneAlarmData = new AlarmData();
        cloneAlarmData.setMonitorCountName(monitorCountName);
        cloneAlarmData.setLogMsg(logMsg);
        cloneAlarmData.setCount(count);
        return cloneAlarmData;
    }

    public int getCount() {
        return count;
    }

    public String getLogMsg() {
        return logMsg;
    }

    public String getMonitorCountName() {
        return monitorCountName;
    }

    /**
     * The value is added as given, so a negative argument lowers the count.
     */
    public void increaseCount(int increase) {
        count += increase;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLogMsg(String logMsg) {
        this.logMsg = logMsg;
    }

    public void setMonitorCountName(String monitorCountName) {
        this.monitorCountName = monitorCountName;
    }
}
