package com.quanoto.modules.order.model;

import java.io.Serializable;

/**
 * The notice shown above the order list: its text, button and link, its style, and payAuth 1 when it asks for real-name verification.
 */
public class NoticeItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public int payAuth;
    public String text;
    public String button;
    public String siteUrl;
    public int contentType;
    public String imageUrl;
    public String backColor;
}
