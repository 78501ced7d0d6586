/*
 * Base fields shared by sliding-navigation rows: location tracking, row index, style, view code
 * and recommendation info, plus an exposure tracker that callers attach through its accessors.
 */
package com.quanoto.modules.main.model.kula;

import com.quanoto.modules.statistics.track.ExposureTrack;

import java.io.Serializable;

/**
 * 滑动导航模块，行的基础属性
 */
public class HomeNaviTabRow implements Serializable {

    public LocationInfoModel locationInfo;
    public int row;
    public int styleType;
    public String viewCode;
    public String biMark;
    public String recReason;

    /**
     * Not filled from the row data by this class; it stays null until setExposureTrack is called.
     */
    public ExposureTrack exposureTrack;

    public void setExposureTrack(ExposureTrack exposureTrack) {
        this.exposureTrack = exposureTrack;
    }

    public ExposureTrack getExposureTrack() {
        return exposureTrack;
    }
}
