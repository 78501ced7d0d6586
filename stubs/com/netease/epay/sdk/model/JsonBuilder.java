// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the base parameters of a request to the payment server (the session facts of
// BaseData), and the business type to report (null when no business runs).
package com.netease.epay.sdk.model;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

public class JsonBuilder {

    public JSONObject build() {
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, "appId", BaseData.appId);
        LogicUtil.jsonPut(json, "platformId", BaseData.orderPlatformId);
        LogicUtil.jsonPut(json, "orderId", BaseData.orderId);
        LogicUtil.jsonPut(json, "timeStamp", BaseData.timeStamp);
        return json;
    }

    public static String getRequestBizTypeJsonValue(boolean isForgetPwd) {
        if (isForgetPwd) {
            return "forgetPwd";
        }
        return CoreData.bizType == -2 ? null : BizType.getBizTypeString(CoreData.bizType);
    }
}
