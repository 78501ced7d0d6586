/*
 * Performs one JSON POST to a fixed HTTPS query endpoint. The request is built with the WebView
 * cookie store's cookies for the endpoint's host, and the first Set-Cookie of the response is
 * written back to that store. The body is then read on status 200, or the Location header is
 * checked for the login path otherwise. Streams are closed before the result is returned or the
 * login exception is thrown. A single shared instance is exposed through a nested holder class.
 */
package app.support;

import android.webkit.CookieManager;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class SchemaQueryClient {
    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first accessed, and JVM class
     * initialisation makes that happen once.
     */
    public static final class InstanceHolder {
        public static final SchemaQueryClient INSTANCE = new SchemaQueryClient();
    }

    /**
     * Posts urlParams as the request body, sending the WebView cookies for the host. Returns the
     * decoded body on HTTP 200, throws IOException on a redirect to the login page and returns
     * null in every other case.
     */
    public final String querySchema(String urlParams) throws IOException {
        HttpsURLConnection conn = (HttpsURLConnection) new URL("https://schema.example/api/open/schemaQuery/query").openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        conn.setRequestProperty("origin", "https://schema.example");
        conn.setRequestProperty("referer", "https://schema.example");
        // The request carries whatever session the WebView currently holds for the host.
        conn.setRequestProperty("Cookie", CookieManager.getInstance().getCookie("https://schema.example"));
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // Redirects are not followed so that a 3xx Location header can be inspected for the login
        // page below.
        conn.setInstanceFollowRedirects(false);
        String result = null;
        boolean loginRequired = false;
        ByteArrayOutputStream bos = null;
        InputStream is = null;
        BufferedWriter out = null;
        try {
            // Getting the output stream opens the connection. The body is encoded with the
            // platform default charset, not necessarily the UTF-8 named in the header.
            out = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
            out.write(urlParams);
            out.flush();
            // Stores only the first value of the "Set-Cookie" header (in any case) back into the
            // WebView cookie store, so later calls send it.
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                String key = entry.getKey();
                String firstValue = entry.getValue().get(0);
                if ("set-cookie".equalsIgnoreCase(entry.getKey())) {
                    List<String> cookies = entry.getValue();
                    if (cookies.size() > 0) {
                        CookieManager.getInstance().setCookie("https://schema.example", cookies.get(0));
                        break;
                    }
                }
            }
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                bos = new ByteArrayOutputStream();
                byte[] temp = new byte[1024];
                int read;
                // Copies the body in 1024-byte chunks until read returns -1 at end of stream. The
                // string below is decoded with the platform default charset.
                while ((read = is.read(temp)) != -1) {
                    bos.write(temp, 0, read);
                }
                result = new String(bos.toByteArray());
            } else {
                String location = conn.getHeaderField("Location");
                // Both a relative and an absolute form of the login path are accepted as a login
                // redirect.
                if (location.startsWith("/login?") || location.startsWith("https://schema.example/login?")) {
                    loginRequired = true;
                }
            }
        } catch (Exception e3) {
            // Any failure while sending or reading is printed and swallowed, leaving result null
            // and loginRequired as set so far.
            e3.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        // Checked after cleanup so that the streams are closed before the exception leaves.
        if (loginRequired) {
            throw new IOException("no login");
        }
        return result;
    }
}
