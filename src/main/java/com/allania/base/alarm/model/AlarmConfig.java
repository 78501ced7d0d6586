/*
 * Describes how one kind of alarm is cached and rate-limited, and derives a text key from those
 * settings. Configs with equal type, cache mode, trigger count and interval therefore yield the
 * same key. buildDefaultAlarmConfig gives a no-cache baseline with zero trigger count and
 * interval.
 */
package com.allania.base.alarm.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 告警的配置类。
 */
public class AlarmConfig implements Serializable {

    private static final long   serialVersionUID = 3319921380528875358L;

    /**
     * 告警不缓存
     */
    public static final int     NO_CACHE         = 0;
    /**
     * 告警缓存到内存
     */
    public static final int     CACHE_MEMORY     = 1;
    /**
     * 告警缓存到数据库
     */
    public static final int     CACHE_DATABASE   = 2;

    /**
     * 默认的告警类型
     */
    private static final String DEFAULT_ALARM_TYPE = "DefaultAlarmType";

    /**
     * 告警类型，用以区分不同类型的告警
     */
    public String               alarmType;
    /**
     * 告警缓存的类型，默认为{@link #NO_CACHE}。
     */
    public int                  cacheType    = NO_CACHE;
    /**
     * 触发频率
     */
    public int                  count;
    /**
     * 上一次执行该类告警的时间，默认为0.
     */
    public int                  lastTriggerTime;
    /**
     * 触发次数 。在单位时间间隔（triggerInterval）内，该类型的告警的触发次数。
     * 排除掉第一次，后面在该类型告警的触发次数。
     */
    public int                  triggerCount;

    /**
     * 触发时间间隔。
     */
    public long                 triggerInterval;

    /**
     * 应用内部定义的默认告警配置方式。
     */
    public static AlarmConfig buildDefaultAlarmConfig() {
        // count and lastTriggerTime are left at their default 0; cacheType and triggerCount repeat
        // values the fields already start with.
        AlarmConfig alarmConfig = new AlarmConfig();
        alarmConfig.alarmType = DEFAULT_ALARM_TYPE;
        alarmConfig.cacheType = NO_CACHE;
        alarmConfig.triggerCount = 0;
        alarmConfig.triggerInterval = 0;
        return alarmConfig;
    }

    /**
     * 生成告警的唯一的key. 格式为：
     * "alarmKey --> alarmType = XXX， cacheType = XXX, triggerCount = XXX, triggerInterval = XXX"
     */
    public String generateAlarmKey() {
        // The key leaves out count and lastTriggerTime, so configs that differ only there share a
        // key. For example, alarmType empty, cacheType 1, triggerCount 3 and triggerInterval 60000
        // give "alarmKey --> alarmType = DefaultAlarmType， cacheType = 1, triggerCount = 3,
        // triggerInterval = 60000".
        StringBuilder alarmKey = new StringBuilder();
        alarmKey.append("alarmKey --> alarmType = ");

        // A null or empty alarmType is written as the default type name, so it yields the same key
        // as a config set to that default explicitly.
        alarmKey.append(TextUtils.isEmpty(alarmType) ? DEFAULT_ALARM_TYPE : alarmType).append("， cacheType = ");
        alarmKey.append(cacheType).append(", triggerCount = ");
        alarmKey.append(triggerCount).append(", triggerInterval = ");
        alarmKey.append(triggerInterval);
        return alarmKey.toString();
    }
}
