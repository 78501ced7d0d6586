package com.allania.star.goodsdetail.modules.detail.model;

import java.io.Serializable;

/**
 * Delivery of a goods: the postage note and the delivery status (0 is the normal case).
 */
public class GoodsDelivery implements Serializable {
    private static final long serialVersionUID = 1L;

    private int deliveryStatus;
    private PostageIllustrate postageIllustrate;

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public PostageIllustrate getPostageIllustrate() {
        return postageIllustrate;
    }

    public void setPostageIllustrate(PostageIllustrate postageIllustrate) {
        this.postageIllustrate = postageIllustrate;
    }
}
