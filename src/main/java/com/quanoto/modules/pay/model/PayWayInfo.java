/*
 * Serializable container describing the payment channels offered for one payment: the list of
 * channel entries, the one preselected, the amount and title, a countdown in seconds, an optional
 * extra note and link, and texts for the unavailable case. The default entry is a separate
 * reference, not an index into the list, so nothing here keeps it consistent with payWayList.
 * Every accessor just stores or returns its field without validation.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * 支付，获取支付渠道的信息
 */
public class PayWayInfo implements Serializable {
    /**
     * Fixed stream version; changing it breaks deserialization of instances written with the old
     * value.
     */
    private static final long serialVersionUID = 1432545654868876174L;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean isAbroadOrDomestic;
    private List<PayWayMapEntity> payWayList;
    private PayWayMapEntity defaultPayWay;//默认选中支付方式
    /**
     * Defaults to 0 and is never decremented here; any countdown has to be driven by the caller.
     */
    private int remainSecond;
    /**
     * Kept as text, so no rounding or currency arithmetic happens in this class.
     */
    private String payAmount;
    private String payTitle;
    /**
     * These two stay null until their setters run, so a reader must handle null.
     */
    private String extraNote = null;
    private String extraLink = null;
    /**
     * The three unavailable fields are independent strings; setting one does not fill the others.
     */
    private String unavailableErrorMsg;
    private String unavailableTitle;
    private String unavailableDesc;
    private String medicineHKDomain;

    public String getExtraNote() {
        return extraNote;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public String getExtraLink() {
        return extraLink;
    }

    public void setExtraLink(String extraLink) {
        this.extraLink = extraLink;
    }

    public String getUnavailableErrorMsg() {
        return unavailableErrorMsg;
    }

    public void setUnavailableErrorMsg(String unavailableErrorMsg) {
        this.unavailableErrorMsg = unavailableErrorMsg;
    }

    public String getUnavailableTitle() {
        return unavailableTitle;
    }

    public void setUnavailableTitle(String unavailableTitle) {
        this.unavailableTitle = unavailableTitle;
    }

    public String getUnavailableDesc() {
        return unavailableDesc;
    }

    public void setUnavailableDesc(String unavailableDesc) {
        this.unavailableDesc = unavailableDesc;
    }

    public String getMedicineHKDomain() {
        return medicineHKDomain;
    }

    public void setMedicineHKDomain(String medicineHKDomain) {
        this.medicineHKDomain = medicineHKDomain;
    }

    public void setPayWayList(List<PayWayMapEntity> payWayList) {
        this.payWayList = payWayList;
    }

    public void setIsAbroadOrDomestic(boolean isAbroadOrDomestic) {
        this.isAbroadOrDomestic = isAbroadOrDomestic;
    }

    public void setRemainSecond(int remainSecond) {
        this.remainSecond = remainSecond;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * object.
     */
    public List<PayWayMapEntity> getPayWayList() {
        return payWayList;
    }

    public boolean isIsAbroadOrDomestic() {
        return isAbroadOrDomestic;
    }

    public int getRemainSecond() {
        return remainSecond;
    }

    public PayWayMapEntity getDefaultPayWay() {
        return defaultPayWay;
    }

    public void setDefaultPayWay(PayWayMapEntity defaultPayWay) {
        this.defaultPayWay = defaultPayWay;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
