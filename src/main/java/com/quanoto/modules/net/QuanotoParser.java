/*
 * Base class for turning a response body into a QuanotoResponse: subclasses implement onParse, and
 * buildParseExceptionResponse marks a response as a parse failure and logs the request URL taken
 * from mCall.
 */
package com.quanoto.modules.net;

import app.util.AppHelper;
import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.core.util.ExceptionUtils;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 解析器基类
 */
public abstract class QuanotoParser<T> {
    /**
     * Read only to log the request URL; when it is null the log shows null.
     */
    public Call mCall;

    /**
     * Turns the raw body text into a QuanotoResponse; it may throw.
     */
    public abstract QuanotoResponse<T> onParse(String rawData) throws Exception;

    /**
     * 构造解析异常的返回结果
     */
    public final QuanotoResponse buildParseExceptionResponse(QuanotoResponse response, Exception err) {
        // A null response returns null without logging; otherwise the same object is set to code
        // -90002 and returned, after logging a line like request parse error url + <url>, errorMsg
        // = <exception>.
        if (null == response) {
            return null;
        }

        ExceptionUtils.printExceptionTrace(err);
        response.mCode = -90002;
        response.mMsg = "数据解析错误";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("request parse error url");
        stringBuilder.append(" + ");
        String url = null;
        if (mCall != null) {
            Request request = mCall.request();
            if (request != null) {
                final HttpUrl httpUrl = request.url();
                if (null != httpUrl) {
                    url = httpUrl.toString();
                }
            }
        }
        stringBuilder.append(url);
        stringBuilder.append(", ");
        stringBuilder.append("errorMsg = ");
        stringBuilder.append(err.toString());
        AppHelper.e(stringBuilder.toString());
        return response;
    }
}
