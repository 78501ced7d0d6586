/*
 * Holds per-IP statistics for scoring (priority, round-trip time, success and failure counts and
 * the last success and failure times) and converts them to and from a flat JSON object. The
 * counters are kept as strings so that they map one-to-one onto JSON string values. The computed
 * grade is held in memory only: toJson does not write it and create does not read it.
 */
package com.netease.httpdns.module;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 
 * ip实体类
 *
 */
public class IPModel {

    /**
     * New instances start with "0" counters and an empty IP, so callers that parse the counters as
     * integers get 0 for a fresh model.
     */
    public String ip = STRING_EMPTY;
    public String priority = STRING_ZERO;
    public String rtt = STRING_ZERO;
    public String successNum = STRING_ZERO;
    public String errNum = STRING_ZERO;
    // 最后一次成功的时间
    public String finallySuccessTime = STRING_ZERO;
    // 最后一次失败的时间
    public String finallyFailTime = STRING_ZERO;
    /**
     * Not part of the JSON form, so it is lost on a toJson/create round trip.
     */
    public float grade = VALUE_ZERO;

    private static final String IP = "ip";
    private static final String PRIORITY = "priority";
    private static final String RTT = "rtt";
    private static final String SUCCESS_NUM = "successNum";
    private static final String ERR_NUM = "errNum";
    private static final String FINALLY_SUCCESS_TIME = "finallySuccessTime";
    private static final String FINALLY_FAIL_TIME = "finallyFailTime";

    private static final String STRING_EMPTY = "";
    private static final String STRING_ZERO = "0";
    private static final float VALUE_ZERO = 0.0F;

    public IPModel() {

    }

    public IPModel(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "IPModel{" + "ip='" + ip + '\'' + ", priority='" + priority + '\'' + ", rtt='" + rtt + '\''
                + ", successNum='" + successNum + '\'' + ", errNum='" + errNum + '\'' + ", finallySuccessTime='"
                + finallySuccessTime + '\'' + ", finallyFailTime='" + finallyFailTime + '\'' + ", grade=" + grade + '}';
    }

    /**
     * Writes the seven string fields in a fixed order; on a JSONException it returns "{}" in place
     * of a partial object.
     */
    public String toJson() {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object().key(IP).value(this.ip).key(PRIORITY).value(this.priority).key(RTT).value(this.rtt)
                    .key(SUCCESS_NUM).value(this.successNum).key(ERR_NUM).value(this.errNum).key(FINALLY_SUCCESS_TIME)
                    .value(this.finallySuccessTime).key(FINALLY_FAIL_TIME).value(this.finallyFailTime).endObject();
            return jsonStringer.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "{}";
    }

    /**
     * Returns null for empty or malformed input. optString sets any missing key to the empty
     * string, not to the "0" defaults that the constructor gives.
     */
    public static IPModel create(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                final JSONObject jsonObject = new JSONObject(json);
                IPModel ipModel = new IPModel();
                ipModel.ip = jsonObject.optString(IP);
                ipModel.priority = jsonObject.optString(PRIORITY);
                ipModel.rtt = jsonObject.optString(RTT);
                ipModel.successNum = jsonObject.optString(SUCCESS_NUM);
                ipModel.errNum = jsonObject.optString(ERR_NUM);
                ipModel.finallySuccessTime = jsonObject.optString(FINALLY_SUCCESS_TIME);
                ipModel.finallyFailTime = jsonObject.optString(FINALLY_FAIL_TIME);
                return ipModel;
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return null;
    }
}
