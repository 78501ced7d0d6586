/*
 * Builds and runs HTTP requests described by a RequestParams. Each of the three entry points
 * creates an i_2.a_2 builder from the URL and lets applyHeaders install the custom headers and
 * user agent. Depending on the entry point, it makes a verb call, builds an i_2 and passes it to
 * a() of a new e_2, which is also stored in params.client. fetchToFile also hands the response to
 * ErrorHandler with the target directory and file name, and deletes that file on an IOException.
 * An IOException in any entry point is rethrown wrapped in a_2, and executeStreaming wraps the
 * body so written bytes are reported as progress.
 */
package app.upload;

import com.meizu.cloud.pushsdk.e.d.e_2;
import com.meizu.cloud.pushsdk.e.d.i_2;
import com.meizu.cloud.pushsdk.e.d.k_2;
import com.meizu.cloud.pushsdk.e.d.l_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeSet;

import app.request.RequestParams;
import app.request.RequestProgressListener;
import app.response.ErrorHandler;

/**
 * HTTP 执行器：构建请求、下载文件。
 */
public final class HttpExecutor {

    /**
     * 下载文件并写入磁盘；失败时删除已写入的文件。
     */
    public static l_2 fetchToFile(RequestParams params) throws com.meizu.cloud.pushsdk.e.c.a_2 {
        try {
            i_2.a_2 requestBuilder =
                    new i_2.a_2();
            requestBuilder.a(params.getUrl());
            applyHeaders(requestBuilder, params);
            // This is the same builder call that executeWithVerb makes for method 0.
            requestBuilder.e();

            i_2 client =
                    requestBuilder.c();

            e_2 call = new e_2();
            params.client = call;
            // The e_2 is stored on params before a() is called, so params already refers to it
            // during a().
            l_2 response = call.a(client);
            ErrorHandler.handle(response, params.directory, params.fileName);
            return response;
        } catch (IOException e) {
            try {
                // Example: directory "/sdcard/dl" and fileName "a.apk" give "/sdcard/dl/a.apk",
                // built from the same two fields given to ErrorHandler.
                File file = new File(params.directory + File.separator + params.fileName);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception ex) {
                // A failed delete is only printed, so the caller still receives the original
                // IOException, wrapped.
                ex.printStackTrace();
            }
            throw new com.meizu.cloud.pushsdk.e.c.a_2(e);
        }
    }

    public static void applyHeaders(i_2.a_2 requestBuilder,
                                    RequestParams params) {
        // The user agent is set before the custom headers, and set again at the end when no custom
        // header is named User-Agent.
        if (params.userAgent != null) {
            requestBuilder.d(params.userAgent);
        }
        com.meizu.cloud.pushsdk.e.d.c_2.a_2 builder =
                new com.meizu.cloud.pushsdk.e.d.c_2.a_2();
        // If params.headers is null or adding an entry throws, the error is printed and the
        // headers added before it are kept.
        try {
            for (Map.Entry<String, String> entry : params.headers.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> list = builder.a;
        String[] headers = list.toArray(new String[list.size()]);
        com.meizu.cloud.pushsdk.e.d.c_2.a_2 holder =
                new com.meizu.cloud.pushsdk.e.d.c_2.a_2();
        Collections.addAll(holder.a, headers);
        requestBuilder.c = holder;
        // 自定义 header 中没有 User-Agent 时再补上
        if (params.userAgent != null) {
            // Case-insensitive ordering makes a custom "user-agent" header count as User-Agent, so
            // the second d() call is skipped.
            TreeSet<String> keys = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            // Names sit at even indexes; with an odd length the count rounds down, so 5 entries
            // check indexes 0 and 2.
            for (int i = 0; i < headers.length / 2; i++) {
                keys.add(headers[i * 2]);
            }
            if (!Collections.unmodifiableSet(keys).contains("User-Agent")) {
                requestBuilder.d(params.userAgent);
            }
        }
    }

    /**
     * 执行非流式请求（GET / POST / PUT / DELETE / HEAD / PATCH），
     * 返回原始 {@code l_2}。
     */
    public static l_2 executeWithVerb(
            RequestParams params) throws com.meizu.cloud.pushsdk.e.c.a_2 {
        try {
            i_2.a_2 requestBuilder =
                    new i_2.a_2();
            requestBuilder.a(params.getUrl());
            applyHeaders(requestBuilder, params);

            // Method codes 0 to 5 follow the verb order in the comment above; any other value
            // makes no verb call at all.
            switch (params.method) {
                case 0:
                    requestBuilder.e();
                    break;
                case 1:
                    requestBuilder.b("POST", params.getBody());
                    break;
                case 2:
                    requestBuilder.b("PUT", params.getBody());
                    break;
                case 3:
                    requestBuilder.b("DELETE", params.getBody());
                    break;
                case 4:
                    // HEAD is given a null body, so getBody() is not called for it.
                    requestBuilder.b("HEAD", null);
                    break;
                case 5:
                    requestBuilder.b("PATCH", params.getBody());
                    break;
            }

            i_2 client =
                    requestBuilder.c();

            e_2 call = new e_2();
            params.client = call;
            return call.a(client);
        } catch (IOException e) {
            throw new com.meizu.cloud.pushsdk.e.c.a_2(e);
        }
    }

    /**
     * 带上传进度的 POST 请求：请求体包装为 {@link ProgressRequestBody}。
     */
    public static l_2 executeStreaming(
            RequestParams params) throws com.meizu.cloud.pushsdk.e.c.a_2 {
        try {
            i_2.a_2 requestBuilder =
                    new i_2.a_2();
            requestBuilder.a(params.getUrl());
            applyHeaders(requestBuilder, params);

            k_2 requestBody =
                    params.getRequestBody();
            // The body always goes out as POST. ProgressRequestBody wraps each sink it is given,
            // so written bytes reach a ProgressHandler, which calls the listener on the main
            // thread.
            k_2 wrapper =
                    new ProgressRequestBody(requestBody,
                            new RequestProgressListener(params));
            requestBuilder.b("POST", wrapper);

            i_2 client =
                    requestBuilder.c();

            e_2 call = new e_2();
            params.client = call;
            return call.a(client);
        } catch (IOException e) {
            throw new com.meizu.cloud.pushsdk.e.c.a_2(e);
        }
    }
}
