/*
 * Serializable title, HTML content and origin code shown by AccountFreezeActivity.
 */
package com.allania.star.login.model;

import java.io.Serializable;

public class FreezeData implements Serializable {
    private static final long serialVersionUID = -6843964632664344524L;

    public String title;
    public String content;
    /**
     * 1 only closes the popup; 2 also logs out and reopens login.
     */
    public int from;

    public FreezeData(String title, String content, int from) {
        this.title = title;
        this.content = content;
        this.from = from;
    }

}
