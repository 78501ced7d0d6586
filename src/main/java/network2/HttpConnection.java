/*
 * Sends an HTTP request through HttpURLConnection, and puts the map given to setHeaders into the
 * URL's query string rather than into request headers. The caller sets the map first, because open
 * reads it when it builds the URL and the connection. setMethod, addHeader and writeBody act on
 * that connection, so they must follow open; connect, getStatusCode and readBody then carry out
 * the exchange. Until open sets the connection field, getHeaderFields returns null, getStatusCode
 * returns 0, readBody returns null and disconnect does nothing.
 */
package network2;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import network.NetConnection;
import util.StreamUtil;

/**
 * Http的网络请求实现。
 */
public final class HttpConnection implements NetConnection {
    public HttpURLConnection connection;
    public Map<String, String> headers;

    @Override
    public void writeBody(byte[] body) throws IOException {
        // getOutputStream needs doOutput, which setMethod turns on only for POST. The stream is
        // closed in finally even when the write fails.
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        try {
            out.write(body);
            out.flush();
        } finally {
            StreamUtil.close(out);
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        if (connection == null) {
            return null;
        }
        return connection.getHeaderFields();
    }

    @Override
    public void open(String url) throws IOException {
        String queryString = "";
        if (headers != null && !headers.isEmpty()) {
            // 将参数编码为查询串，跳过空键
            StringBuilder query = new StringBuilder(64);
            try {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() == null) {
                        continue;
                    }
                    // Keys and values are percent-encoded as UTF-8, and a null value becomes "k=".
                    // Only values have URLEncoder's "+" for a space turned into "%20", so {a:"1",
                    // b:"x y"} gives "a=1&b=x%20y". A literal "+" was already encoded as "%2B" and
                    // is left alone.
                    query.append(URLEncoder.encode(entry.getKey(), "utf-8"));
                    query.append("=");
                    query.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8")
                            .replace("+", "%20"));
                    query.append("&");
                }
                // Drops the "&" left after the last pair.
                query.deleteCharAt(query.length() - 1);
            } catch (UnsupportedEncodingException e) {
            }
            queryString = query.toString();
        }
        StringBuilder builder = new StringBuilder(url);
        // With no query the URL is used as given; otherwise a url "u" becomes "u?a=1&b=x%20y".
        if (!TextUtils.isEmpty(queryString)) {
            builder.append('?');
            builder.append(queryString);
        }
        connection = (HttpURLConnection) new URL(builder.toString()).openConnection();
        // Connect and read each time out after 5000 ms, and caching is turned off.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setUseCaches(false);
        connection.setDoInput(true);

    }

    @Override
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void connect() throws IOException {
        connection.connect();
    }

    @Override
    public void setMethod(String method) throws ProtocolException {
        // A null or empty method keeps the connection's default method, GET.
        if (TextUtils.isEmpty(method)) {
            return;
        }
        connection.setRequestMethod(method);
        if ("POST".equalsIgnoreCase(method)) {
            connection.setDoOutput(true);
        }
    }

    @Override
    public int getStatusCode() throws IOException {
        if (connection == null) {
            return 0;
        }
        return connection.getResponseCode();
    }

    @Override
    public String readBody() throws IOException {
        if (connection == null) {
            return null;
        }

        InputStream in = null;
        ByteArrayOutputStream out = null;
        // getInputStream throws IOException for error statuses, so a failed response surfaces as
        // an exception and not as a body. Bytes are gathered in 2048-byte chunks and decoded as
        // UTF-8.
        try {
            in = connection.getInputStream();
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), "utf-8");
        } finally {
            StreamUtil.close(in);
            StreamUtil.close(out);
        }
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public void addHeader(String name, String value) {
        // Requires open to have run, since connection is used directly.
        connection.addRequestProperty(name, value);
    }
}
