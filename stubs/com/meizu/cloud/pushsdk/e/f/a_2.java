// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): sends a request over HttpURLConnection and hands back the response with its body still open. a is for
// downloads, b for plain requests, c for uploads; all three send the request as it is.
package com.meizu.cloud.pushsdk.e.f;

import com.meizu.cloud.pushsdk.e.b.b;
import com.meizu.cloud.pushsdk.e.d.k;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class a_2 {
    public static k a(b request) throws com.meizu.cloud.pushsdk.e.c.a_2 { return send(request); }
    public static k b(b request) throws com.meizu.cloud.pushsdk.e.c.a_2 { return send(request); }
    public static k c(b request) throws com.meizu.cloud.pushsdk.e.c.a_2 { return send(request); }

    private static k send(b request) throws com.meizu.cloud.pushsdk.e.c.a_2 {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setRequestMethod(request.method);
            for (Map.Entry<String, String> h : request.headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) in = new java.io.ByteArrayInputStream(new byte[0]);
            return new k(code, conn.getHeaderFields(), new com.meizu.cloud.pushsdk.e.d.e.a(new com.meizu.cloud.pushsdk.e.h.i(in)));
        } catch (IOException e) {
            throw new com.meizu.cloud.pushsdk.e.c.a_2(e);
        }
    }
}
