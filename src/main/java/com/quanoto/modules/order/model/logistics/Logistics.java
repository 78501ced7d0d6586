/*
 * Serializable container pairing a notice tips block with waybill info for logistics display. Both
 * are plain references with no defaults, so each getter returns null until its setter has run.
 */
package com.quanoto.modules.order.model.logistics;

import java.io.Serializable;

public class Logistics implements Serializable {
    private static final long serialVersionUID = 8072334899411521355L;
    private NoticeTips noticeTips;
    private WayBillInfo wayBillInfo;

    public NoticeTips getNoticeTips() {
        return noticeTips;
    }

    public void setNoticeTips(NoticeTips noticeTips) {
        this.noticeTips = noticeTips;
    }

    public WayBillInfo getWayBillInfo() {
        return wayBillInfo;
    }

    public void setWayBillInfo(WayBillInfo wayBillInfo) {
        this.wayBillInfo = wayBillInfo;
    }
}
