/*
 * Sends a request through ANet's RequestFactory instead of HttpURLConnection. It builds a
 * NetRequest that collects the method, headers and body until connect hands it to
 * requestFactory.getConnection. open must run first, because it creates request and
 * requestFactory, and setMethod, addHeader and writeBody do nothing while request is null. The map
 * from setHeaders is read once in open and becomes the request headers. After connect, the
 * connection field backs the status, header and body reads; a RemoteException from it is either
 * wrapped in an IOException or swallowed.
 */
package network2;

import android.os.RemoteException;

import anet.channel.request.ByteArrayEntry;

import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.ParcelableInputStream;

import com.taobao.orange.b_2;

import app.callback.KeyValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import netclient.RequestFactory;
import netrequest.NameValuePair;
import netrequest.NetRequest;
import network.NetConnection;
import util.StreamUtil;

/**
 * 使用ANet作为网络请求实现。
 */
public final class RemoteConnection implements NetConnection {
    public NetRequest request;
    public RequestFactory requestFactory;
    public Connection connection;
    public Map<String, String> headers;

    @Override
    public void writeBody(byte[] body) throws IOException {
        if (request != null) {
            // The body is only stored on request; this method sends nothing itself.
            request.body = new ByteArrayEntry(body);
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        if (connection == null) {
            return null;
        }
        // A RemoteException gives null, the same result as before connect.
        try {
            return connection.i0();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void open(String url) throws IOException {
        // Each call to open replaces both request and requestFactory, so anything set on the
        // previous request is dropped.
        requestFactory = new RequestFactory(b_2.f);
        request = new NetRequest(url);
        request.charset = "utf-8";
        request.connectTimeout = 5000;
        request.readTimeout = 5000;
        // Every entry is copied into a new list assigned to request.headers, including an entry
        // with a null key or value.
        if (headers != null && !headers.isEmpty()) {
            ArrayList<KeyValuePair> pairs = new ArrayList<KeyValuePair>();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                pairs.add(new NameValuePair(entry.getKey(), entry.getValue()));
            }
            request.headers = pairs;
        }

    }

    @Override
    public void disconnect() {
        try {
            if (connection != null) {
                // A RemoteException from cancel is ignored, so disconnect never throws.
                connection.cancel();
            }
        } catch (RemoteException e) {
        }
    }

    @Override
    public void connect() throws IOException {
        connection = requestFactory.getConnection(request);
    }

    @Override
    public void setMethod(String method) throws ProtocolException {
        if (request != null) {
            request.method = method;
        }
    }

    @Override
    public int getStatusCode() throws IOException {
        if (connection == null) {
            return 0;
        }
        try {
            return connection.getStatusCode();
        } catch (RemoteException e) {
            // The RemoteException is wrapped so that callers only see the IOException this method
            // declares.
            throw new IOException(e);
        }
    }

    @Override
    public String readBody() throws IOException {
        if (connection == null) {
            return null;
        }
        ParcelableInputStream in = null;
        ByteArrayOutputStream out = null;
        // Bytes are gathered in 2048-byte chunks and decoded as UTF-8, and a RemoteException while
        // reading becomes an IOException.
        try {
            in = connection.s0();
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), "utf-8");
        } catch (RemoteException e) {
            throw new IOException(e);
        } finally {
            // A RemoteException from close is ignored, so out is still closed and the result or
            // the first exception still goes to the caller.
            if (in != null) {
                try {
                    in.close();
                } catch (RemoteException e) {
                }
            }
            StreamUtil.close(out);
        }
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public void addHeader(String name, String value) {
        if (request != null) {
            request.addHeader(name, value);
        }
    }
}
