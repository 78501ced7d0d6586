/*
 * Serializable holder for what a screen shown after a payment result can offer: button and
 * callback texts, a banner image, up to three share configurations of two types, a web link view
 * and a close-layer flag. It only stores values through paired getters and setters, with nothing
 * computed or checked, so any field may be null unless a caller set it.
 */
package com.quanoto.modules.pay.model;

import com.quanoto.modules.brick.ShareView;
import com.allania.base.model.H5LinkView;
import com.allania.star.share.yiupin.newarch.model.ShareOrderInfo;

import java.io.Serializable;

public class PayResultActionPoint implements Serializable {
    /**
     * Fixed stream version; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3353389580637819603L;

    private String buttonText;
    private String bannerImage;
    private String callbackText;
    private ShareView commonShareView;
    /**
     * Typed as ShareOrderInfo, unlike the two ShareView fields, so callers have to handle it
     * separately from them.
     */
    private ShareOrderInfo customizedShareView;
    private ShareView quickShareView;
    private H5LinkView h5LinkView;
    /**
     * Starts at 0 and is stored as given; the setter accepts any int.
     */
    private int closeLayer = 0;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getCallbackText() {
        return callbackText;
    }

    public void setCallbackText(String callbackText) {
        this.callbackText = callbackText;
    }

    public ShareView getCommonShareView() {
        return commonShareView;
    }

    public void setCommonShareView(ShareView commonShareView) {
        this.commonShareView = commonShareView;
    }

    public ShareOrderInfo getCustomizedShareView() {
        return customizedShareView;
    }

    public void setCustomizedShareView(ShareOrderInfo customizedShareView) {
        this.customizedShareView = customizedShareView;
    }

    public ShareView getQuickShareView() {
        return quickShareView;
    }

    public void setQuickShareView(ShareView quickShareView) {
        this.quickShareView = quickShareView;
    }

    public H5LinkView getH5LinkView() {
        return h5LinkView;
    }

    public void setH5LinkView(H5LinkView h5LinkView) {
        this.h5LinkView = h5LinkView;
    }

    public int getCloseLayer() {
        return closeLayer;
    }

    public void setCloseLayer(int closeLayer) {
        this.closeLayer = closeLayer;
    }
}
