/*
 * Performs HTTP GET requests for the DNS service and turns a successful reply into an
 * NAHttpEntity, or returns null on failure. httpRequestWithGet uses the request implementation
 * configured in the service options when there is one. Otherwise it falls back to httpRequest,
 * which opens an instrumented HttpURLConnection, applies the headers, the configured timeout and
 * the fixed service host, then reads the body of a 200 reply. Failures go to the
 * RequestStatusListener with the HTTP code, or with -1 and the exception text. getIpAddressString
 * is separate and reports the device's first non-loopback IPv4 address.
 */
package com.netease.httpdns.http;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.NAHttpEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * Sent as the Host header and used for the certificate check and SNI, whatever host or IP the
     * URL itself names.
     */
    public static final String HOST_ADDREESS = "httpdns.service.example";

    private static final String GET = "GET";
    private static final String POST = "POST";
    private static final String HTTPS = "https";

    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String JSON_HEADER = "application/json";

    private static final String HOST = "host";

    //http请求成功
    private static final int REQUEST_SUCCESS = 200;

    private static final int ERROR_CODE = -1;

    public static NAHttpEntity httpRequestWithGet(String requestUrl, Map<String, String> header, RequestStatusListener requestStatusListener) {
        NAHttpEntity waHttpEntity = null;
        IHttpRequest httpRequest = HttpDnsService.getInstance().getOptions().getHttpRequest();
        if (null != httpRequest) {
            waHttpEntity = httpRequest.doHttpWithGet(requestUrl, header);
            if (waHttpEntity != null) {
                // A configured implementation counts as failed on an empty body even with code
                // 200, and the listener then gets that code and a null message. If it returns a
                // null entity, the method returns null without notifying the listener.
                if (TextUtils.isEmpty(waHttpEntity.getResponse()) || REQUEST_SUCCESS != waHttpEntity.getResponseCode()) {
                    if (null != requestStatusListener) {
                        requestStatusListener.requestFailed(requestUrl, waHttpEntity.getResponseCode(), null);
                    }
                    waHttpEntity = null;
                }
            }
        } else {
            // Without a custom implementation, the built-in connection is used with no query or
            // body parameters.
            waHttpEntity = httpRequest(requestUrl, GET, null, null, header, requestStatusListener);
        }
        return waHttpEntity;
    }

    /**
     * Builds, sends and reads one request. An empty URL returns null at once and does not notify
     * the listener.
     */
    private static NAHttpEntity httpRequest(String requestUrl, String httpMethodGet, JSONObject postRequestParams, Map<String, String> requestParams, Map<String, String> header, RequestStatusListener requestStatusListener) {
        NAHttpEntity waHttpEntity = null;

        if (!TextUtils.isEmpty(requestUrl)) {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            try {
                String url = requestUrl;
                // This is called only with GET and null parameter maps, so neither parameter
                // branch runs. With a map, a GET would become url?a=1&b=2.
                if (isNeedUrlAppendParams(httpMethodGet) && isGetRequestParamLegal(requestParams)) {
                    url = getUrl(requestUrl, requestParams);
                }
                httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument( new URL(url).openConnection());
                httpURLConnection.setRequestMethod(httpMethodGet);
                if (null != header) {
                    Iterator<Map.Entry<String, String>> iterator = header.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                // The body branch needs the exact upper-case method POST, while GET matches in any
                // case. The body must be written before the response code is read, because reading
                // the code sends the request.
                if (isNeedRequestParams(httpMethodGet) && isPostRequestParamLegal(postRequestParams)) {
                    byte[] paramsData = postRequestParams.toString().getBytes();
                    httpURLConnection.addRequestProperty(HEADER_CONTENT_TYPE, JSON_HEADER);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setUseCaches(false);
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(paramsData);
                    outputStream.close();
                }
                DnsOptions dnsOptions = HttpDnsService.getInstance().getOptions();
                // Without options the timeout is 12000 ms, and that one value bounds both
                // connecting and each read.
                int httpTimeOut = dnsOptions == null ? 12000 : dnsOptions.getHttpTimeOut();
                httpURLConnection.setConnectTimeout(httpTimeOut);
                httpURLConnection.setReadTimeout(httpTimeOut);
                httpURLConnection.setUseCaches(false);

                // Host header, hostname check and SNI all use the service host
                httpURLConnection.setRequestProperty(HOST, HOST_ADDREESS);
                // The HTTPS setup is chosen by the text https anywhere in the URL. The verifier
                // and socket factory must be set before getResponseCode opens the connection.
                if (requestUrl.contains(HTTPS)) {
                    ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new TrustHostnameVerifier(HOST_ADDREESS));
                    ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(new SDKSNISocketFactory(HOST_ADDREESS));
                }
                // Any I/O failure while sending lands in the catch, which reports code -1.
                final int responseCode = httpURLConnection.getResponseCode();
                if (responseCode == REQUEST_SUCCESS) {
                    inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    final StringBuilder strResult = new StringBuilder();
                    String readLine = null;
                    // readLine drops line terminators, so a body with the lines a and b becomes
                    // ab.
                    while ((readLine = bufferedReader.readLine()) != null) {
                        strResult.append(readLine);
                    }
                    String response = strResult.toString();
                    waHttpEntity = new NAHttpEntity(requestUrl, response, responseCode);
                } else {
                    // Any non-200 code leaves the result null and is reported with a null message.
                    if (null != requestStatusListener) {
                        requestStatusListener.requestFailed(requestUrl, responseCode, null);
                    }
                }

            } catch (Exception e) {
                DNSLog.e("HttpRequestError : " + e.toString());
                if (null != requestStatusListener) {
                    requestStatusListener.requestFailed(requestUrl, ERROR_CODE, e.toString());
                }
            } finally {
                // Each close step has its own try, so a failed disconnect still lets the stream be
                // closed.
                if (null != httpURLConnection) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception e1) {
                        DNSLog.e("http connection close failed!");
                    }
                }

                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        DNSLog.e("http input stream close failed!");
                    }
                }
            }

        }
        return waHttpEntity;
    }


    /**
     * Walks the interfaces in enumeration order and returns the first non-loopback IPv4 address.
     * It returns an empty string if there is none or the interfaces cannot be listed.
     */
    public static String getIpAddressString() {
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    private static boolean isNeedRequestParams(String httpMethodGet) {
        return null != httpMethodGet && POST.equals(httpMethodGet);
    }

    private static boolean isNeedUrlAppendParams(String httpMethodGet) {
        return null != httpMethodGet && GET.equalsIgnoreCase(httpMethodGet);
    }

    /**
     * Appends each pair with a non-empty key and value as key=value&, then cuts the last
     * character. So {a=1} gives url?a=1, and a map with no usable pair gives just url. Values are
     * not URL-encoded.
     */
    private static String getUrl(String url, Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url).append("?");
        Iterator<String> strings = params.keySet().iterator();
        while (strings.hasNext()) {
            String key = strings.next();
            String value = params.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                stringBuilder.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    /**
     * True only for a non-null map with at least one entry; the JSON check below likewise needs at
     * least one key.
     */
    private static boolean isGetRequestParamLegal(Map<String, String> params) {
        return null != params && 0 != params.size();
    }

    private static boolean isPostRequestParamLegal(JSONObject params) {
        return null != params && 0 != params.length();
    }

}
