// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a request. f_3 is its kind (0 simple, 1 download, 2 upload), j_2 the kind of answer it wants; a() turns a
// response into that answer. Built with b.f; d() runs it at once and answers with text.
package com.meizu.cloud.pushsdk.e.b;

import android.graphics.BitmapFactory;

import com.meizu.cloud.pushsdk.e.d.k;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class b {
    public int f_3;
    public e j_2 = e.STRING;
    public final String url;
    public final String method;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public b(f<?> builder) {
        StringBuilder u = new StringBuilder(builder.url);
        boolean first = builder.url.indexOf('?') < 0;
        for (Map.Entry<String, String> q : builder.query.entrySet()) {
            u.append(first ? '?' : '&').append(android.net.Uri.encode(q.getKey())).append('=').append(android.net.Uri.encode(q.getValue()));
            first = false;
        }
        this.url = u.toString();
        this.method = "GET";
    }

    /** Turns a response into the answer this request wants. */
    public c<?> a(k response) {
        try {
            com.meizu.cloud.pushsdk.e.h.i source = ((com.meizu.cloud.pushsdk.e.d.e.a) response.e).b;
            switch (j_2) {
                case JSON_OBJECT:
                    return new c<>(new JSONObject(source.a()));
                case JSON_ARRAY:
                    return new c<>(new JSONArray(source.a()));
                case BITMAP:
                    return new c<>(BitmapFactory.decodeStream(source.d()));
                case PREFETCH:
                    return new c<>("prefetch");
                default:
                    return new c<>(source.a());
            }
        } catch (Exception e) {
            com.meizu.cloud.pushsdk.e.c.a_2 error = new com.meizu.cloud.pushsdk.e.c.a_2(e);
            error.a(0);
            error.b("parseError");
            return new c<>(error);
        }
    }

    /** Runs the request now and answers with the body text (or the error). */
    @SuppressWarnings("unchecked")
    public <T> c<T> d() {
        j_2 = e.STRING;
        k response = null;
        try {
            response = com.meizu.cloud.pushsdk.e.f.a_2.b(this);
            if (response.b >= 400) {
                com.meizu.cloud.pushsdk.e.c.a_2 error = new com.meizu.cloud.pushsdk.e.c.a_2(response);
                error.a(response.b);
                error.b("responseFromServerError");
                return new c<>(error);
            }
            return (c<T>) a(response);
        } catch (com.meizu.cloud.pushsdk.e.c.a_2 error) {
            error.b("connectionError");
            return new c<>(error);
        } finally {
            if (response != null) {
                try {
                    ((com.meizu.cloud.pushsdk.e.d.e.a) response.e).b.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }

    /** Builds a GET request: the URL and its query parameters (a). */
    public static class f<T> {
        final String url;
        final Map<String, String> query = new LinkedHashMap<>();

        public f(String url) {
            this.url = url;
        }

        public f<T> a(Map<String, String> params) {
            if (params != null) query.putAll(params);
            return this;
        }
    }
}
