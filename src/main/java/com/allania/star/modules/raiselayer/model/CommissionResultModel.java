/*
 * Parses a JSON payload holding a single float in data; fromJson returns null for a null or empty
 * string and, after reporting the exception, for input that fails to parse.
 */
package com.allania.star.modules.raiselayer.model;

import android.text.TextUtils;

import app.json2.JsonParser;

import app.share.ErrorLogger;

import java.io.Serializable;

public class CommissionResultModel implements Serializable {

    public float data;

    public static CommissionResultModel fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonParser.parseObject(json, CommissionResultModel.class);
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
        return null;
    }
}
