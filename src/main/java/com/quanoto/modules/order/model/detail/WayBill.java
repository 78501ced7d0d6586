/*
 * One tracking entry of a package: its context text and its time. Both are kept as plain strings
 * exactly as set, and the time is not parsed or formatted here.
 */
package com.quanoto.modules.order.model.detail;

import java.io.Serializable;

/**
 * One tracking entry of a package: its text and time.
 */
public class WayBill implements Serializable {
    private static final long serialVersionUID = 1L;

    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
