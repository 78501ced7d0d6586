/*
 * For requests whose URL contains device_regist.htm and whose tag is an EpayNetRequest, stores a
 * short summary of the request in the tag's unusualReqWarder_1 field. The request is then sent on
 * unchanged. The summary joins the URL encoded with SdkBase64, the content type and up to 64 bytes
 * of the body, separated by commas. Errors while summarizing are only printed, and network
 * failures are logged and rethrown.
 */
package com.netease.epay.sdk.base.network;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.SdkBase64;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class LastNetworkInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        try {
            // Record url, content type and the start of the body of device registration requests
            if (url != null && url.contains("device_regist.htm")) {
                RequestBody requestBody = request.body();
                // The summary lives on the tag, and without a body there is nothing to read, so
                // both checks gate the work.
                if (request.tag() instanceof EpayNetRequest && requestBody != null) {
                    StringBuilder sb = new StringBuilder();
                    String contentType = null;
                    if (requestBody.contentType() != null) {
                        contentType = requestBody.contentType().toString();
                    }
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    // Reads at most the first 64 bytes of the body.
                    String body = buffer.readString(Math.min(64L, buffer.size()), UTF8);
                    LogUtil.d("contentType：" + contentType);
                    LogUtil.d("body：" + body);

                    // A missing content type appears as the text null, giving for example
                    // "<encoded url>,null,<body start>".
                    sb.append(SdkBase64.encode(url.getBytes(UTF8))).append(",")
                            .append(contentType).append(",").append(body);
                    ((EpayNetRequest) request.tag()).unusualReqWarder_1 = sb.toString();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        try {
            // The request is forwarded as it arrived; the summary step only reads from it.
            return chain.proceed(request);
        } catch (Exception e) {
            LogUtil.e("<-- HTTP FAILED: " + e);
            throw e;
        }
    }
}
