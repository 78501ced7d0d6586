/*
 * String and Uri helpers for building and inspecting URLs: adding a scheme, reading the host and
 * query values, stripping query strings or inserting parameters in front of any #fragment,
 * comparing endpoints, and matching a host against the tracking domain. Many methods hand back the
 * input unchanged on empty input or on a parse failure instead of throwing. Appending comes in
 * three forms: appendQuery adds a ready-made string, appendParams adds a map encoded through
 * buildQueryString, and mergeParams adds raw map values but skips names the query already has.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import app.collection.JsonUtils;
import app.track.DefaultTrackHandler;
import app.share.ErrorLogger;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class UrlUtils {

    public static String resolveUrl(String baseScheme, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            String str = null;
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    str = uri.getScheme();
                }
            }
            if (!TextUtils.isEmpty(str)) {
                return url;
            } else if (url.startsWith("//")) {
                return baseScheme + ":" + url;
            } else {
                return url.startsWith("://") ? baseScheme + url : baseScheme + "://" + url;
            }
        }
    }

    /**
     * Null gives null; otherwise it returns the Uri host, which is null for a relative or
     * scheme-less string such as "h/p".
     */
    public static String getHost2(String url) {
        String host = null;
        if (url == null) {
            return null;
        } else {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                host = uri.getHost();
            }

            return host;
        }
    }

    /**
     * Cuts at the first '?', so the fragment goes too: "a/b?x=1#f" becomes "a/b".
     */
    public static String stripQuery(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        } else {
            int index = url.indexOf("?");
            return index != -1 ? url.substring(0, index) : url;
        }
    }

    /**
     * The query is inserted before the fragment and is not encoded. For example, "p?a=1#top" plus
     * "b=2" gives "p?a=1&b=2#top". If either argument is blank, url is returned unchanged.
     */
    public static String appendQuery(String url, String queryString) {
        if (!StringUtils.isBlank(url) && !StringUtils.isBlank(queryString)) {
            StringBuilder stringBuilder = new StringBuilder();
            String url_ = null;

            // copy url without its fragment to stringBuilder
            if (url.contains("#")) {
                int part2Index = url.indexOf("#");
                url_ = url.substring(part2Index);
                stringBuilder.append(url.substring(0, part2Index));
            } else {
                stringBuilder.append(url);
            }

            if (stringBuilder.indexOf("?") != -1) {
                stringBuilder.append("&");
                stringBuilder.append(queryString);
            } else {
                stringBuilder.append("?");
                stringBuilder.append(queryString);
            }

            if (!TextUtils.isEmpty(url_)) {
                stringBuilder.append(url_);
            }

            return stringBuilder.toString();
        } else {
            return url;
        }
    }

    /**
     * An empty map returns url unchanged, while an empty url with a non-empty map gives null.
     * Values are URL-encoded through buildQueryString and placed in front of the fragment.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (!JsonUtils.isEmpty(params)) {
            if (StringUtils.isEmpty(url)) {
                return null;
            }

            int hashIndex = url.indexOf('#');
            String fragment = hashIndex >= 0 ? url.substring(hashIndex) : "";
            String baseUrl = hashIndex >= 0 ? url.substring(0, hashIndex) : url;
            if (baseUrl.indexOf('?') > 0) {
                return new StringBuilder(baseUrl).append("&").append(buildQueryString(params)).append(fragment).toString();
            }

            return new StringBuilder(baseUrl).append("?").append(buildQueryString(params)).append(fragment).toString();
        }

        return url;
    }

    /**
     * Encoded separators inside a value stay part of it. Any failure is logged and gives null.
     */
    public static String getQueryParam(String url, String query) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(query)) {
            try {
                Uri uri = Uri.parse(url);
                // Returns the decoded value of the first parameter with that name, or null if none
                // exists.
                return uri.getQueryParameter(query);
            } catch (Exception e) {
                ErrorLogger.logError(e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Values are appended raw, not encoded. If the url already has a query, only names it lacks
     * are added: "p?a=1#f" with {a:2, b:3} gives "p?a=1&b=3#f". Without a query, all entries are
     * joined in map iteration order.
     */
    public static String mergeParams(String url, Map<String, String> params) {
        if (!StringUtils.isBlank(url) && params != null && params.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            String part2String = null;
            if (url.contains("#")) {
                int part2Index = url.indexOf("#");

                // Take this opportunity to extract part2String
                part2String = url.substring(part2Index);

                // Copy url before part two to stringBuilder
                stringBuilder.append(url.substring(0, part2Index));
            } else {
                stringBuilder.append(url);
            }

            if (stringBuilder.indexOf("?") != -1) {
                Uri uri = Uri.parse(url);
                Set<String> existingParameters = uri.getQueryParameterNames();
                if (existingParameters != null && existingParameters.size() != 0) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        String paramName = entry.getKey();
                        if (!existingParameters.contains(paramName)) {
                            stringBuilder.append("&");
                            stringBuilder.append(paramName);
                            stringBuilder.append("=");
                            stringBuilder.append(entry.getValue());
                        }
                    }
                }
            } else {
                stringBuilder.append("?");
                boolean firstParam = true;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (firstParam) {
                        stringBuilder.append(entry.getKey());
                        stringBuilder.append("=");
                        stringBuilder.append(entry.getValue());
                        firstParam = false;
                        continue;
                    }

                    stringBuilder.append("&");
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append("=");
                    stringBuilder.append(entry.getValue());
                }
            }

            if (!TextUtils.isEmpty(part2String)) {
                stringBuilder.append(part2String);
            }

            return stringBuilder.toString();
        } else {
            return url;
        }
    }

    /**
     * Matches the host against DefaultTrackHandler.domain without regard to case, after dropping
     * one leading dot. With domain ".shop.net", "shop.net" and "m.shop.net" match, but
     * "myshop.net" does not, because a subdomain must end in "." plus the domain. A null host, an
     * empty domain or a parse exception gives false.
     */
    public static boolean isInternalHost(String url) {
        boolean internal = true;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String domain = DefaultTrackHandler.domain;
            if (host == null || TextUtils.isEmpty(domain)) {
                return false;
            }
            if (domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            host = host.toLowerCase(Locale.ROOT);
            domain = domain.toLowerCase(Locale.ROOT);
            if (!host.equals(domain) && !host.endsWith("." + domain)) {
                internal = false;
            }

            return internal;
        } catch (Exception e) {
            ErrorLogger.logWarning(e);
            return false;
        }
    }

    public static boolean isSameEndpoint(String url1, String url2) {
        if (!StringUtils.isBlank(url1) && !StringUtils.isBlank(url2)) {
            Uri uri1 = null;
            Uri uri2 = null;
            String host1 = null;
            String path1 = null;
            String host2 = null;
            String path2 = null;

            try {
                uri1 = Uri.parse(url1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                uri2 = Uri.parse(url2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (uri1 != null && uri2 != null) {
                host1 = uri1.getHost();
                path1 = uri1.getPath();
                host2 = uri2.getHost();
                path2 = uri2.getPath();
                return StringUtils.isEqual(host1, host2) && StringUtils.isEqual(path1, path2);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Trims whitespace first, then strips repeated trailing "%20": "a%20%20 " becomes "a". Only
     * the end of the string is affected.
     */
    public static String trimTrailingSpaces(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            } else {
                for (url = url.trim(); url.endsWith("%20"); url = url.substring(0, url.length() - "%20".length())) ;
                return url;
            }
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Null or empty maps give null, and null keys are skipped. A null value still yields "key=".
     * Values go through URLEncoder, so {a:"x y", b:null} gives "a=x+y&b=". The final '&' is cut
     * off, and a map whose only key is null gives "".
     */
    public static String buildQueryString(Map<String, String> params) {
        String query = null;
        if (params != null && !params.isEmpty()) {
            StringBuilder buf = new StringBuilder();

            for (String key : params.keySet()) {
                if (key != null) {
                    String value = params.get(key);
                    buf.append(key).append("=");
                    if (value != null) {
                        try {
                            buf.append(URLEncoder.encode(value, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            buf.append("");
                        }
                    }
                    buf.append("&");
                }
            }

            if (buf.length() > 0) {
                query = buf.substring(0, buf.length() - 1);
            } else {
                query = buf.toString();
            }
        }

        return query;
    }

    public static String fixScheme(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme.equals("quanoto") || scheme.equals("kaolashare")) {
                url = "http" + url.substring(scheme.length());
            }

            return url;
        } catch (Exception e) {
            return url;
        }
    }

    public static String toHttpUrl(String url) {
        return resolveUrl("http", url);
    }

    /**
     * Relies on java.net.URL, which also rejects protocols it has no handler for.
     */
    public static boolean isValidUrl(String url) {
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

}
