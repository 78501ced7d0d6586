/*
 * A serializable set of public fields holding real-name and agreement flags, popup texts and
 * related URLs, read and written directly without accessors.
 */
package com.quanoto.modules.authentication.model;

import java.io.Serializable;

public class TaxOptiModel implements Serializable {
    private static final long serialVersionUID = 4169258616792211286L;
    public String accountNumber;
    public long agreementTime;
    public boolean forceRealName;
    public boolean forceSignAgreement;
    public boolean hasRealName;
    public boolean hasSignNewAgreement;
    public boolean isSignAgreement;
    public String popupContent;
    public String popupHintDesc;
    public String popupTitle;
    public String realNameUrl;
    public String todayOrderCount;
    public String updateCollectionAccountUrl;
    /**
     * These two start as empty strings, so reading them before assignment gives "" rather than
     * null; every other reference field starts as null.
     */
    public String realName = "";
    public String identityCardNo = "";
}
