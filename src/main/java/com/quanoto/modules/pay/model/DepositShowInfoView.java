/*
 * Serializable holder for the deposit section of an order preview: four display strings, a rule
 * page URL and one boolean, all with plain accessors and no logic. The texts are stored ready to
 * show, so any formatting must happen before they are set.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * The deposit (pre-sale) part of an order preview: texts of the deposit line and its tips, the rule page and whether the user agreed.
 */
public class DepositShowInfoView implements Serializable {
    private static final long serialVersionUID = 1L;

    private String depositTitle;
    private String depositLeftInfo;
    private String depositCenterInfo;
    private String depositTipsInfo;
    private String ruleH5Url;
    /**
     * A real boolean, unlike the int flags used elsewhere in this package. It is false until set,
     * and its getter uses the isHasCheck form that bean tools expect for a boolean field named
     * hasCheck.
     */
    private boolean hasCheck;

    public String getDepositTitle() {
        return depositTitle;
    }

    public void setDepositTitle(String depositTitle) {
        this.depositTitle = depositTitle;
    }

    public String getDepositLeftInfo() {
        return depositLeftInfo;
    }

    public void setDepositLeftInfo(String depositLeftInfo) {
        this.depositLeftInfo = depositLeftInfo;
    }

    public String getDepositCenterInfo() {
        return depositCenterInfo;
    }

    public void setDepositCenterInfo(String depositCenterInfo) {
        this.depositCenterInfo = depositCenterInfo;
    }

    public String getDepositTipsInfo() {
        return depositTipsInfo;
    }

    public void setDepositTipsInfo(String depositTipsInfo) {
        this.depositTipsInfo = depositTipsInfo;
    }

    public String getRuleH5Url() {
        return ruleH5Url;
    }

    public void setRuleH5Url(String ruleH5Url) {
        this.ruleH5Url = ruleH5Url;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

}
