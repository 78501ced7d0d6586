/*
 * A base for feature-switch configs that stores a description, a version-code window, a rollout
 * percent and an on/off status. checkSwitch combines these into one answer, checking the version
 * window first, then a device bucket, then the status. Subclasses add their own payload and reuse
 * the same gate.
 */
package com.allania.star.config.yiupin.app.model;

import com.quanoto.app.ChannelUtils;

import java.io.Serializable;
import java.util.UUID;

import app.support2.DeviceIdProvider;

/**
 * 开关配置基类
 */
public class BaseConfigModel implements Serializable {
    private static final long serialVersionUID = 363962023461920032L;
    private String description;
    private long startVersionCode;
    private long endVersionCode;
    private int percent;
    private boolean switchStatus;

    /**
     * 判断开关是否打开
     */
    public boolean checkSwitch() {
        long currentVersionCode = ChannelUtils.getCurrentVersionCode();
        // Both bounds are inclusive; with both left at the default 0, only version code 0 passes.
        boolean isOpen = (currentVersionCode >= startVersionCode && currentVersionCode <= endVersionCode);
        if (!isOpen){
            return false;
        }
        // 按设备ID的hashCode分桶，取不到时随机
        String deviceId = DeviceIdProvider.getDeviceId();
        if (deviceId == null) {
            // A random id gives a new bucket on each call, so without a device id the result can
            // differ from one call to the next.
            deviceId = UUID.randomUUID().toString();
        }
        // Buckets run 0 to 99. For example, a hash of -250 gives abs 250 and bucket 50, which
        // passes only when percent is above 50. For a hash of Integer.MIN_VALUE, Math.abs stays
        // negative and the bucket is -48.
        int userIdHashCode = Math.abs(deviceId.hashCode()) % 100;
        // A percent of 100 or more admits every bucket from 0 to 99, and a percent of 0 admits
        // none of them.
        boolean matchCondition = (userIdHashCode < percent);
        if (!matchCondition){
            return false;
        }

        // The status is read last, so it matters only once the version and bucket checks have both
        // passed.
        return switchStatus;
    }

    public String getDescription() {
        return description;
    }

    public long getEndVersionCode() {
        return endVersionCode;
    }

    public int getPercent() {
        return percent;
    }

    public long getStartVersionCode() {
        return startVersionCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndVersionCode(long endVersionCode) {
        this.endVersionCode = endVersionCode;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setStartVersionCode(long startVersionCode) {
        this.startVersionCode = startVersionCode;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }
}
