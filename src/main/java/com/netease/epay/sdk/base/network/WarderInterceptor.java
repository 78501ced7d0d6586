/*
 * Acts as an OkHttp interceptor. For a request whose URL contains the device registration page and
 * whose tag is an EpayNetRequest, it copies the body into a separate buffer and keeps at most its
 * first 64 bytes as text. It stores the Base64 URL, content type and that text, joined by commas,
 * on the tag. Every request is then passed down the chain.
 */
package com.netease.epay.sdk.base.network;

import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.SdkBase64;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Records the URL, content type and start of the body of device registration
 * requests on their EpayNetRequest tag.
 */

public class WarderInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        if (url != null) {
            try {
                if (url.contains("device_regist.htm")) {
                    RequestBody body = request.body();
                    if (request.tag() instanceof EpayNetRequest &&
                            body != null) {
                        StringBuilder mBuilder = new StringBuilder();
                        // This stays null when the body has no media type, and is then appended as
                        // the text "null".
                        String contentType = null;
                        if (body.contentType() != null) {
                            contentType = body.contentType().toString();
                        }

                        Buffer buffer = new Buffer();
                        body.writeTo(buffer);

                        // Math.min keeps the read within the buffer: a 20-byte body yields 20
                        // bytes, and a 500-byte body yields 64. A cut at 64 bytes can split a
                        // multi-byte UTF-8 character.
                        String bodyStr = buffer.readString(Math.min(64L, buffer.size()), UTF8);
                        LogUtil.d("contentType：" + contentType);
                        LogUtil.d("body：" + bodyStr);
                        mBuilder.append(SdkBase64.encode(url.getBytes(UTF8)))
                                .append(",")
                                .append(contentType)
                                .append(",")
                                .append(bodyStr);
                        ((EpayNetRequest) request.tag()).unusualReqWarder_0 = mBuilder.toString();
                    }
                }
            } catch (Exception e) {
                // Any failure while recording is only printed, so the request still proceeds.
                e.printStackTrace();
            }
        }

        // Failures from the rest of the chain are logged and rethrown unchanged to the caller.
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            LogUtil.e("<-- HTTP FAILED: " + e);
            throw e;
        }
    }
}
