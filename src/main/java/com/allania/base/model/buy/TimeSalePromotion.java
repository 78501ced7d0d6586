package com.allania.base.model.buy;

import java.io.Serializable;

/**
 * A limited-time sale: its price, title, page and time window (milliseconds since the epoch).
 */
public class TimeSalePromotion implements Serializable {
    private static final long serialVersionUID = 1L;

    public float activityPrice;
    public String limitedTimePurchaseTitle;
    public String activityUrl;
    public String priceSuffix;
    public long startTime;
    public long endTime;

    /**
     * True while now lies inside [startTime, endTime).
     */
    public boolean isInProgress() {
        long now = System.currentTimeMillis();
        return now >= startTime && now < endTime;
    }
}
