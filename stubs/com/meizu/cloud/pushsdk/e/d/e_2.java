// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): the plain client: a(request) sends it over HttpURLConnection (a String, byte[] or k_2 body is written) and answers
// with the response, its body still open.
package com.meizu.cloud.pushsdk.e.d;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class e_2 {
    public l_2 a(i_2 request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.a).openConnection();
        conn.setRequestMethod(request.b);
        for (int i = 0; i + 1 < request.c.a.size(); i += 2) conn.addRequestProperty(request.c.a.get(i), request.c.a.get(i + 1));
        byte[] body = request.d instanceof byte[] ? (byte[]) request.d
                : request.d instanceof String ? ((String) request.d).getBytes(StandardCharsets.UTF_8) : null;
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        } else if (request.d instanceof k_2) {
            k_2 streamed = (k_2) request.d;
            if (streamed.f() != null) conn.setRequestProperty("Content-Type", streamed.f().toString());
            conn.setDoOutput(true);
            try (okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(conn.getOutputStream()))) {
                streamed.e(sink);
            }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        return new l_2(code, conn.getHeaderFields(), in != null ? in : new ByteArrayInputStream(new byte[0]));
    }
}
