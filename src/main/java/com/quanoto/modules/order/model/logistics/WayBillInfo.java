/*
 * Groups an order's tracking by package. packageCount is stored apart from billList, which holds
 * one WayBill4View per package. The two are set independently and never checked against each
 * other, so packageCount need not equal billList.size().
 */
package com.quanoto.modules.order.model.logistics;

import com.quanoto.modules.order.model.detail.WayBill4View;
import java.io.Serializable;
import java.util.List;

/**
 * The packages of an order and the tracking of each.
 */
public class WayBillInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int packageCount;
    private List<WayBill4View> billList;

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public List<WayBill4View> getBillList() {
        return billList;
    }

    public void setBillList(List<WayBill4View> billList) {
        this.billList = billList;
    }

}
