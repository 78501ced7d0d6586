/*
 * Sends a schema string as the body of a POST to a fixed query endpoint and returns the response
 * body as text. It returns null when the status is not 200 or when sending or reading fails.
 * Cookies for the base URL come from the shared WebView CookieManager before sending, and the
 * first Set-Cookie value of the reply is stored back there, so this request shares a session with
 * web content in the app. A shared instance lives in a nested holder class.
 */
package com.alibaba.aes.autolog.util;

import android.webkit.CookieManager;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class AESHttp {
    public static class SingletonHolder {
        public static final AESHttp INSTANCE = new AESHttp();
    }

    /**
     * Exceptions from building the URL or setting up the connection propagate to the caller. Those
     * raised while sending or reading are printed, and the method returns null.
     */
    public final String request(String schema) throws IOException {
        String webUrl = "https://schema-service.example";
        URL requestMatchUrl = new URL(webUrl + "/api/open/schemaQuery/query");
        HttpsURLConnection conn = (HttpsURLConnection) requestMatchUrl.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        conn.setRequestProperty("origin", webUrl);
        conn.setRequestProperty("referer", webUrl);
        // Reuses whatever cookies the WebView holds for this host, so a login done in web content
        // also authenticates this request.
        String cookie = CookieManager.getInstance().getCookie(webUrl);
        conn.setRequestProperty("Cookie", cookie);
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // With redirects off, a redirect comes back as a non-200 code with a Location header,
        // which the else branch inspects.
        conn.setInstanceFollowRedirects(false);

        BufferedWriter bufferedWriter = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        String response = null;
        try {
            OutputStream outputStream2 = conn.getOutputStream();
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream2));
            bufferedWriter.write(schema);
            bufferedWriter.flush();

            // Calling getHeaderFields sends the request and waits for the reply headers. Only the
            // first value of the first Set-Cookie entry is stored, and then the loop stops.
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue().get(0);
                if ("set-cookie".equalsIgnoreCase(entry.getKey())) {
                    List<String> cookies = entry.getValue();
                    if (cookies.size() > 0) {
                        CookieManager.getInstance().setCookie(webUrl, cookies.get(0));
                        break;
                    }
                }
            }

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                // Copies the body in 1024-byte chunks until read returns -1 at end of stream, then
                // decodes it with the platform default charset.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                byte data[] = outputStream.toByteArray();
                response = new String(data);
            } else {
                // a redirect to the login page means the session cookie is missing or expired
                String locationUrl = conn.getHeaderField("Location");
                if (locationUrl.startsWith("/login?") || locationUrl.startsWith(webUrl + "/login?")) {
                    throw new IOException("no login");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed only if it was opened, so a failure before the body was read
            // leaves the reader-side fields null.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
