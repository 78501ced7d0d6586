/*
 * Parses the common JSON envelope and hands only its body string to subclasses through
 * onSimpleParse.
 */
package com.quanoto.modules.net;

import com.quanoto.base.net.QuanotoResponse;

import org.json.JSONObject;

/**
 * 简单解析器基类
 * 处理解析异常的场景：JSON转换成 JSONObject 对象，解析 JSONObject 的字段
 */
public abstract class QuanotoSimpleParser<T> extends QuanotoParser<T> {

    @Override
    public QuanotoResponse<T> onParse(String rawData) {
        QuanotoResponse<T> resultResponse = new QuanotoResponse<>();
        try {
            // Example: {"code":-1,"msg":"bad"} sets mCode -1 and mMsg bad without calling
            // onSimpleParse; invalid JSON or a missing code field throws and yields -90002, and a
            // missing body reaches onSimpleParse as an empty string.
            JSONObject json = new JSONObject(rawData);
            resultResponse.mCode = json.getInt("code");
            if (resultResponse.mCode >= 0) {
                resultResponse.mResult = onSimpleParse(json.optString("body"));
            } else {
                resultResponse.mMsg = json.optString("msg");
            }
        } catch (Exception e) {
            resultResponse = buildParseExceptionResponse(resultResponse, e);
        }

        return resultResponse;
    }

    public abstract T onSimpleParse(String rawData) throws Exception;
}
