/*
 * Represents one server reply. Gson fills the annotated fields from the JSON keys, and result
 * holds the typed payload. The two extra constructors build a local failure reply, either from a
 * code and message pair or from an ErrorCode entry.
 */
package com.netease.epay.sdk.base.network;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.RiskChallengeType;
import com.netease.epay.sdk.base.model.SuggestAction;
import com.netease.epay.sdk.base.util.ErrorCode;

import java.util.List;

public class NewBaseResponse<T> {
    @SerializedName(value = "newRiskChallengeType", alternate = "challengeError")
    public RiskChallengeType riskType;

    @SerializedName(value = "operationResp")
    public String retcode;

    @SerializedName(value = "detailMsg")
    public String retdesc;

    @SerializedName(value = "flagAuthCodeEffective")
    public Boolean flagAuthCodeEffective;

    @SerializedName(value = "suggestActions")
    public List<SuggestAction> suggestActions;

    public T result;

    public NewBaseResponse() {
    }

    /**
     * Success requires an exact match on "000000". A null retcode counts as failure, as happens
     * after the no-arg constructor when the JSON had no operationResp key.
     */
    public boolean isSuccess() {
        return TextUtils.equals("000000", retcode);
    }

    public NewBaseResponse(String retcode, String retdesc) {
        this.retcode = retcode;
        this.retdesc = retdesc;
    }

    public NewBaseResponse(ErrorCode.CUSTOM_CODE error) {
        this.retcode = error.getCode();
        this.retdesc = error.getMsg();
    }
}
