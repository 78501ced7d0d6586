package com.quanoto.modules.pay.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.modules.net.ResponseParser;

import org.json.JSONObject;

/**
 * Reads the server's {code, msg, body} answer of the pay api: body becomes a T when code >= 0;
 * otherwise msg is the reason and the whole answer is kept as extra, for callers that read the
 * fields of an error (e.g. "refresh").
 */
public class PayJsonParser<T> extends ResponseParser<T> {
    private final Class<T> clazz;

    public PayJsonParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public QuanotoResponse<T> parse(String json) {
        QuanotoResponse<T> response = new QuanotoResponse<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            response.mCode = jsonObject.getInt("code");
            if (response.mCode >= 0) {
                String body = jsonObject.optString("body");
                response.mResult = TextUtils.isEmpty(body) ? null : JSON.parseObject(body, clazz);
            } else {
                response.mMsg = jsonObject.optString("msg");
                response.mExtra = jsonObject;
            }
        } catch (Exception e) {
            fillParseError(response, e);
        }
        return response;
    }
}
