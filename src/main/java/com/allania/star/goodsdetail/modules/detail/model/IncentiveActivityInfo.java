/*
 * Serializable record of one incentive activity: its id, name, tag, detail URL and whether one is
 * underway; it has no methods.
 */
package com.allania.star.goodsdetail.modules.detail.model;

import java.io.Serializable;

/**
 * 激励活动相关
 */
public class IncentiveActivityInfo implements Serializable {
    public static final long serialVersionUID = -222103683203437935L;

    public String activityTag;
    public boolean hasUnderwayActivity;
    public String activityName;
    public String detailUrl;
    public long activityId;
}
