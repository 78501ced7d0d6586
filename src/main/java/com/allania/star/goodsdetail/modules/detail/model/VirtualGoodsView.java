package com.allania.star.goodsdetail.modules.detail.model;

import java.io.Serializable;

/**
 * One choice of a multi-piece goods (for example "2 pieces"): the goods id it opens and the
 * button text.
 */
public class VirtualGoodsView implements Serializable {
    private static final long serialVersionUID = 1L;

    private String virtualGoodsId;
    private String buttonContent;

    public String getVirtualGoodsId() {
        return virtualGoodsId;
    }

    public void setVirtualGoodsId(String virtualGoodsId) {
        this.virtualGoodsId = virtualGoodsId;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }
}
