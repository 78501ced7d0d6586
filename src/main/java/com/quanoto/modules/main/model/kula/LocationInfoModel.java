/*
 * Serializable pair of strings recording a recall template number and the position that follows
 * it.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;

/**
 * 记录一个模块的位置埋点
 */
public class LocationInfoModel implements Serializable{

    private static final long serialVersionUID = -5715975757913698057L;

    /**
     * 召回点位模板编号
     */
    public String recIdentificationInfo;
    /**
     * 召回点位模板编号后面的定位
     */
    public String dwIdentificationInfo;

}
