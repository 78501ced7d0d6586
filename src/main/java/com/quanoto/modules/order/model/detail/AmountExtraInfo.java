package com.quanoto.modules.order.model.detail;

import java.io.Serializable;

/**
 * A note shown beside one amount line of an order detail, with an optional link.
 */
public class AmountExtraInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public String url;
}
