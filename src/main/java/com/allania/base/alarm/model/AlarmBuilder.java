/*
 * Collects the parts of one alarm through chained setters: monitor name, message, config and
 * callback. It then turns the name and message into a fresh AlarmData. The config and callback are
 * only stored and read back by their getters; buildAlarmData does not use them.
 */
package com.allania.base.alarm.model;

import app.ui.callback.Callbacks;

import java.io.Serializable;

/**
 * 告警的构造类
 */

public class AlarmBuilder implements Serializable {

    private static final long  serialVersionUID = -1661428106715417682L;

    private String             mMonitorName;
    private String             mAlarmMsg;
    private AlarmConfig        mConfig;
    private Callbacks.Callback2<Void> mCallback;

    /**
     * Each call returns a new AlarmData whose count starts at 1, so one build stands for a single
     * occurrence; an unset name or message is carried through as null.
     */
    public AlarmData buildAlarmData() {
        AlarmData alarmData = new AlarmData();
        alarmData.setMonitorCountName(mMonitorName);
        alarmData.setLogMsg(mAlarmMsg);
        alarmData.setCount(1);
        return alarmData;
    }

    public String getAlarmMsg() {
        return mAlarmMsg;
    }

    public Callbacks.Callback2<Void> getCallback() {
        return mCallback;
    }

    public AlarmConfig getConfig() {
        return mConfig;
    }

    public String getMonitorName() {
        return mMonitorName;
    }

    public AlarmBuilder setAlarmMsg(String alarmMsg) {
        mAlarmMsg = alarmMsg;
        return this;
    }

    public AlarmBuilder setCallback(Callbacks.Callback2<Void> callback) {
        mCallback = callback;
        return this;
    }

    public AlarmBuilder setConfig(AlarmConfig config) {
        mConfig = config;
        return this;
    }

    public AlarmBuilder setMonitorName(String monitorName) {
        mMonitorName = monitorName;
        return this;
    }
}
