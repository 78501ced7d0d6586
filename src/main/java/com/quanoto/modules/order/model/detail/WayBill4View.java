package com.quanoto.modules.order.model.detail;

import java.io.Serializable;
import java.util.List;

/**
 * The tracking entries of a package as the order detail shows them.
 */
public class WayBill4View implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WayBill> wayBill;

    public List<WayBill> getWayBill() {
        return wayBill;
    }

    public void setWayBill(List<WayBill> wayBill) {
        this.wayBill = wayBill;
    }

}
