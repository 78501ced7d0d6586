/*
 * Gathers unrelated static helpers that other parts of the program call directly. The largest
 * group runs HTTP exchanges over HttpURLConnection. connectImpl loops over redirects, using
 * getConnection to build each connection, postData to send the body and parseBody to read the
 * response. onException turns each failure into a negative code reported to a RequestCb.
 * buildParamMap prepares and signs dispatch request parameters, while other groups copy, read,
 * write, unzip and delete files, keep cache index records (refreshFileInfo writes what getFileInfo
 * parses), capture and save images, filter WebView URLs and support logback configuration. The
 * static ABI fields are caches that isArchContains fills lazily.
 */
package android.support.v4.media.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.cache.WVFileInfo;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.config.WVUrlMatchUtils;
import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.ConnectManager$1;
import android.taobao.windvane.connect.api.ApiRequest;
import android.taobao.windvane.connect.api.IApiAdapter;
import android.taobao.windvane.file.NotEnoughSpace;
import android.taobao.windvane.runtimepermission.PermissionProposer$PermissionRequestTask;
import android.taobao.windvane.thread.WVThreadPool;
import android.taobao.windvane.util.ImageTool$1;
import android.taobao.windvane.util.ImageTool$ImageSaveCallback;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVURLFilter$1;
import android.taobao.windvane.webview.WVURLFilter$2;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Base64;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import anet.channel.AwcnConfig;
import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.RequestCb;
import anet.channel.Session;
import anet.channel.SessionCenter$1;
import anet.channel.appmonitor.AppMonitor;
import anet.channel.bytes.ByteArray;
import anet.channel.bytes.ByteArrayPool;
import anet.channel.entity.ConnInfo;
import anet.channel.entity.ConnType;
import anet.channel.fulltrace.AnalysisFactory;
import anet.channel.request.BodyEntry;
import anet.channel.request.Request;
import anet.channel.session.HttpConnector$1;
import anet.channel.session.HttpConnector$Response;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.status.NetworkStatusHelper;
import anet.channel.status.NetworkStatusMonitor;
import anet.channel.strategy.IConnStrategy;
import anet.channel.strategy.SchemeGuesser;
import anet.channel.strategy.StrategyCenter;
import anet.channel.strategy.dispatch.AmdcRuntimeInfo;
import anet.channel.strategy.dispatch.IAmdcSign;
import anet.channel.util.ALog;
import anet.channel.util.ByteCounterInputStream;
import anet.channel.util.ErrorConstant;
import anet.channel.util.HttpUrl;
import anet.channel.util.Inet64Util;
import anet.channel.util.StringUtils;

import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.StackTraceElementProxy;
import ch.qos.logback.core.AppenderBase;
import ch.qos.logback.core.UnsynchronizedAppenderBase;
import ch.qos.logback.core.joran.action.ActionUtil$Scope;
import ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry;
import ch.qos.logback.core.joran.spi.InterpretationContext;
import ch.qos.logback.core.joran.util.PropertyDescriptor;
import ch.qos.logback.core.net.ssl.KeyManagerFactoryFactoryBean;
import ch.qos.logback.core.net.ssl.KeyStoreFactoryBean;
import ch.qos.logback.core.net.ssl.SSLComponent;
import ch.qos.logback.core.net.ssl.SSLConfiguration;
import ch.qos.logback.core.net.ssl.SSLParametersConfiguration;
import ch.qos.logback.core.net.ssl.SecureRandomFactoryBean;
import ch.qos.logback.core.net.ssl.TrustManagerFactoryFactoryBean;
import ch.qos.logback.core.pattern.CompositeConverter;
import ch.qos.logback.core.pattern.Converter;
import ch.qos.logback.core.pattern.DynamicConverter;
import ch.qos.logback.core.rolling.RolloverFailure;
import ch.qos.logback.core.util.OptionHelper;

import com.taobao.monitor.terminator.ApmGodEye;
import com.uc.crashsdk.export.CrashApi;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Annotated for API level 21 and up; is64Bit reads Build.SUPPORTED_ABIS directly, which that level
 * provides.
 */
@RequiresApi(21)
public class PlaybackStateCompatApi21 {
    /**
     * sAbi, sArch, sSupportedABIs, sCpuAbi and sAbiList are lazily filled caches for
     * isArchContains; each stays null until its first successful lookup, and a lookup that yields
     * null is tried again on the next call.
     */
    public static String sAbi;
    public static String[] sAbiList;
    public static String sArch;
    public static String sAuthority;
    public static String sCpuAbi;
    public static PermissionProposer$PermissionRequestTask sCurrentPermissionRequestTask;
    public static String[] sSupportedABIs;

    /**
     * Tells the logback configurator which class to create when a nested element appears without
     * an explicit class attribute. A layout or encoder inside either appender base gets a
     * pattern-based implementation, and each SSL sub-element maps to its configuration or factory
     * bean class, with keyStore and trustStore sharing KeyStoreFactoryBean. Changing a mapping
     * changes how existing configuration files are read.
     */
    public static void addDefaultNestedComponentRegistryRules(DefaultNestedComponentRegistry registry) {
        registry.add(AppenderBase.class, "layout", PatternLayout.class);
        registry.add(UnsynchronizedAppenderBase.class, "layout", PatternLayout.class);
        registry.add(AppenderBase.class, "encoder", PatternLayoutEncoder.class);
        registry.add(UnsynchronizedAppenderBase.class, "encoder", PatternLayoutEncoder.class);
        registry.add(SSLComponent.class, "ssl", SSLConfiguration.class);
        registry.add(SSLConfiguration.class, "parameters", SSLParametersConfiguration.class);
        registry.add(SSLConfiguration.class, "keyStore", KeyStoreFactoryBean.class);
        registry.add(SSLConfiguration.class, "trustStore", KeyStoreFactoryBean.class);
        registry.add(SSLConfiguration.class, "keyManagerFactory", KeyManagerFactoryFactoryBean.class);
        registry.add(SSLConfiguration.class, "trustManagerFactory", TrustManagerFactoryFactoryBean.class);
        registry.add(SSLConfiguration.class, "secureRandom", SecureRandomFactoryBean.class);
    }

    /**
     * Encodes the bitmap as a full-quality JPEG and returns it as Base64 text with flag 0,
     * Android's default mode, which wraps lines. Closing a ByteArrayOutputStream has no effect, so
     * toByteArray still works after the close on the line before. A null bitmap or a write failure
     * gives null.
     */
    public static String bitmapToBase64(final Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            if (bitmap != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                result = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                } catch (Exception ex2) {
                }
            }
        }
        return result;
    }

    /**
     * Fills the caller's map with dispatch request parameters, signs them and returns the same
     * map, or null. It needs a sign object with a non-empty appkey and a connected network,
     * otherwise it logs and returns null before touching the map. The caller must have stored a
     * Set<String> of host names under "hosts"; it is removed and joined with single spaces into
     * "domain", so {a.com, b.com} gives "a.com b.com" in the set's iteration order. When the
     * signature is null or empty the result is null, although the map already holds every unsigned
     * parameter by then.
     */
    public static Map buildParamMap(final Map<String, Object> map) {
        final IAmdcSign iSign = AmdcRuntimeInfo.iSign;
        if (iSign != null && !TextUtils.isEmpty(((SessionCenter$1) iSign).val$appkey)) {
            final SessionCenter$1 amdcSign = (SessionCenter$1) iSign;
            final NetworkStatusHelper.NetworkStatus status = NetworkStatusHelper.getStatus();
            if (!NetworkStatusHelper.isConnected()) {
                ALog.e("amdc.DispatchParamBuilder", "no network, don't send amdc request", null, new Object[0]);
                return null;
            }
            // The protocol version sent as "v" is 6.0 when strategy upgrade is enabled, else 5.2,
            // or 5.1 when degraded. The degraded flag also decides below whether runtime params
            // are nested as JSON and whether five more values join the signed text.
            final boolean amdcVersionDegraded = AwcnConfig.isAMDCVersionDegraded;
            String s;
            if (AwcnConfig.isStrategyUpgradeEnable) {
                s = "6.0";
            } else {
                s = "5.2";
                if (amdcVersionDegraded) {
                    s = "5.1";
                }
            }
            final String s2 = "";
            map.put("appkey", amdcSign.val$appkey);
            map.put("v", s);
            map.put("platform", "android");
            map.put("platformVersion", Build.VERSION.RELEASE);
            if (!TextUtils.isEmpty(GlobalAppRuntimeInfo.userId)) {
                map.put("sid", GlobalAppRuntimeInfo.userId);
            }
            if (!TextUtils.isEmpty(GlobalAppRuntimeInfo.getUtdid())) {
                map.put("deviceId", GlobalAppRuntimeInfo.getUtdid());
            }
            map.put("netType", status.toString());
            // bssid is sent only on Wi-Fi; on other networks it is absent and contributes an empty
            // field to the signed text.
            if (status.isWifi()) {
                map.put("bssid", NetworkStatusMonitor.bssid);
            }
            map.put("carrier", NetworkStatusMonitor.carrier);
            map.put("mnc", NetworkStatusMonitor.simOp);
            map.put("lat", String.valueOf(AmdcRuntimeInfo.latitude));
            map.put("lng", String.valueOf(AmdcRuntimeInfo.longitude));
            // Normally the runtime params are packed into one JSON string under "other", which is
            // left out when there are none. In degraded mode they are merged as top-level entries
            // instead, so any key they hold becomes a parameter and can overwrite a value set
            // above.
            if (!amdcVersionDegraded) {
                try {
                    final JSONObject jsonObject = new JSONObject();
                    for (final Map.Entry<String, String> entry : AmdcRuntimeInfo.getParams().entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                    if (jsonObject.length() > 0) {
                        map.put("other", jsonObject.toString());
                    }
                } catch (Exception ex) {
                    ALog.e("amdc.DispatchParamBuilder", "other set error.", null, new Object[0]);
                }
            } else {
                map.putAll(AmdcRuntimeInfo.getParams());
            }
            map.put("channel", AmdcRuntimeInfo.appChannel);
            map.put("appName", AmdcRuntimeInfo.appName);
            map.put("appVersion", AmdcRuntimeInfo.appVersion);
            // The stack type is mapped to the value sent: 2 stays 2, 3 becomes 1, and every other
            // value becomes 4.
            final int stackType = Inet64Util.getStackType();
            map.put("stackType", Integer.toString(stackType != 2 ? stackType != 3 ? 4 : 1 : 2));
            // Relies on the caller having stored a set under "hosts". Each host is followed by a
            // space, and the last one is deleted below.
            final Set<String> set = (Set<String>) map.remove("hosts");
            final StringBuilder sb = new StringBuilder();
            final Iterator<String> iterator3 = set.iterator();
            while (iterator3.hasNext()) {
                sb.append(iterator3.next());
                sb.append(' ');
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            map.put("domain", sb.toString());
            if (!TextUtils.isEmpty(s2)) {
                map.put("abStrategy", s2);
            }
            if (amdcSign.val$iSecurity.isSecOff()) {
                s = "noSec";
            } else {
                s = "sec";
            }
            map.put("signType", s);
            // t is the current time in milliseconds and is one of the signed fields, so two calls
            // rarely produce the same signature.
            map.put("t", String.valueOf(System.currentTimeMillis()));
            // Text to sign: the parameter values in a fixed order, joined by '&'
            final StringBuilder sb2 = new StringBuilder(128);
            // Each field is read back from the map, and a missing one becomes an empty string so
            // every separator stays in place: with no bssid the text holds "&&" at that spot. Keys
            // such as machine, preIp and cv are never set in this method and contribute whatever
            // the map already holds, or nothing.
            final String s4 = (String) map.get("appkey");
            String s5 = s4;
            if (s4 == null) {
                s5 = "";
            }
            sb2.append(s5);
            sb2.append("&");
            final String s6 = (String) map.get("domain");
            String s7 = s6;
            if (s6 == null) {
                s7 = "";
            }
            sb2.append(s7);
            sb2.append("&");
            final String s8 = (String) map.get("appName");
            String s9 = s8;
            if (s8 == null) {
                s9 = "";
            }
            sb2.append(s9);
            sb2.append("&");
            final String s10 = (String) map.get("appVersion");
            String s11 = s10;
            if (s10 == null) {
                s11 = "";
            }
            sb2.append(s11);
            sb2.append("&");
            final String s12 = (String) map.get("bssid");
            String s13 = s12;
            if (s12 == null) {
                s13 = "";
            }
            sb2.append(s13);
            sb2.append("&");
            final String s14 = (String) map.get("channel");
            String s15 = s14;
            if (s14 == null) {
                s15 = "";
            }
            sb2.append(s15);
            sb2.append("&");
            final String s16 = (String) map.get("deviceId");
            String s17 = s16;
            if (s16 == null) {
                s17 = "";
            }
            sb2.append(s17);
            sb2.append("&");
            final String s18 = (String) map.get("lat");
            String s19 = s18;
            if (s18 == null) {
                s19 = "";
            }
            sb2.append(s19);
            sb2.append("&");
            final String s20 = (String) map.get("lng");
            String s21 = s20;
            if (s20 == null) {
                s21 = "";
            }
            sb2.append(s21);
            sb2.append("&");
            final String s22 = (String) map.get("machine");
            String s23 = s22;
            if (s22 == null) {
                s23 = "";
            }
            sb2.append(s23);
            sb2.append("&");
            final String s24 = (String) map.get("netType");
            String s25 = s24;
            if (s24 == null) {
                s25 = "";
            }
            sb2.append(s25);
            sb2.append("&");
            final String s26 = (String) map.get("other");
            String s27 = s26;
            if (s26 == null) {
                s27 = "";
            }
            sb2.append(s27);
            sb2.append("&");
            final String s28 = (String) map.get("platform");
            String s29 = s28;
            if (s28 == null) {
                s29 = "";
            }
            sb2.append(s29);
            sb2.append("&");
            final String s30 = (String) map.get("platformVersion");
            String s31 = s30;
            if (s30 == null) {
                s31 = "";
            }
            sb2.append(s31);
            sb2.append("&");
            final String s32 = (String) map.get("preIp");
            String s33 = s32;
            if (s32 == null) {
                s33 = "";
            }
            sb2.append(s33);
            sb2.append("&");
            final String s34 = (String) map.get("sid");
            String s35 = s34;
            if (s34 == null) {
                s35 = "";
            }
            sb2.append(s35);
            sb2.append("&");
            final String s36 = (String) map.get("t");
            String s37 = s36;
            if (s36 == null) {
                s37 = "";
            }
            sb2.append(s37);
            sb2.append("&");
            final String s38 = (String) map.get("v");
            String s39 = s38;
            if (s38 == null) {
                s39 = "";
            }
            sb2.append(s39);
            sb2.append("&");
            final String s40 = (String) map.get("signType");
            String s41 = s40;
            if (s40 == null) {
                s41 = "";
            }
            sb2.append(s41);
            // Only outside degraded mode are five more fields signed. In degraded mode carrier,
            // mnc and stackType are still sent, but the signature does not cover them.
            if (!amdcVersionDegraded) {
                sb2.append("&");
                final String s42 = (String) map.get("cv");
                String s43 = s42;
                if (s42 == null) {
                    s43 = "";
                }
                sb2.append(s43);
                sb2.append("&");
                final String s44 = (String) map.get("carrier");
                String s45 = s44;
                if (s44 == null) {
                    s45 = "";
                }
                sb2.append(s45);
                sb2.append("&");
                final String s46 = (String) map.get("mnc");
                String s47 = s46;
                if (s46 == null) {
                    s47 = "";
                }
                sb2.append(s47);
                sb2.append("&");
                final String s48 = (String) map.get("stackType");
                String s49 = s48;
                if (s48 == null) {
                    s49 = "";
                }
                sb2.append(s49);
                sb2.append("&");
                final String s50 = (String) map.get("abStrategy");
                String s51 = s50;
                if (s50 == null) {
                    s51 = "";
                }
                sb2.append(s51);
            }
            String sign;
            // Signs with HMAC_SHA1 keyed by the appkey through the security component. Any
            // exception is logged and treated like an empty result, so the whole call returns
            // null.
            try {
                sign = amdcSign.val$iSecurity.sign(amdcSign.this$0.context, "HMAC_SHA1", amdcSign.val$appkey,
                        sb2.toString());
            } catch (Exception ex2) {
                ALog.e("amdc.DispatchParamBuilder", "get sign failed", null, ex2, new Object[0]);
                sign = null;
            }
            if (TextUtils.isEmpty(sign)) {
                return null;
            }
            map.put("sign", sign);
            // sign and networkId are added after signing, so neither is part of the signed text.
            map.put("networkId", NetworkStatusHelper.getUniqueId(status));
            return map;
        } else {
            ALog.e("amdc.DispatchParamBuilder", "amdc sign is null or appkey is empty", null, new Object[0]);
            return null;
        }
    }

    /**
     * Creates a permission request task that holds the context and the permission list. It neither
     * starts the task nor stores it in sCurrentPermissionRequestTask. A null context or a null or
     * empty array throws NullPointerException, and the method is synchronized on the class.
     */
    public static synchronized PermissionProposer$PermissionRequestTask buildPermissionTask(final Context context, final String[] array) {
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        if (array == null || array.length == 0) {
            throw new NullPointerException("permissions can not be null");
        }
        final PermissionProposer$PermissionRequestTask permissionRequestTask = new PermissionProposer$PermissionRequestTask();
        permissionRequestTask.context = context;
        permissionRequestTask.permissions = array;
        return permissionRequestTask;
    }

    /**
     * Captures the activity's decor view through its drawing cache and stores it as a JPEG in the
     * cache. When b2 is true it first shrinks the image so the long side fits n and the short side
     * fits n2, and when b is true it also saves it to the device gallery. Returns the timestamp
     * from saveBitmapToCache that names the cached file, or 0 when that write failed. The gallery
     * result is ignored, and a view that yields no bitmap throws.
     */
    public static long captureByActivty(final Activity activity, final boolean b, final long n, final long n2, final boolean b2) throws IOException {
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap drawingCache = activity.getWindow().getDecorView().getDrawingCache();
        if (drawingCache == null) {
            throw new RuntimeException("can't get bitmap from the view");
        }
        WVCacheManager.getInstance().getCacheDir(true);
        if (b2) {
            drawingCache = zoomBitmap(drawingCache, n, n2);
        }
        final long saveBitmapToCache = saveBitmapToCache(drawingCache);
        if (b) {
            saveImage(activity, drawingCache);
        }
        return saveBitmapToCache;
    }

    public static boolean checkHostValidAndNotIp(final String s) {
        if (TextUtils.isEmpty((CharSequence) s)) {
            return false;
        }
        final char[] charArray = s.toCharArray();
        if (charArray.length <= 0 || charArray.length > 255) {
            return false;
        }
        int n = 0;
        for (int i = 0; i < charArray.length; ++i) {
            if ((charArray[i] < 'A' || charArray[i] > 'Z') && (charArray[i] < 'a' || charArray[i] > 'z') && charArray[i] != '*') {
                if ((charArray[i] < '0' || charArray[i] > '9') && charArray[i] != '.' && charArray[i] != '-') {
                    return false;
                }
            } else {
                n = 1;
            }
        }
        return n != 0;
    }

    /**
     * A response is followed as a redirect only when the request allows it, the code is 3xx but
     * not 304, and fewer than 10 redirects have been taken. A 302 at redirectTimes 9 is followed;
     * the next one, at 10, is not.
     */
    public static boolean checkRedirect(final Request request, final int n) {
        return request.isRedirectEnable && n >= 300 && n < 400 && n != 304 && request.redirectTimes < 10;
    }

    /**
     * Copies the map with a fresh ArrayList for each key, so later edits to the copy do not reach
     * the connection's own header lists. Null stays null, and an empty map returns the shared
     * immutable empty map, which cannot be modified.
     */
    public static Map<String, List<String>> cloneMap(final Map<String, List<String>> map) {
        if (map == null) {
            return null;
        }
        if (map.isEmpty()) {
            return Collections.EMPTY_MAP;
        }
        final HashMap<String, List<String>> hashMap = new HashMap<String, List<String>>(map.size());
        for (final Map.Entry<String, List<String>> entry : map.entrySet()) {
            hashMap.put(entry.getKey(), new ArrayList<String>((Collection<? extends String>) entry.getValue()));
        }
        return hashMap;
    }

    /**
     * Closes quietly: null is ignored and a failing close is only printed. This lets finally
     * blocks call it on streams that may never have been opened.
     */
    public static void close(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs a blocking HTTP exchange over HttpURLConnection, fills the returned response and
     * reports through requestCb. Redirects are followed here by rebuilding the request, since
     * getConnection turns automatic following off. On a failure, onException stores a negative
     * code as response.httpCode and calls onFinish with it. A null request or URL gets only
     * onFinish with -102. b is passed to getConnection, which then prefers the cellular network.
     */
    public static HttpConnector$Response connectImpl(final Request request, final RequestCb requestCb, final boolean b) {
        final HttpConnector$Response response = new HttpConnector$Response();
        if (request != null && request.getUrl() != null) {
            Request currentRequest = request;
            HttpURLConnection connection = null;
            // Each pass handles one request; a followed redirect starts the next pass
            while (true) {
                // Checked on every pass, so a network loss between redirects ends the exchange
                // with -200.
                if (!NetworkStatusHelper.isConnected()) {
                    onException(currentRequest, response, requestCb, -200, null);
                    return response;
                }
                // Failures inside are caught below and mapped to fixed codes: -405 unknown host,
                // -401 socket timeout, -400 connect timeout, -406 connect failure, -402 SSL, -204
                // cancel, -404 other IO, -403 when the message contains "not verified", and -101
                // for anything else. The specific IOException subclasses have to stay above the
                // IOException clause, or Java rejects the catch order.
                try {
                    connection = getConnection(currentRequest, b);
                    if (ALog.isPrintLog(2)) {
                        ALog.i("awcn.HttpConnector", "", currentRequest.getSeq(), "request URL", connection.getURL().toString());
                        ALog.i("awcn.HttpConnector", "", currentRequest.getSeq(), "request Method", connection.getRequestMethod());
                        ALog.i("awcn.HttpConnector", "", currentRequest.getSeq(), "request headers", connection.getRequestProperties().toString());
                    }
                    // Header size is estimated from the string form of the request property map,
                    // and the same estimate is stored as both the deflated and the inflated size.
                    final RequestStatistic rs = currentRequest.rs;
                    final int length = connection.getRequestProperties().toString().length();
                    rs.reqHeadDeflateSize = length;
                    rs.reqHeadInflateSize = rs.reqHeadDeflateSize;
                    currentRequest.rs.sendStart = System.currentTimeMillis();
                    AnalysisFactory.getV3Instance().log(currentRequest.rs.span, "netReqSendStart", "type=HttpURLConnection");
                    // processTime spans from the statistic's start until sending begins.
                    currentRequest.rs.processTime = currentRequest.rs.sendStart - currentRequest.rs.start;
                    connection.connect();
                    // The body is written after connect(). postData logs write errors instead of
                    // throwing them, so the exchange goes on to getResponseCode.
                    postData(connection, currentRequest);
                    currentRequest.rs.sendEnd = System.currentTimeMillis();
                    currentRequest.rs.sendDataTime = currentRequest.rs.sendEnd - currentRequest.rs.sendStart;
                    response.httpCode = connection.getResponseCode();
                    response.header = cloneMap(connection.getHeaderFields());
                    ALog.i("awcn.HttpConnector", "", currentRequest.getSeq(), "response code", response.httpCode);
                    ALog.i("awcn.HttpConnector", "", currentRequest.getSeq(), "response headers", response.header);
                    // On a followed redirect the next request is a GET without body, with the
                    // redirect count raised by one, and the old request's SSL socket factory and
                    // hostname verifier are not carried over. The continue leaves the try, so the
                    // finally block disconnects the old connection before the next pass.
                    if (checkRedirect(currentRequest, response.httpCode)) {
                        final String singleHeaderFieldByKey = getSingleHeaderFieldByKey(response.header, "Location");
                        if (singleHeaderFieldByKey != null) {
                            final HttpUrl parse = HttpUrl.parse(singleHeaderFieldByKey);
                            if (parse != null) {
                                ALog.i("awcn.HttpConnector", "redirect", currentRequest.getSeq(), "to url", parse.toString());
                                final Request.Builder builder = currentRequest.newBuilder();
                                builder.setMethod("GET");
                                builder.setBody(null);
                                builder.setUrl(parse);
                                builder.setRedirectTimes(currentRequest.getRedirectTimes() + 1);
                                builder.setSslSocketFactory(null);
                                builder.setHostnameVerifier(null);
                                currentRequest = builder.build();
                                currentRequest.rs.recordRedirect(response.httpCode, parse.simpleUrlString());
                                currentRequest.rs.locationUrl = singleHeaderFieldByKey;
                                continue;
                            }
                            // A redirect whose Location is missing or cannot be parsed falls
                            // through here and is handled as the final response.
                            ALog.e("awcn.HttpConnector", "redirect url is invalid!", currentRequest.getSeq(), "redirect url", singleHeaderFieldByKey);
                        }
                    }
                    currentRequest.rs.contentEncoding = getSingleHeaderFieldByKey(response.header, "Content-Encoding");
                    currentRequest.rs.contentType = getSingleHeaderFieldByKey(response.header, "Content-Type");
                    // A body is read unless the method is HEAD or the code is 304, 204 or 1xx. A
                    // 200 GET reads it, while a 204 goes straight to onResponseCode.
                    if (!"HEAD".equals(currentRequest.getMethod()) && response.httpCode != 304 && response.httpCode != 204 && (response.httpCode < 100 || response.httpCode >= 200)) {
                        currentRequest.rs.contentLength = (response.contentLength = parseContentLength(response.header));
                        // parseBody unpacks gzip, so Content-Encoding and Content-Length are
                        // removed from the headers given to the callback; they would describe the
                        // compressed bytes, not the data it receives.
                        if (response.isGZip = "gzip".equalsIgnoreCase(currentRequest.rs.contentEncoding)) {
                            response.header.remove("Content-Encoding");
                            response.header.remove("Content-Length");
                        }
                        if (requestCb != null) {
                            requestCb.onResponseCode(response.httpCode, response.header);
                        }
                        currentRequest.rs.rspStart = System.currentTimeMillis();
                        parseBody(connection, currentRequest, response, requestCb);
                        // parseBody reports a missing stream through onException, which sets a
                        // negative httpCode and has already called onFinish. Returning here stops
                        // the success bookkeeping and a second onFinish.
                        if (response.httpCode < 0) {
                            return response;
                        }
                    } else {
                        if (requestCb != null) {
                            requestCb.onResponseCode(response.httpCode, response.header);
                        }
                        currentRequest.rs.rspStart = System.currentTimeMillis();
                    }
                    currentRequest.rs.firstDataTime = currentRequest.rs.rspStart - currentRequest.rs.sendEnd;
                    final RequestStatistic rs2 = currentRequest.rs;
                    final int length2 = response.header.toString().length();
                    rs2.rspHeadDeflateSize = length2;
                    rs2.rspHeadInflateSize = rs2.rspHeadDeflateSize;
                    // The isDone flag guards the statistic, so one that is already finished keeps
                    // its values.
                    if (!currentRequest.rs.isDone.get()) {
                        currentRequest.rs.ret = 1;
                        currentRequest.rs.statusCode = response.httpCode;
                        currentRequest.rs.msg = "SUCCESS";
                        currentRequest.rs.rspEnd = System.currentTimeMillis();
                        AnalysisFactory.getV3Instance().log(currentRequest.rs.span, "netRspRecvEnd", null);
                    }
                    if (requestCb != null) {
                        requestCb.onFinish(response.httpCode, "SUCCESS", currentRequest.rs);
                    }
                    return response;
                } catch (UnknownHostException e) {
                    onException(currentRequest, response, requestCb, -405, e);
                    ALog.e("awcn.HttpConnector", "Unknown Host Exception", currentRequest.getSeq(), "host", currentRequest.getHost(), e);
                    NetworkStatusHelper.printNetworkDetail();
                } catch (SocketTimeoutException e) {
                    onException(currentRequest, response, requestCb, -401, e);
                    ALog.e("awcn.HttpConnector", "HTTP Socket Timeout", currentRequest.getSeq(), e, new Object[0]);
                    NetworkStatusHelper.printNetworkDetail();
                } catch (ConnectTimeoutException e) {
                    onException(currentRequest, response, requestCb, -400, e);
                    ALog.e("awcn.HttpConnector", "HTTP Connect Timeout", currentRequest.getSeq(), e, new Object[0]);
                    NetworkStatusHelper.printNetworkDetail();
                } catch (ConnectException e) {
                    onException(currentRequest, response, requestCb, -406, e);
                    ALog.e("awcn.HttpConnector", "HTTP Connect Exception", currentRequest.getSeq(), e, new Object[0]);
                    NetworkStatusHelper.printNetworkDetail();
                } catch (SSLHandshakeException e) {
                    // SSL failures are also reported to SchemeGuesser for the host, and the socket
                    // factory and verifier in use are logged.
                    SchemeGuesser.getInstance().onSslFail(currentRequest.getHost());
                    onException(currentRequest, response, requestCb, -402, e);
                    ALog.e("awcn.HttpConnector", "HTTP Connect SSLHandshakeException", currentRequest.getSeq(), "host", currentRequest.getHost(), e);
                    if (connection instanceof HttpsURLConnection) {
                        final SSLSocketFactory sslSocketFactory = ((HttpsURLConnection) connection).getSSLSocketFactory();
                        final HostnameVerifier hostnameVerifier = ((HttpsURLConnection) connection).getHostnameVerifier();
                        ALog.e("awcn.HttpConnector", "SSL Error Info.", currentRequest.getSeq(), "sslSocketFactory", sslSocketFactory, "hostnameVerifier", hostnameVerifier);
                    }
                } catch (SSLException e) {
                    SchemeGuesser.getInstance().onSslFail(currentRequest.getHost());
                    onException(currentRequest, response, requestCb, -402, e);
                    ALog.e("awcn.HttpConnector", "connect SSLException", currentRequest.getSeq(), "host", currentRequest.getHost(), e);
                    if (connection instanceof HttpsURLConnection) {
                        final SSLSocketFactory sslSocketFactory2 = ((HttpsURLConnection) connection).getSSLSocketFactory();
                        final HostnameVerifier hostnameVerifier2 = ((HttpsURLConnection) connection).getHostnameVerifier();
                        ALog.e("awcn.HttpConnector", "SSL Error Info.", currentRequest.getSeq(), "sslSocketFactory", sslSocketFactory2, "hostnameVerifier", hostnameVerifier2);
                    }
                } catch (CancellationException e) {
                    onException(currentRequest, response, requestCb, -204, e);
                    ALog.e("awcn.HttpConnector", "HTTP Request Cancel", currentRequest.getSeq(), e, new Object[0]);
                } catch (IOException e) {
                    onException(currentRequest, response, requestCb, -404, e);
                    ALog.e("awcn.HttpConnector", "IO Exception", currentRequest.getSeq(), "host", currentRequest.getHost(), e);
                    NetworkStatusHelper.printNetworkDetail();
                } catch (Exception e) {
                    // A generic exception whose message contains "not verified" counts as an SSL
                    // failure with -403. A null message is treated as empty.
                    final String message = e.getMessage() != null ? e.getMessage() : "";
                    if (message.contains("not verified")) {
                        SchemeGuesser.getInstance().onSslFail(currentRequest.getHost());
                        onException(currentRequest, response, requestCb, -403, e);
                    } else {
                        onException(currentRequest, response, requestCb, -101, e);
                    }
                    ALog.e("awcn.HttpConnector", "HTTP Exception", currentRequest.getSeq(), e, new Object[0]);
                } finally {
                    // Runs after every pass, including the continue for a redirect, so each opened
                    // connection is disconnected.
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception ex) {
                            ALog.e("awcn.HttpConnector", "http disconnect", null, ex, new Object[0]);
                        }
                    }
                }
                // Reached only after a caught exception, once onException has set the error code.
                return response;
            }
        }
        // With a null request or URL the callback still gets a finish with -102 and a new empty
        // statistic, and the response keeps its defaults.
        if (requestCb != null) {
            requestCb.onFinish(-102, ErrorConstant.getErrMsg(-102), new RequestStatistic(null, null));
        }
        return response;
    }

    /**
     * Copies file to file2 byte for byte, replacing any existing content of file2. The caller may
     * share buffer b across calls; a null buffer or one shorter than 10 bytes is replaced by a
     * 2048-byte one. Returns false when the source is missing or any IO step throws, and both
     * streams are closed either way.
     */
    public static boolean copy(File file, File file2, byte[] b) {
        FileInputStream s = null;
        FileOutputStream s2 = null;
        try {
            if (!file.exists()) {
                if (TaoLog.getLogStatus()) {
                    TaoLog.w("FileManager", "src file not exist, " + file.getAbsoluteFile());
                }
                return false;
            }
            if (!file2.exists()) {
                file2.createNewFile();
            }
            s = new FileInputStream(file);
            s2 = new FileOutputStream(file2);
            if (b == null || b.length < 10) {
                b = new byte[2048];
            }
            while (true) {
                final int read = s.read(b);
                if (read == -1) {
                    break;
                }
                s2.write(b, 0, read);
            }
            s2.flush();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ex6) {
                    ex6.printStackTrace();
                }
            }
            if (s2 != null) {
                try {
                    s2.close();
                } catch (IOException ex7) {
                    ex7.printStackTrace();
                }
            }
        }
    }

    /**
     * Recursively copies the contents of directory s into s2. It normalises both paths with
     * formatUrl and creates s2 first. A single 2048-byte buffer serves every file copy at this
     * level. It returns false at the first failed file or subdirectory, leaving earlier copies in
     * place, and also when s cannot be listed, by which time s2 already exists.
     */
    public static boolean copyDir(final String s, final String s2) {
        final String formatUrl = formatUrl(s);
        final String formatUrl2 = formatUrl(s2);
        new File(formatUrl2).mkdirs();
        final File[] listFiles = new File(formatUrl).listFiles();
        final byte[] b = new byte[2048];
        if (listFiles == null) {
            return false;
        }
        for (int i = 0; i < listFiles.length; ++i) {
            if (listFiles[i].isFile() && !copy(listFiles[i], new File(new File(formatUrl2).getAbsolutePath() + File.separator + listFiles[i].getName()), b)) {
                return false;
            }
            if (listFiles[i].isDirectory() && !copyDir(formatUrl + File.separator + listFiles[i].getName(), formatUrl2 + File.separator + listFiles[i].getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a directory inside the app's private files directory, or that directory itself when
     * s is empty, and creates it if it is not there yet.
     */
    public static File createFolder(final Context context, final String s) {
        final String absolutePath = context.getFilesDir().getAbsolutePath();
        String s2;
        if (!TextUtils.isEmpty((CharSequence) s)) {
            s2 = absolutePath + File.separator + s;
        }
        else {
            s2 = absolutePath;
        }
        final File file = new File(s2);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Deletes the file, or a whole directory tree including its root; see the two-argument form.
     */
    public static boolean deleteFile(final File file) {
        return deleteFile(file, true);
    }

    /**
     * Hashes the data and renders it as lowercase hex, two digits per byte with a leading 0 where
     * needed. Byte 0x0A gives "0a", so MD5 always yields 32 characters. An unknown algorithm
     * surfaces as IllegalStateException rather than a checked exception.
     */
    public static String digest(final byte[] data, final String algorithm) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException("Security exception", ex);
        }
        final StringBuilder sb = new StringBuilder(128);
        String result;
        if (digest != null && digest.length > 0) {
            for (final byte value : digest) {
                final String hex = Integer.toHexString(value & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            result = sb.toString();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Converts density-independent pixels to physical pixels using the system display density,
     * adding 0.5 so positive values round to nearest. For example, 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dip2px(final float n) {
        return (int)(n * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Decides whether the WebView should stop navigating to s, returning true only when the URL is
     * held back and a confirmation dialog is shown. No filtering happens when the view allows
     * neither URL config, or when the URL's "open" permission is allowAll, which also sets the
     * view's allow-all flag so later URLs pass, or when that flag is already set. URLs whose
     * permission is allow or forbidden are let through here.
     */
    public static boolean doFilter(final String s, final Context context, final IWVWebView wvWebView) {
        if (!wvWebView.canUseGlobalUrlConfig() && !wvWebView.canUseUrlConfig()) {
            return false;
        }
        if ("allowAll".equalsIgnoreCase(WVUrlMatchUtils.getInstance().getUrlPermissionInfo(s, "open"))) {
            wvWebView.setAllowAllOpen(true);
            return false;
        }
        if (wvWebView.allowAllOpen()) {
            return false;
        }
        final Uri parse = Uri.parse(s);
        final String scheme = parse.getScheme();
        final String host = parse.getHost();
        final String urlPermissionInfo = WVUrlMatchUtils.getInstance().getUrlPermissionInfo(s, "open");
        // Any permission value other than allow, allowAll or forbidden, including null, counts as
        // blocked.
        final boolean blocked = !"allow".equalsIgnoreCase(urlPermissionInfo) && !"allowAll".equalsIgnoreCase(urlPermissionInfo) && !"forbidden".equalsIgnoreCase(urlPermissionInfo);
        if (blocked) {
            // The dialog needs an Activity context, so from any other context the URL is let
            // through without notice.
            if (!(context instanceof Activity)) {
                return false;
            }
            // Before the dialog opens, a local broadcast carries the URL of the non-whitelisted
            // visit.
            final Intent intent = new Intent("NON_WHITELIST_URL_VISIT");
            intent.putExtra("url", s);
            intent.putExtra("whitelistAvailable", 1);
            intent.putExtra("from", "windvane");
            if (context != null) {
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
            }
            // The dialog cannot be cancelled and shows fixed text ending with the target's scheme
            // and host. Its two buttons are handled by WVURLFilter$2 and WVURLFilter$1, which
            // receive the URL, context and view.
            new AlertDialog.Builder(context).setTitle("\u63d0\u793a")
                    .setMessage("\u4e0b\u4e2a\u9875\u9762\u4e0d\u53d7\u6211\u4eec\u63a7\u5236\u54e6\uff0c\u4f7f\u7528\u65f6\u8bf7\u6ce8\u610f\u5b89\u5168" + scheme + "://" + host)
                    .setPositiveButton("\u6d4f\u89c8\u5668\u6253\u5f00", new WVURLFilter$2(s, context, wvWebView))
                    .setNegativeButton("\u53d6\u6d88", new WVURLFilter$1(wvWebView, context)).setCancelable(false).create().show();
            TaoLog.d("WVURLFilter", "doFilter() called with: url = [" + s + "] block");
            return true;
        }
        TaoLog.d("WVURLFilter", "doFilter() called with: url = [" + s + "] allow");
        return false;
    }

    /**
     * Builds a URL-encoded query string, but writes spaces as %20 instead of '+', so {q: "a b"}
     * gives "q=a%20b". Entries with a null key are skipped, and a null value gives "k=". Null or
     * empty params give "", and pairs follow the map's own iteration order.
     */
    public static String encodeQueryParams(final Map<String, String> params, final String charset) {
        if (params != null) {
            if (!params.isEmpty()) {
                final StringBuilder sb = new StringBuilder(64);
                try {
                    for (final Map.Entry<String, String> entry : params.entrySet()) {
                        if (entry.getKey() == null) {
                            continue;
                        }
                        sb.append(URLEncoder.encode(entry.getKey(), charset));
                        sb.append("=");
                        String value = entry.getValue();
                        if (value == null) {
                            value = "";
                        }
                        sb.append(URLEncoder.encode(value, charset).replace("+", "%20"));
                        sb.append("&");
                    }
                    // Drops the '&' added after the last pair.
                    sb.deleteCharAt(sb.length() - 1);
                }
                catch (UnsupportedEncodingException ex) {
                    // With an unsupported charset the failure is logged and whatever was built so
                    // far is returned.
                    ALog.e("Request", "format params failed", null, ex, new Object[0]);
                }
                return sb.toString();
            }
        }
        return "";
    }

    /**
     * A null path gives false instead of throwing.
     */
    public static boolean exists(final String s) {
        if (s == null) {
            return false;
        }
        return new File(s).exists();
    }

    /**
     * Appends a Java-style printout of t to list: a header line, one "\tat" line per frame and
     * then its causes, recursively. array is the enclosing throwable's trace, null at the top, and
     * only then is the header left without its "Caused by: " prefix. Frames shared with that trace
     * are summarised: a 10-frame cause whose last 7 frames match prints 3 frames and "... 7 common
     * frames omitted".
     */
    public static void extract(final List<String> list, final Throwable t, final StackTraceElement[] array) {
        final StackTraceElement[] stackTrace = t.getStackTrace();
        // Frames shared with the enclosing trace are counted from the bottom and left out
        int commonFrames = 0;
        if (array != null) {
            for (int i = stackTrace.length - 1, j = array.length - 1; i >= 0 && j >= 0 && stackTrace[i].equals(array[j]); i--, j--) {
                commonFrames++;
            }
        }
        final String header = (array != null ? "Caused by: " : "") + t.getClass().getName();
        list.add(t.getMessage() != null ? header + ": " + t.getMessage() : header);
        for (int n = 0; n < stackTrace.length - commonFrames; n++) {
            list.add("\tat " + stackTrace[n].toString());
        }
        if (commonFrames != 0) {
            list.add("\t... " + commonFrames + " common frames omitted");
        }
        final Throwable cause = t.getCause();
        if (cause != null) {
            extract(list, cause, stackTrace);
        }
    }

    /**
     * Fires an "embedviewevent" on the WebView with a JSON payload holding event type s2, bridge
     * id s and params s3. s3 is inserted unquoted as a JSON value, so it must already be JSON, and
     * an empty or null s3 becomes {}.
     */
    public static void firevent(final IWVWebView wvWebView, final String s, final String s2, final String s3) {
        wvWebView.fireEvent("embedviewevent", String.format("{\"param\":{\"eventType\":\"%s\",\"bridgeId\":\"%s\",\"params\":%s}}", s2, s, TextUtils.isEmpty(s3) ? "{}" : s3));
    }

    /**
     * Creates a new adapter through its public no-argument constructor on every call and lets it
     * render the body. Null arguments or a class that cannot be instantiated give "", but
     * exceptions thrown by the adapter itself are not caught.
     */
    public static String formatBody(final ApiRequest apiRequest, final Class<? extends IApiAdapter> clazz) {
        if (apiRequest == null || clazz == null) {
            return "";
        }
        final IApiAdapter apiAdapter;
        try {
            apiAdapter = clazz.newInstance();
            return apiAdapter.formatBody(apiRequest);
        } catch (InstantiationException ex) {
            ex.printStackTrace();
            return "";
        } catch (IllegalAccessException ex2) {
            ex2.printStackTrace();
            return "";
        }
    }

    /**
     * Works like formatBody, but asks a fresh adapter for the request URL.
     */
    public static String formatUrl(final ApiRequest apiRequest, final Class<? extends IApiAdapter> clazz) {
        if (apiRequest == null || clazz == null) {
            return "";
        }
        final IApiAdapter apiAdapter;
        try {
            apiAdapter = clazz.newInstance();
            return apiAdapter.formatUrl(apiRequest);
        } catch (InstantiationException ex) {
            ex.printStackTrace();
            return "";
        } catch (IllegalAccessException ex2) {
            ex2.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a 15-character identifier from the clock and device model. It is made of the last 5
     * digits of the millisecond time, the model without spaces padded with '0' or cut to 6
     * characters, and 4 hex digits from a Random seeded with the same time. Two calls in the same
     * millisecond on the same model therefore give the same result. Any failure returns "".
     */
    public static String generateImei() {
        String imei = "";
        try {
            final StringBuilder sb = new StringBuilder();
            final long currentTimeMillis = System.currentTimeMillis();
            final String string = Long.toString(currentTimeMillis);
            sb.append(string.substring(string.length() - 5));
            final StringBuilder sb3 = new StringBuilder();
            sb3.append(Build.MODEL.replaceAll(" ", ""));
            while (sb3.length() < 6) {
                sb3.append('0');
            }
            sb.append(sb3.substring(0, 6));
            final Random random = new Random(currentTimeMillis);
            long nextLong;
            // Draws until the value is at least 4096 (0x1000), so its hex form has at least 4
            // digits for the substring. A negative value prints as 16 digits beginning with 8 to
            // f.
            for (nextLong = 0L; nextLong < 4096L; nextLong = random.nextLong()) {}
            sb.append(Long.toHexString(nextLong).substring(0, 4));
            imei = sb.toString();
        } catch (Throwable t) {
        }
        return imei;
    }

    /**
     * Handles only mode n == 1; any other n returns null. It collects IPv4 connection candidates
     * whose HTTP kind matches the session's connection type, each tagged with a "COMPLEX-"
     * sequence. Suitable entries from complexConnectList come first; when none qualify, strategies
     * for the session's real host are fetched and expanded so each allowed attempt gets its own
     * ConnInfo. A null session gives an empty list, and on an error the list gathered so far is
     * logged and returned.
     */
    public static List<ConnInfo> getComplexIpList(final Session session, final List<ConnInfo> complexConnectList, final int n) {
        if (n == 1) {
            final List<ConnInfo> list = new ArrayList<ConnInfo>();
            if (session != null) {
                try {
                    final boolean httpType = session.mConnType.isHttpType();
                    if (complexConnectList != null && complexConnectList.size() != 0) {
                        final Iterator<ConnInfo> iterator = complexConnectList.listIterator();
                        while (iterator.hasNext()) {
                            final ConnInfo connInfo = iterator.next();
                            // The XOR is false when both sides are HTTP types or both are not, so
                            // only matching kinds pass.
                            if (isIPV4Address(connInfo.getIp()) && !(connInfo.getConnType().isHttpType() ^ httpType)) {
                                list.add(new ConnInfo(connInfo.host, "COMPLEX-" + connInfo.seq, connInfo.strategy));
                            }
                        }
                    }
                    if (list.isEmpty()) {
                        // The https flag comes from whether the session's host string starts with
                        // "https".
                        final List<IConnStrategy> strategies = StrategyCenter.getInstance().getIpv4ConnStrategyListByHost(session.mRealHost, session.mHost.startsWith("https"), session.mConnType.getType());
                        if (strategies.isEmpty()) {
                            return list;
                        }
                        int index = 0;
                        for (int i = 0; i < strategies.size(); i++) {
                            final IConnStrategy connStrategy = strategies.get(i);
                            if (!(ConnType.valueOf(connStrategy.getProtocol()).isHttpType() ^ httpType)) {
                                // A strategy with retryTimes 1 yields two entries, with retry 0
                                // and 1 and maxRetryTime 1. index keeps counting across
                                // strategies, giving suffixes _1 and _2 here and _3 for the next.
                                final int retryTimes = connStrategy.getRetryTimes();
                                for (int retry = 0; retry <= retryTimes; retry++) {
                                    index++;
                                    final ConnInfo connInfo = new ConnInfo(session.mHost, "COMPLEX-" + session.mSeq + "_" + index, connStrategy);
                                    connInfo.retryTime = retry;
                                    connInfo.maxRetryTime = retryTimes;
                                    list.add(connInfo);
                                }
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    ALog.e("awcn.ComplexUtils", "getIpDegradeList failed", null, ex, new Object[0]);
                }
                ALog.d("awcn.ComplexUtils", "getIpDegradeList" + list.toString(), null, new Object[0]);
            }
            return list;
        }
        return null;
    }

    /**
     * Opens and configures an HttpURLConnection for the request without connecting it. A known
     * Wi-Fi proxy is used as an HTTP proxy. When s is true and a cellular network is available on
     * API 23 or later, the connection is opened through that network. Automatic redirects are
     * turned off so that connectImpl follows them under its own limit.
     */
    public static HttpURLConnection getConnection(final Request request, final boolean s) throws IOException {
        final Pair wifiProxy = NetworkStatusHelper.getWifiProxy();
        Proxy proxy;
        if (wifiProxy != null) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress((String) wifiProxy.first, ((Integer) wifiProxy.second).intValue()));
        } else {
            proxy = null;
        }
        NetworkStatusMonitor.status.isMobile();
        final URL url = request.getUrl();
        final Network cellularNetwork = NetworkStatusHelper.getCellularNetwork();
        HttpURLConnection connection;
        if (s && cellularNetwork != null && Build.VERSION.SDK_INT >= 23) {
            ALog.e("awcn.HttpConnector", "openConnection by cellular", request.seq, new Object[0]);
            if (proxy != null) {
                connection = (HttpURLConnection)cellularNetwork.openConnection(url, proxy);
            } else {
                connection = (HttpURLConnection)cellularNetwork.openConnection(url);
            }
        } else if (proxy != null) {
            connection = (HttpURLConnection)url.openConnection(proxy);
        } else {
            connection = (HttpURLConnection)url.openConnection();
        }
        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        connection.setRequestMethod(request.method);
        // Output is enabled only when there is a body, so postData can get the output stream.
        if (request.body != null) {
            connection.setDoOutput(true);
        }
        final Map<String, String> headers = request.getHeaders();
        for (final Map.Entry<String, String> entry : headers.entrySet()) {
            connection.addRequestProperty(entry.getKey(), entry.getValue());
        }
        // The Host value comes from an explicit request header if there is one, else from the
        // parsed URL's host, with ":port" appended for a non-default port: host a.com on port 8080
        // gives "a.com:8080". It replaces any Host header added in the loop above.
        String s2 = headers.get("Host");
        if (s2 == null) {
            s2 = request.formattedUrl.host;
        }
        String s3;
        if (request.formattedUrl.containsNonDefaultPort()) {
            s3 = StringUtils.concatString(s2, ":", String.valueOf(request.formattedUrl.port));
        } else {
            s3 = s2;
        }
        connection.setRequestProperty("Host", s3);
        // When the access point is cmwap, the same value is also sent as x-online-host.
        if (NetworkStatusMonitor.apn.equals("cmwap")) {
            connection.setRequestProperty("x-online-host", s3);
        }
        // gzip is requested unless the caller set Accept-Encoding, and parseBody unpacks the body
        // when the response declares gzip.
        if (!headers.containsKey("Accept-Encoding")) {
            connection.setRequestProperty("Accept-Encoding", "gzip");
        }
        if (url.getProtocol().equalsIgnoreCase("https")) {
            if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                ALog.e("awcn.HttpConnector", "supportHttps", "[supportHttps]Froyo \u4ee5\u4e0b\u7248\u672c\u4e0d\u652f\u6301https", new Object[0]);
            } else {
                final HttpsURLConnection httpsURLConnection = (HttpsURLConnection)connection;
                final SSLSocketFactory sslSocketFactory = request.sslSocketFactory;
                if (sslSocketFactory != null) {
                    httpsURLConnection.setSSLSocketFactory(sslSocketFactory);
                }
                // Without a request-specific verifier, an HttpConnector$1 is installed, built from
                // the Host value chosen above without its port.
                final HostnameVerifier hostnameVerifier = request.hostnameVerifier;
                if (hostnameVerifier != null) {
                    httpsURLConnection.setHostnameVerifier(hostnameVerifier);
                } else {
                    httpsURLConnection.setHostnameVerifier(new HttpConnector$1(s2));
                }
            }
        }
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    /**
     * Returns the WebView cookie string for the URL, or null for an empty URL.
     */
    public static String getCookie(final String s) {
        if (TextUtils.isEmpty((CharSequence) s)) {
            return null;
        }
        return CookieManager.getInstance().getCookie(s);
    }

    /**
     * Parses one cache index record written by refreshFileInfo back into a WVFileInfo. It requires
     * '~' at offsets 13, 27 and 60, which means two 13-digit times at 0–12 and 14–26 and a
     * 32-character name at 28–59, the length md5ToHex produces. Records written as invalid use '_'
     * separators and so give null, as do records that do not split into exactly 7 fields,
     * including any with a '~' inside a field, and records with non-numeric times.
     */
    public static WVFileInfo getFileInfo(final String s) {
        if (s.length() > 60 && s.charAt(13) == '~' && s.charAt(27) == '~' && s.charAt(60) == '~') {
            final WVFileInfo wvFileInfo = new WVFileInfo();
            final String[] split = s.split("~");
            if (7 != split.length) {
                return null;
            }
            try {
                wvFileInfo.expireTime = Long.parseLong(split[0]);
                try {
                    wvFileInfo.lastModified = Long.parseLong(split[1]);
                    wvFileInfo.fileName = split[2];
                    wvFileInfo.sha256ToHex = split[3];
                    wvFileInfo.mimeType = split[4];
                    wvFileInfo.etag = split[5];
                    wvFileInfo.encoding = split[6];
                    return wvFileInfo;
                }
                catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            catch (NumberFormatException ex2) {
                ex2.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Finds key in /system/build.prop line by line and returns its trimmed value. A line counts
     * only when it splits on '=' into exactly two parts whose trimmed name equals the key, so a
     * value that contains '=' is never returned. A missing key or an unreadable file gives null.
     */
    public static String getFromSystemProp(final String key) {
        final File file = new File("/system/build.prop");
        FileInputStream in = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            in = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(in);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (!line.contains(key)) {
                    continue;
                }
                final String[] split = line.split("=");
                if (split.length == 2 && split[0].trim().equals(key)) {
                    return split[1].trim();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            close(bufferedReader);
            close(inputStreamReader);
            close(in);
        }
        return null;
    }

    public static String getHost(String s) {
        if (TextUtils.isEmpty((CharSequence) s)) {
            return null;
        }
        final int index = s.indexOf("?");
        if (index != -1) {
            s = s.substring(0, index);
        }
        String s2;
        if (s.startsWith("//")) {
            s2 = "http:" + s;
        }
        else {
            s2 = s;
            if (!s.contains("://")) {
                s2 = "http://" + s;
            }
        }
        final Uri parse = Uri.parse(s2);
        if (parse == null) {
            return null;
        }
        return parse.getHost();
    }

    /**
     * Builds bean property descriptors from the public methods of obj whose names start with get
     * or set, keyed by the rest of the name decapitalised. A one-parameter setter sets the write
     * method and the type, overriding any type a getter set; a no-argument getter sets the type
     * only when none is set yet. getFoo() and setFoo(int) give property "foo" of type int, and
     * getClass gives "class". A name with only unsuitable methods still gets a descriptor with a
     * null type.
     */
    public static PropertyDescriptor[] getPropertyDescriptors(final Class<?> obj) {
        final HashMap<String, PropertyDescriptor> hashMap = new HashMap<String, PropertyDescriptor>();
        for (final Method method : obj.getMethods()) {
            final String name = method.getName();
            final boolean b2 = name.startsWith("get") && name.length() > 3;
            final boolean b3 = name.startsWith("set") && name.length() > 3;
            if (b2 || b3) {
                final String decapitalize = decapitalize(name.substring(3));
                PropertyDescriptor propertyDescriptor;
                if ((propertyDescriptor = hashMap.get(decapitalize)) == null) {
                    propertyDescriptor = new PropertyDescriptor(decapitalize);
                    hashMap.put(decapitalize, propertyDescriptor);
                }
                final Class<?>[] parameterTypes = method.getParameterTypes();
                Class<?> type;
                if (b3) {
                    if (parameterTypes.length != 1) {
                        continue;
                    }
                    propertyDescriptor.writeMethod = method;
                    type = parameterTypes[0];
                }
                else {
                    if (!b2 || parameterTypes.length != 0 || propertyDescriptor.type != null) {
                        continue;
                    }
                    type = method.getReturnType();
                }
                propertyDescriptor.type = type;
            }
        }
        return hashMap.values().toArray(new PropertyDescriptor[0]);
    }

    /**
     * Unwraps one level of MutableContextWrapper to reach the context it currently wraps; other
     * contexts are returned as given, and null stays null.
     */
    public static Context getRealContext(final Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof MutableContextWrapper) {
            return ((MutableContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Height in pixels from the system display metrics, which does not depend on any activity's
     * window.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the first value of the header named s, matching names case-insensitively, so
     * "location" finds "Location". The null key that HttpURLConnection uses for the status line
     * never matches. A null or empty map, an empty name, a missing header or an empty value list
     * give null.
     */
    public static String getSingleHeaderFieldByKey(final Map<String, List<String>> map, final String s) {
        List<String> list = null;
        if (map != null && !map.isEmpty() && !TextUtils.isEmpty((CharSequence) s)) {
            final Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, List<String>> entry = iterator.next();
                if (s.equalsIgnoreCase(entry.getKey())) {
                    list = entry.getValue();
                    break;
                }
            }
        }
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Computes HMAC-SHA1 of input under key and returns it as hex through StringUtils. Algorithm
     * and key errors are swallowed inside; any other Throwable is logged and the result stays "".
     */
    public static String hmacSha1Hex(final byte[] key, final byte[] input) {
        String s = "";
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "HmacSHA1");
            byte[] doFinal = null;
            try {
                final Mac instance = Mac.getInstance("HmacSHA1");
                instance.init(secretKeySpec);
                doFinal = instance.doFinal(input);
            }
            catch (NoSuchAlgorithmException | InvalidKeyException ex) {}
            s = StringUtils.bytesToHexString(doFinal);
        }
        catch (Throwable t) {
            ALog.e("awcn.HMacUtil", "hmacSha1Hex", null, new Object[] { "result", "", t });
        }
        return s;
    }

    /**
     * Reports whether the process runs 64-bit. On API 23 and later the platform answers directly.
     * Below that it asks the app class loader where the "art" library lives and checks the path
     * for "lib64", and a null path gives false. If that reflection fails, including when
     * GlobalConfig.context is null, it falls back to whether the first supported ABI contains
     * "arm64".
     */
    public static boolean is64Bit() {
        if (Build.VERSION.SDK_INT >= 23) {
            final boolean is64Bit = android.os.Process.is64Bit();
            TaoLog.i("WVUCUtils", "is 64 bit = [" + is64Bit + "]");
            return is64Bit;
        }
        try {
            final Object invoke = ClassLoader.class.getDeclaredMethod("findLibrary", String.class).invoke(GlobalConfig.context.getClassLoader(), "art");
            if (invoke != null) {
                return ((String)invoke).contains("lib64");
            }
        }
        catch (Exception ex) {
            final String[] supported_ABIS = Build.SUPPORTED_ABIS;
            String s;
            if (supported_ABIS.length > 0) {
                s = supported_ABIS[0];
            }
            else {
                s = null;
            }
            return s != null && s.contains("arm64");
        }
        return false;
    }

    /**
     * Allows a complex connection only when the global switch is on, host s is non-empty and
     * listed in the whitelist or covered by a "*" entry, the stack type is 3 and s2 is an IPv6
     * literal. A null whitelist gives false.
     */
    public static boolean isAllowComplexConnect(final String s, final String s2) {
        if (!AwcnConfig.isComplexConnectEnable) {
            return false;
        }
        final boolean inWhiteList = AwcnConfig.complexConnectWhiteList != null && !TextUtils.isEmpty((CharSequence) s)
                && (AwcnConfig.complexConnectWhiteList.contains("*") || AwcnConfig.complexConnectWhiteList.contains(s));
        return inWhiteList && Inet64Util.getStackType() == 3 && isIPV6Address(s2);
    }

    /**
     * Checks whether any of several architecture sources contains s. It tries, in order, the
     * os.arch property, Build.CPU_ABI, the first SUPPORTED_ABIS entry, ro.product.cpu.abi and the
     * first ro.product.cpu.abilist entry from build.prop, and stops at the first hit. Each source
     * is lowercased before the substring test but s is not, so s must be lowercase: "arm64"
     * matches "arm64-v8a".
     */
    public static boolean isArchContains(final String s) {
        if (PlaybackStateCompatApi21.sArch == null) {
            PlaybackStateCompatApi21.sArch = System.getProperty("os.arch");
        }
        final String arch = PlaybackStateCompatApi21.sArch;
        if (arch != null && arch.toLowerCase().contains(s)) {
            return true;
        }
        if (PlaybackStateCompatApi21.sAbi == null) {
            try {
                PlaybackStateCompatApi21.sAbi = Build.CPU_ABI;
                String cpuAbi2 = Build.CPU_ABI2;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        final String abi = PlaybackStateCompatApi21.sAbi;
        if (abi != null && abi.toLowerCase().contains(s)) {
            return true;
        }
        if (PlaybackStateCompatApi21.sSupportedABIs == null) {
            try {
                PlaybackStateCompatApi21.sSupportedABIs = (String[])Build.class.getField("SUPPORTED_ABIS").get(null);
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        final String[] supportedAbis = PlaybackStateCompatApi21.sSupportedABIs;
        if (supportedAbis != null && supportedAbis.length > 0 && supportedAbis[0] != null && supportedAbis[0].toLowerCase().contains(s)) {
            return true;
        }
        if (PlaybackStateCompatApi21.sCpuAbi == null) {
            PlaybackStateCompatApi21.sCpuAbi = getFromSystemProp("ro.product.cpu.abi");
        }
        final String cpuAbi = PlaybackStateCompatApi21.sCpuAbi;
        if (cpuAbi != null && cpuAbi.toLowerCase().contains(s)) {
            return true;
        }
        // The ABI list is cached only when it is non-empty, so if the property is absent,
        // build.prop is read again on each call that gets this far.
        if (PlaybackStateCompatApi21.sAbiList == null) {
            final String abiList = getFromSystemProp("ro.product.cpu.abilist");
            if (abiList != null && abiList.length() != 0) {
                PlaybackStateCompatApi21.sAbiList = abiList.split(",");
            }
        }
        final String[] abiList = PlaybackStateCompatApi21.sAbiList;
        return abiList != null && abiList.length > 0 && abiList[0] != null && abiList[0].toLowerCase().contains(s);
    }

    public static boolean isIPV4Address(final String s) {
        if (TextUtils.isEmpty((CharSequence) s)) {
            return false;
        }
        final char[] charArray = s.toCharArray();
        if (charArray.length < 7 || charArray.length > 15) {
            return false;
        }
        int n = 0;
        int i = 0;
        int n2 = 0;
        while (i < charArray.length) {
            final char c = charArray[i];
            if (c >= '0' && c <= '9') {
                n = n * 10 + c - 48;
                if (n > 255) {
                    return false;
                }
            }
            else {
                if (c != '.') {
                    return false;
                }
                if (++n2 > 3) {
                    return false;
                }
                n = 0;
            }
            ++i;
        }
        return true;
    }

    /**
     * Accepts hex groups split by colons, with each group at most ffff, at most 7 colons and at
     * most one "::". The result is true when a "::" appeared or there are at least 7 colons. "::1"
     * passes: the leading pair is read as one compression, then group 1. "1:2:3:4:5:6:7:8" passes
     * with 7 colons, while "1:2:3" fails, and so does a single leading colon.
     */
    public static boolean isIPV6Address(final String s) {
        if (TextUtils.isEmpty((CharSequence) s)) {
            return false;
        }
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            return false;
        }
        int index;
        boolean compressed = false;
        int colonCount;
        if (charArray[0] == ':') {
            if (charArray[1] != ':') {
                return false;
            }
            index = 1;
            colonCount = 1;
        } else {
            index = 0;
            colonCount = 0;
        }
        int groupValue = 0;
        boolean afterColon = true;
        for (; index < charArray.length; index++) {
            final char c = charArray[index];
            final int digit = Character.digit(c, 16);
            if (digit != -1) {
                groupValue = (groupValue << 4) + digit;
                if (groupValue > 65535) {
                    return false;
                }
                afterColon = false;
            } else {
                if (c != ':') {
                    return false;
                }
                if (++colonCount > 7) {
                    return false;
                }
                if (afterColon) {
                    // "::" may appear only once
                    if (compressed) {
                        return false;
                    }
                    compressed = true;
                } else {
                    groupValue = 0;
                    afterColon = true;
                }
            }
        }
        return compressed || colonCount >= 7;
    }

    public static String longToIP(long n) {
        final StringBuilder sb = new StringBuilder(16);
        long n2 = 1000000000L;
        do {
            sb.append(n / n2);
            sb.append('.');
            n %= n2;
            n2 /= 1000L;
        } while (n2 > 0L);
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex characters, or null for null input.
     */
    public static String md5ToHex(final String s) {
        if (s == null) {
            return null;
        }
        try {
            return digest(s.getBytes("utf-8"), "MD5");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Records a failed request: it logs the failure, writes code n into the response, finishes the
     * statistic while isDone is false and calls onFinish when a callback is given. Cancellation
     * (-204) is not committed as an exception statistic. n is one of the negative codes for which
     * ErrorConstant supplies the message.
     */
    public static void onException(final Request request, final HttpConnector$Response httpConnector$Response, final RequestCb requestCb, final int n, final Throwable t) {
        final String errMsg = ErrorConstant.getErrMsg(n);
        final HttpUrl formattedUrl = request.formattedUrl;
        ALog.e("awcn.HttpConnector", "onException", request.seq, "errorCode", n, "errMsg", errMsg, "url", formattedUrl.url, "host", formattedUrl.host);
        if (httpConnector$Response != null) {
            httpConnector$Response.httpCode = n;
        }
        if (!request.rs.isDone.get()) {
            request.rs.statusCode = n;
            request.rs.msg = errMsg;
            request.rs.rspEnd = System.currentTimeMillis();
            AnalysisFactory.analysisV3.log(request.rs.span, "netRspRecvEnd", null);
            if (n != -204) {
                final ExceptionStatistic statistic = new ExceptionStatistic(n, errMsg, request.rs, t);
                AppMonitor.appMonitor.commitStat(statistic);
            }
        }
        if (requestCb != null) {
            requestCb.onFinish(n, errMsg, request.rs);
        }
    }

    /**
     * Reads the response body either into memory when there is no callback or as a series of
     * pooled chunks handed to requestCb. For error statuses getInputStream throws, so the error
     * stream is used instead. When neither stream is available, -404 is reported through
     * onException and the method returns normally.
     */
    public static void parseBody(final HttpURLConnection connection, final Request request, final HttpConnector$Response httpConnector$Response, final RequestCb requestCb) throws IOException, CancellationException {
        connection.getURL().toString();
        InputStream inputStream;
        try {
            inputStream = connection.getInputStream();
        }
        catch (IOException ex) {
            if (ex instanceof FileNotFoundException) {
                ALog.w("awcn.HttpConnector", "File not found", request.seq, "url", request.formattedUrl.url);
            }
            try {
                inputStream = connection.getErrorStream();
            }
            catch (Exception ex2) {
                ALog.e("awcn.HttpConnector", "get error stream failed.", request.seq, ex2, new Object[0]);
                inputStream = null;
            }
        }
        if (inputStream == null) {
            onException(request, httpConnector$Response, requestCb, -404, null);
            return;
        }
        // Without a callback the body is collected in memory
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (requestCb == null) {
            // The initial buffer size is the declared length, doubled for gzip to leave room for
            // the unpacked data, or 1024 when the length is unknown or 0. A gzip body declaring
            // 5000 bytes starts with 10000.
            int contentLength = httpConnector$Response.contentLength;
            if (contentLength <= 0) {
                contentLength = 1024;
            } else if (httpConnector$Response.isGZip) {
                contentLength *= 2;
            }
            byteArrayOutputStream = new ByteArrayOutputStream(contentLength);
        }
        ByteCounterInputStream byteCounterInputStream = null;
        try {
            // The counter wraps the raw stream beneath any gzip layer. Its count therefore gives
            // the on-the-wire size stored as rspBodyDeflateSize, while recDataSize and
            // rspBodyInflateSize add up the unpacked bytes.
            byteCounterInputStream = new ByteCounterInputStream(inputStream);
            if (httpConnector$Response.isGZip) {
                inputStream = new GZIPInputStream(byteCounterInputStream);
            } else {
                inputStream = byteCounterInputStream;
            }
            ByteArray byteArray = null;
            while (true) {
                // Checked before each read: an interrupted thread ends the transfer with
                // CancellationException, which connectImpl maps to -204.
                if (Thread.currentThread().isInterrupted()) {
                    throw new CancellationException("task cancelled");
                }
                // In buffered mode one pooled 2048-byte array is reused for every read and
                // recycled at the end. In streaming mode each filled array passes to the callback
                // and a new one is taken for the next read.
                if (byteArray == null) {
                    byteArray = ByteArrayPool.SingleInstance.instance.retrieve(2048);
                }
                final int read = inputStream.read(byteArray.buffer, 0, byteArray.bufferLength);
                final int dataLength = read != -1 ? read : 0;
                byteArray.dataLength = dataLength;
                // At end of stream the streaming callback gets a last array with dataLength 0 and
                // the finish flag set, while in buffered mode the collected bytes go to
                // response.out.
                if (read == -1) {
                    if (byteArrayOutputStream != null) {
                        byteArray.recycle();
                    } else {
                        requestCb.onDataReceive(byteArray, true);
                    }
                    if (byteArrayOutputStream != null) {
                        httpConnector$Response.out = byteArrayOutputStream.toByteArray();
                    }
                    break;
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.write(byteArray.buffer, 0, dataLength);
                } else {
                    requestCb.onDataReceive(byteArray, false);
                    byteArray = null;
                }
                request.rs.recDataSize += read;
                request.rs.rspBodyInflateSize += read;
            }
        } finally {
            // Timing and the raw byte count are recorded even when reading fails.
            request.rs.recDataTime = System.currentTimeMillis() - request.rs.rspStart;
            request.rs.rspBodyDeflateSize = byteCounterInputStream.cnt;
            try {
                inputStream.close();
            }
            catch (IOException ex4) {}
        }
    }

    /**
     * True when the first "X-Cache" value starts with HIT in any letter case. The key is looked up
     * exactly as written, unlike getSingleHeaderFieldByKey. A missing header or any exception
     * gives false.
     */
    public static boolean parseCache(final Map<String, List<String>> map) {
        try {
            final List<String> list = map.get("X-Cache");
            if (list != null) {
                if (!list.isEmpty()) {
                    return list.get(0).toUpperCase().startsWith("HIT");
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Content-Length as an int, or 0 when the header is missing, not a number or too large for
     * int.
     */
    public static int parseContentLength(final Map<String, List<String>> map) {
        try {
            return Integer.parseInt(getSingleHeaderFieldByKey(map, "Content-Length"));
        }
        catch (Exception ex) {
            return 0;
        }
    }

    /**
     * The "s-rt" header, looked up by exact key and read as a long; it is 0 when absent, empty or
     * not numeric.
     */
    public static long parseServerRT(final Map<String, List<String>> map) {
        try {
            final List<String> list = map.get("s-rt");
            if (list != null) {
                if (!list.isEmpty()) {
                    return Long.parseLong(list.get(0));
                }
            }
            return 0L;
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    /**
     * Writes the request body to the connection's output stream and returns the byte count from
     * BodyEntry.writeTo. The result is 0 without a body or when writing throws, since errors are
     * logged rather than thrown. The count is stored as the statistic's body sizes and send size,
     * and the stream is flushed and closed here.
     */
    public static int postData(final HttpURLConnection httpURLConnection, final Request request) {
        final BodyEntry body = request.body;
        int written = 0;
        if (body != null) {
            OutputStream outputStream = null;
            try {
                outputStream = httpURLConnection.getOutputStream();
                final BodyEntry currentBody = request.body;
                written = currentBody != null ? currentBody.writeTo(outputStream) : 0;
            }
            catch (Exception ex) {
                ALog.e("awcn.HttpConnector", "postData error", request.seq, ex, new Object[0]);
            }
            finally {
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException ex) {
                        ALog.e("awcn.HttpConnector", "postData", request.seq, ex, new Object[0]);
                    }
                }
            }
            final RequestStatistic rs = request.rs;
            final long size = written;
            rs.reqBodyInflateSize = size;
            request.rs.reqBodyDeflateSize = size;
            request.rs.sendDataSize = size;
        }
        return written;
    }

    /**
     * Reads the whole file into one array sized from the channel, using a single read call. A
     * missing file or any error gives null, and errors are logged as a warning.
     */
    public static byte[] read(final File file) {
        FileInputStream s = null;
        FileChannel channel = null;
        try {
            if (!file.exists()) {
                return null;
            }
            s = new FileInputStream(file);
            channel = s.getChannel();
            final ByteBuffer allocate = ByteBuffer.allocate((int)channel.size());
            channel.read(allocate);
            return allocate.array();
        }
        catch (Exception ex) {
            TaoLog.w("FileAccesser", "read loacl file failed");
        }
        finally {
            if (s != null) {
                try {
                    s.close();
                }
                catch (IOException ex6) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                }
                catch (IOException ex7) {
                }
            }
        }
        return null;
    }

    /**
     * Decodes the image file at reduced size so its longer side lands near n, capped at 10240. A
     * first pass with inJustDecodeBounds reads only the dimensions, then inSampleSize is the
     * rounded ratio of the long side to the limit, at least 1. At 4000×3000, n 1000 gives 4, and n
     * 1200 gives round(3.33) = 3.
     */
    public static Bitmap readZoomImage(final String s, final int n) {
        int maxSize = n;
        if (n > 10240) {
            maxSize = 10240;
        }
        final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s, bitmapOptions);
        final int outHeight = bitmapOptions.outHeight;
        final int outWidth = bitmapOptions.outWidth;
        int longSide;
        if (outHeight > outWidth) {
            longSide = outHeight;
        }
        else {
            longSide = outWidth;
        }
        bitmapOptions.inSampleSize = Math.round(longSide / (float)maxSize);
        if (bitmapOptions.inSampleSize < 1) {
            bitmapOptions.inSampleSize = 1;
        }
        bitmapOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(s, bitmapOptions);
    }

    /**
     * Serialises the info as one text record and writes it at wvFileInfo.pos in the channel,
     * overwriting the bytes there. The fields are expire time, last modified, name, hash, MIME
     * type, etag and encoding, separated by '~' when valid or '_' otherwise, and ended by a
     * newline. Zero times become 13 zeros, null strings become empty and an empty encoding becomes
     * utf-8, which keeps the fixed offsets getFileInfo checks when times have 13 digits and the
     * name is a 32-character hash.
     */
    public static void refreshFileInfo(final WVFileInfo wvFileInfo, final FileChannel fileChannel) {
        final long currentTimeMillis = System.currentTimeMillis();
        final StringBuilder sb = new StringBuilder();
        if (wvFileInfo.expireTime > 0L) {
            sb.append(wvFileInfo.expireTime);
        }
        else {
            sb.append("0000000000000");
        }
        if (wvFileInfo.valid) {
            sb.append('~');
        }
        else {
            sb.append('_');
        }
        if (wvFileInfo.lastModified > 0L) {
            sb.append(wvFileInfo.lastModified);
        }
        else {
            sb.append("0000000000000");
        }
        if (wvFileInfo.valid) {
            sb.append('~');
        }
        else {
            sb.append('_');
        }
        if (wvFileInfo.fileName == null) {
            sb.append("");
        }
        else {
            sb.append(wvFileInfo.fileName);
        }
        if (wvFileInfo.valid) {
            sb.append('~');
        }
        else {
            sb.append('_');
        }
        if (wvFileInfo.sha256ToHex == null) {
            sb.append("");
        }
        else {
            sb.append(wvFileInfo.sha256ToHex);
        }
        if (wvFileInfo.valid) {
            sb.append('~');
        }
        else {
            sb.append('_');
        }
        if (wvFileInfo.mimeType == null) {
            sb.append("");
        }
        else {
            sb.append(wvFileInfo.mimeType);
        }
        if (wvFileInfo.valid) {
            sb.append('~');
        }
        else {
            sb.append('_');
        }
        if (wvFileInfo.etag == null) {
            sb.append("");
        }
        else {
            sb.append(wvFileInfo.etag);
        }
        if (wvFileInfo.valid) {
            sb.append('~');
        }
        else {
            sb.append('_');
        }
        if (TextUtils.isEmpty((CharSequence) wvFileInfo.encoding)) {
            sb.append("utf-8");
        }
        else {
            sb.append(wvFileInfo.encoding);
        }
        if (TaoLog.getLogStatus()) {
            TaoLog.d("FileInfo", "composeFileInfoStr:" + sb);
        }
        byte[] utf8Bytes;
        try {
            utf8Bytes = sb.toString().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException ex2) {
            ex2.printStackTrace();
            utf8Bytes = null;
        }
        if (utf8Bytes == null) {
            return;
        }
        // One extra byte holds the '\n' terminator, and the buffer is rewound so the write starts
        // at its first byte.
        final ByteBuffer allocate = ByteBuffer.allocate(utf8Bytes.length + 1);
        allocate.put(utf8Bytes);
        allocate.put((byte)10);
        ((Buffer) allocate).position(0);
        try {
            fileChannel.write(allocate, wvFileInfo.pos);
        }
        catch (IOException ex) {
            TaoLog.e("FileInfoParser", "refreshFileInfo: write error. " + ex.getMessage());
        }
        if (TaoLog.getLogStatus()) {
            TaoLog.d("FileInfoParser", "refreshFileInfo time cost:" + (System.currentTimeMillis() - currentTimeMillis));
        }
    }

    /**
     * Case-sensitive: only "POST" and "PUT" return true, so "post" gives false.
     */
    public static boolean requiresRequestBody(final String s) {
        return s.equals("POST") || s.equals("PUT");
    }

    /**
     * Stores the bitmap as a full-quality JPEG in the cache and returns the timestamp that names
     * it, or 0 when writing the image fails. The file name is the MD5 of a fixed local URL with
     * that timestamp appended, so it can be rebuilt from the returned value. The info, with a
     * 2592000000 ms (30 days) expiry and a single zero byte, goes to WVCacheManager.writeToFile
     * before the image is written under the same name.
     */
    public static long saveBitmapToCache(final Bitmap bitmap) throws IOException {
        final long currentTimeMillis = System.currentTimeMillis();
        final WVFileInfo wvFileInfo = new WVFileInfo();
        wvFileInfo.fileName = md5ToHex("//127.0.0.1/wvcache/photo.jpg?_wvcrc=1&t=" + currentTimeMillis);
        wvFileInfo.mimeType = "image/jpeg";
        wvFileInfo.expireTime = System.currentTimeMillis() + 2592000000L;
        WVCacheManager.getInstance().writeToFile(wvFileInfo, new byte[] { 0 });
        final File file = new File(WVCacheManager.getInstance().getCacheDir(true), wvFileInfo.fileName);
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        catch (Exception ex) {
            return 0L;
        }
        finally {
            if (stream != null) {
                stream.close();
            }
        }
        return currentTimeMillis;
    }

    /**
     * Saves the bitmap as a JPEG in the shared Pictures collection and reports whether it worked.
     * On API 29 and later it inserts a MediaStore row under Pictures/wv_save_image with is_pending
     * set to 1 and writes through a file descriptor. The flag is cleared only after compression
     * succeeds. Older versions write <millis>.jpg into the public Pictures directory and ask the
     * media scanner to index it.
     */
    public static boolean saveImage(final Context context, final Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 29) {
            final String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "wv_save_image";
            final ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", String.valueOf(System.currentTimeMillis()));
            contentValues.put("mime_type", "image/jpeg");
            contentValues.put("is_pending", Integer.valueOf(1));
            contentValues.put("relative_path", relativePath);
            final Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
            final ContentResolver contentResolver = context.getContentResolver();
            final Uri insert = contentResolver.insert(contentUri, contentValues);
            ParcelFileDescriptor descriptor = null;
            FileOutputStream fileOutputStream = null;
            boolean saved = false;
            try {
                if (insert == null) {
                    new AndroidRuntimeException("android Q: save image error for uri is null").printStackTrace();
                } else {
                    descriptor = contentResolver.openFileDescriptor(insert, "w", null);
                    fileOutputStream = new FileOutputStream(descriptor.getFileDescriptor());
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                        // Clearing the pending flag makes the image visible to other apps
                        contentValues.clear();
                        contentValues.put("is_pending", Integer.valueOf(0));
                        contentResolver.update(insert, contentValues, null, null);
                        saved = true;
                    } else {
                        new AndroidRuntimeException("android Q: save image failed").printStackTrace();
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                // On an IO failure the inserted row is deleted, so no empty pending entry is left
                // behind.
                contentResolver.delete(insert, null, null);
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    if (descriptor != null) {
                        descriptor.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (!saved) {
                TaoLog.e("ImageTool", "save image failed");
                return false;
            }
            return true;
        }
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), String.valueOf(System.currentTimeMillis()) + ".jpg");
        try {
            final FileOutputStream fileOutputStream2 = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream2);
            fileOutputStream2.close();
            MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, new String[] { "image/jpeg" }, null);
            return true;
        }
        catch (FileNotFoundException ex5) {
            ex5.printStackTrace();
        }
        catch (IOException ex6) {
            ex6.printStackTrace();
        }
        return false;
    }

    /**
     * Saves an image given as an http(s) URL or a data: URI. URLs are downloaded by a
     * ConnectManager$1 task on WVThreadPool, with ImageTool$1 wrapping the context and callback.
     * For data: URIs, everything after the first comma is Base64-decoded and saved on the calling
     * thread. success runs only when saveImage returns true, a thrown exception reaches error, and
     * a false result calls neither. Other schemes do nothing.
     */
    public static void saveImageToDCIM(final Context context, final String str, final ImageTool$ImageSaveCallback imageSaveCallback) {
        if (!URLUtil.isHttpUrl(str) && !URLUtil.isHttpsUrl(str)) {
            if (str.startsWith("data:")) {
                final String base64 = str.substring(str.indexOf(",") + 1);
                try {
                    final byte[] decode = Base64.decode(base64.getBytes(), 0);
                    if (saveImage(context, BitmapFactory.decodeByteArray(decode, 0, decode.length)) && imageSaveCallback != null) {
                        imageSaveCallback.success();
                    }
                } catch (Throwable t) {
                    if (imageSaveCallback != null) {
                        imageSaveCallback.error(t.getMessage());
                    }
                }
            }
        }
        else {
            final ConnectManager connectManager = ConnectManager.getInstance();
            final ImageTool$1 downloadCallback = new ImageTool$1(context, imageSaveCallback);
            if (str != null) {
                final ConnectManager$1 downloadTask = new ConnectManager$1(connectManager, str, downloadCallback);
                WVThreadPool.getInstance().execute(downloadTask, null);
            }
        }
    }

    /**
     * Stores cookie s2 for URL s in the WebView cookie store, turning on cookie acceptance first
     * if it was off. An empty URL or a null cookie does nothing.
     */
    public static void setCookie(final String s, final String s2) {
        if (!TextUtils.isEmpty(s) && s2 != null) {
            if (!CookieManager.getInstance().acceptCookie()) {
                CookieManager.getInstance().setAcceptCookie(true);
            }
            CookieManager.getInstance().setCookie(s, s2);
        }
    }

    /**
     * Stores a configuration property in the scope picked by the scope's ordinal. Ordinal 0 puts
     * the trimmed value into the interpretation context's local map and skips a null name or
     * value. Ordinal 1 puts it into the logback context, and ordinal 2 sets it as a system
     * property through OptionHelper. Any other ordinal does nothing.
     */
    public static void setProperty(final InterpretationContext interpretationContext, final String s, final String s2, final ActionUtil$Scope actionUtil$Scope) {
        final int ordinal = actionUtil$Scope.ordinal();
        if (ordinal == 0) {
            if (s != null && s2 != null) {
                interpretationContext.propertiesMap.put(s, s2.trim());
            }
        } else if (ordinal == 1) {
            interpretationContext.getContext().putProperty(s, s2);
        } else if (ordinal == 2) {
            OptionHelper.setSystemProperty(interpretationContext, s, s2);
        }
    }

    /**
     * Checks the model and manufacturer strings, but ANDs the match with false, so the result is
     * false on every device.
     */
    public static boolean shouldDisableHardwareRenderInLayer() {
        final String model = Build.MODEL;
        final String manufacturer;
        final boolean matchedDevice = model != null && model.contains("GT-I95") && (manufacturer = Build.MANUFACTURER) != null && manufacturer.equals("samsung");
        return matchedDevice && false;
    }

    /**
     * Starts every dynamic converter along the linked chain that begins at next. For a composite
     * converter its child chain is started first and then the composite itself, and plain
     * converters are skipped. The recursion depth follows the nesting of composites.
     */
    public static <E> void startConverters(Converter<E> next) {
        for (; next != null; next = next.next) {
            DynamicConverter<E> dynamicConverter;
            if (next instanceof CompositeConverter) {
                final CompositeConverter<E> compositeConverter = (CompositeConverter<E>) next;
                dynamicConverter = compositeConverter;
                startConverters(compositeConverter.childConverter);
            } else if (next instanceof DynamicConverter) {
                dynamicConverter = (DynamicConverter<E>) next;
            } else {
                continue;
            }
            dynamicConverter.start();
        }
    }

    /**
     * Reverses the string and turns each '-' and '*' into ':', so "1-*8" becomes "8*-1" and then
     * "8::1".
     */
    public static String stringToIP6(final String str) {
        final StringBuilder sb = new StringBuilder(str);
        sb.reverse();
        return sb.toString().replace('-', ':').replace('*', ':');
    }

    /**
     * Decodes Base64 text into a bitmap drawable that uses the given resources. Null input,
     * malformed Base64 (IllegalArgumentException) or running out of memory while decoding give
     * null.
     */
    public static Drawable toDrawable(final Resources resources, final String s) {
        if (s == null) {
            return null;
        }
        try {
            final byte[] decode = Base64.decode(s, 0);
            final ByteArrayInputStream is = new ByteArrayInputStream(decode);
            try {
                return new BitmapDrawable(resources, BitmapFactory.decodeStream(is));
            }
            catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
                return null;
            }
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * Logs the map at error level under H5HA as {key=[value];...}; it returns nothing.
     */
    public static void toString(final Map<String, Object> map) {
        final StringBuilder sb = new StringBuilder("{");
        for (final Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=[");
            sb.append(entry.getValue());
            sb.append("]");
            sb.append(";");
        }
        sb.append("}");
        TaoLog.e("H5HA", sb.toString());
    }

    /**
     * Extracts the zip file at s into directory s2, creating s2 if needed. Returns "success", or
     * else the message of the first exception, which may be null. While it runs, the zip source,
     * device brand and release, and zip config values are attached, and they are reset to empty
     * strings in the finally block whatever the outcome. Entries whose names contain "../", or
     * whose canonical path falls outside s2, are skipped.
     */
    public static String unZipByFilePath(final String s, final String s2) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Extra crash report headers while unzipping
        try {
            CrashApi.getInstance().addHeaderInfo("wv_zip_url", s);
            CrashApi.getInstance().addHeaderInfo("device_identifier", Build.BRAND + "@" + Build.VERSION.RELEASE);
            CrashApi.getInstance().addHeaderInfo("config_version", WVCommonConfig.commonConfig.v);
            CrashApi.getInstance().addHeaderInfo("zip_degrade_config", WVCommonConfig.commonConfig.zipDegradeMode + " / " + WVCommonConfig.commonConfig.zipDegradeList);
        } catch (Throwable t) {
        }
        ZipFile zipFile = null;
        try {
            final File file = new File(s2);
            if (!file.exists()) {
                file.mkdirs();
            }
            zipFile = new ZipFile(s);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry zipEntry = entries.nextElement();
                final String name = zipEntry.getName();
                if (name == null || name.contains("../")) {
                    continue;
                }
                final String s5 = s2 + "/" + name;
                final File file2 = new File(s5);
                // isInsideDir compares canonical paths, so links that resolve outside s2 are
                // skipped as well. If it throws, the whole extraction stops and returns that
                // exception's message.
                if (!isInsideDir(new File(s2 + "/"), file2)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    file2.mkdirs();
                    continue;
                } else if (!file2.exists()) {
                    // A file entry gets its parent directories created first, since an archive
                    // need not hold separate directory entries.
                    file2.getParentFile().mkdirs();
                    file2.createNewFile();
                }
                InputStream s3 = null;
                FileOutputStream s4 = null;
                try {
                    s3 = zipFile.getInputStream(zipEntry);
                    s4 = new FileOutputStream(s5);
                    // Each entry is copied in 1 KB chunks, and its streams are closed before the
                    // next entry; a close failure is only logged.
                    final byte[] b = new byte[1024];
                    while (true) {
                        final int read = s3.read(b);
                        if (read == -1) {
                            break;
                        }
                        s4.write(b, 0, read);
                    }
                }
                finally {
                    if (s4 != null) {
                        try {
                            s4.close();
                        }
                        catch (IOException ex2) {
                            TaoLog.e("FileManager", "stream failed to close : " + ex2.getMessage());
                        }
                    }
                    if (s3 != null) {
                        try {
                            s3.close();
                        }
                        catch (IOException ex3) {
                            TaoLog.e("FileManager", "stream failed to close : " + ex3.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            TaoLog.e("FileManager", "unZipByFilePath failed : " + ex.getMessage());
            return ex.getMessage();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                }
                catch (IOException ex) {
                    TaoLog.e("FileManager", "zipfile failed to close : " + ex.getMessage());
                }
            }
            try {
                CrashApi.getInstance().addHeaderInfo("wv_zip_url", "");
                CrashApi.getInstance().addHeaderInfo("device_identifier", "");
                CrashApi.getInstance().addHeaderInfo("config_version", "");
                CrashApi.getInstance().addHeaderInfo("zip_degrade_config", "");
            }
            catch (Throwable t) {
            }
        }
        if (TaoLog.getLogStatus()) {
            TaoLog.d("FileManager", "unZipByFilePath use time(ms) : " + (System.currentTimeMillis() - currentTimeMillis));
        }
        return "success";
    }

    /**
     * Extracts a zip stream into directory p1, appending '/' to p1 if it lacks one. It returns
     * false for a null argument or on any error. The "../" and canonical-path checks skip entries
     * that would land outside the target. It takes ownership of p0 and closes it before returning,
     * except when an argument is null.
     */
    public static boolean unzip(final InputStream p0, final String p1) {
        if (p0 == null) {
            return false;
        }
        if (p1 == null) {
            return false;
        }
        String s = p1;
        if (!p1.endsWith("/")) {
            s = p1 + "/";
        }
        FileOutputStream fileOutputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(p0);
            final byte[] b2 = new byte[1024];
            // The buffer holds the current entry name and is cleared after each use, on both the
            // skip path and the normal path.
            final StringBuffer sb = new StringBuffer(200);
            ZipEntry nextEntry;
            while ((nextEntry = zipInputStream.getNextEntry()) != null) {
                sb.append(nextEntry.getName());
                if (sb.toString().contains("../")) {
                    sb.delete(0, sb.length());
                    continue;
                }
                final File file = new File(s + sb.toString());
                sb.delete(0, sb.length());
                if (!isInsideDir(new File(s), file)) {
                    continue;
                }
                if (nextEntry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                fileOutputStream = new FileOutputStream(file);
                int read;
                // read returns -1 at the end of the current entry, so this loop ends per entry and
                // the outer loop moves on to the next.
                while ((read = zipInputStream.read(b2, 0, 1024)) > 0) {
                    fileOutputStream.write(b2, 0, read);
                }
                fileOutputStream.close();
            }
        } catch (Exception ex) {
            TaoLog.e("FileManager", "unzip: IOException:" + ex.getMessage());
            return false;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
                p0.close();
            }
            catch (IOException ex4) {
                TaoLog.e("FileManager", "close Stream Exception:" + ex4.getMessage());
            }
        }
        return true;
    }

    /**
     * True when file's canonical path lies under dir's canonical path. The separator is appended
     * before the prefix test so a sibling that shares a prefix does not pass: /data/ab/x is not
     * inside /data/a, while /data/a/x is. dir itself does not count as inside, and
     * canonicalisation can throw IOException.
     */
    private static boolean isInsideDir(final File dir, final File file) throws IOException {
        final String dirPath = dir.getCanonicalPath();
        final String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
    }

    /**
     * Applies operation n to the record and writes it back through refreshFileInfo. 1 rewrites it
     * as is. 2 first gives a zero expire time a default of now plus 300000 ms (5 minutes) and then
     * rewrites it. 3 marks it invalid before rewriting. 4 does the same as 2 but moves the record
     * to the current end of the channel so it is appended. Any other n returns the info untouched.
     */
    public static WVFileInfo updateFileInfo(final int n, final WVFileInfo wvFileInfo, final FileChannel fileChannel) {
        if (TaoLog.getLogStatus()) {
            TaoLog.d("FileInfoParser", "updateFileInfo filename:" + wvFileInfo.fileName + "operation:" + n);
        }
        switch (n) {
            default: {
                return wvFileInfo;
            }
            case 4: {
                final long currentTimeMillis = System.currentTimeMillis();
                if (wvFileInfo.expireTime == 0L) {
                    wvFileInfo.expireTime = currentTimeMillis + 300000L;
                }
                try {
                    // If the size cannot be read, the old pos is kept and the record overwrites
                    // that position instead of being appended.
                    wvFileInfo.pos = fileChannel.size();
                }
                catch (IOException ex) {
                    TaoLog.e("FileInfoParser", "updateFileInfo setPos error:" + wvFileInfo.fileName + ". fChannel.size():" + ex.getMessage());
                }
                refreshFileInfo(wvFileInfo, fileChannel);
                return wvFileInfo;
            }
            case 2: {
                final long currentTimeMillis2 = System.currentTimeMillis();
                if (wvFileInfo.expireTime == 0L) {
                    wvFileInfo.expireTime = currentTimeMillis2 + 300000L;
                }
                refreshFileInfo(wvFileInfo, fileChannel);
                return wvFileInfo;
            }
            case 3: {
                wvFileInfo.valid = false;
                refreshFileInfo(wvFileInfo, fileChannel);
                return wvFileInfo;
            }
            case 1: {
                refreshFileInfo(wvFileInfo, fileChannel);
                return wvFileInfo;
            }
        }
    }

    /**
     * Reports an error under the H5 category with the map as extra data, then logs the map. Any
     * Throwable is swallowed, so reporting never affects the caller.
     */
    public static void uploadApmError(final String s, final String s2, final Map<String, Object> map) {
        try {
            ApmGodEye.onError("H5", s, s2, new Map[] { map });
            toString(map);
        }
        catch (Throwable t) {}
    }

    /**
     * Reports a stage event the same way; any Throwable is swallowed.
     */
    public static void uploadApmStage(final String s, final Map<String, Object> map) {
        try {
            ApmGodEye.onStage("H5", s, new Map[] { map });
            toString(map);
        }
        catch (Throwable t) {}
    }

    /**
     * Replaces the file's content with the buffer from position 0 up to its limit and forces it to
     * storage before returning true. A missing file is created together with its parent
     * directories, while one with no parent path gives false. A failure whose message contains
     * ENOSPC becomes NotEnoughSpace and leaves the file in place; other failures delete the file
     * and return false.
     */
    public static boolean write(final File file, final ByteBuffer p0) throws NotEnoughSpace {
        FileOutputStream s = null;
        FileChannel channel = null;
        try {
            if (!file.exists()) {
                final File parentFile = file.getParentFile();
                if (parentFile == null) {
                    return false;
                }
                parentFile.mkdirs();
                file.createNewFile();
            }
            s = new FileOutputStream(file);
            channel = s.getChannel();
            ((Buffer) p0).position(0);
            channel.write(p0);
            channel.force(true);
            return true;
        }
        catch (Exception ex) {
            final String message = ex.getMessage();
            if (message != null && message.contains("ENOSPC")) {
                throw new NotEnoughSpace("not enouth space in flash");
            }
            if (file != null) {
                file.delete();
            }
            ex.printStackTrace();
            return false;
        }
        finally {
            if (s != null) {
                try {
                    s.close();
                }
                catch (IOException ex7) {
                    ex7.printStackTrace();
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                }
                catch (IOException ex8) {
                    ex8.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, so the long side fits n and the short side
     * fits n2. A bitmap already within both limits is returned as the same instance, and null
     * gives null. The smaller of the two factors wins: 2000×1000 with n 1000 and n2 800 gives 0.5
     * and 0.8, so 0.5 and a 1000×500 result.
     */
    public static Bitmap zoomBitmap(final Bitmap bitmap, final long n, final long n2) {
        if (bitmap == null) {
            return null;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int longSide;
        int shortSide;
        if (width > height) {
            longSide = width;
            shortSide = height;
        }
        else {
            longSide = height;
            shortSide = width;
        }
        if (longSide <= n && shortSide <= n2) {
            return bitmap;
        }
        final float longScale = n / (float)longSide;
        final float shortScale = n2 / (float)shortSide;
        float scale;
        if (longScale < shortScale) {
            scale = longScale;
        }
        else {
            scale = shortScale;
        }
        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Deletes everything under a directory, recursing into subdirectories and removing them as
     * well, and deletes the given file or directory itself only when b is true. The return value
     * is the result of that final delete, so it is false when b is false, the file is null or
     * missing, or deletion fails. A directory that cannot be listed raises NullPointerException,
     * which is caught.
     */
    public static boolean deleteFile(final File file, final boolean b) {
        if (file != null) {
            if (file.exists()) {
                if (file.isDirectory()) {
                    try {
                        final File[] listFiles = file.listFiles();
                        for (int length = listFiles.length, i = 0; i < length; ++i) {
                            final File file2 = listFiles[i];
                            if (file2.isDirectory()) {
                                deleteFile(file2, true);
                            }
                            else {
                                try {
                                    file2.delete();
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    catch (NullPointerException ex2) {
                        ex2.printStackTrace();
                    }
                }
                if (b) {
                    try {
                        return file.delete();
                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                        return false;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Collapses "//" to "/" in one left-to-right pass and drops a single trailing slash, so
     * "a//b/" gives "a/b". The replacement does not rescan its own output, so "a///b" gives
     * "a//b".
     */
    public static String formatUrl(final String str) {
        final String replaceAll = str.replaceAll("//", "/");
        if (replaceAll.endsWith("/")) {
            return replaceAll.substring(0, replaceAll.length() - 1);
        }
        return replaceAll;
    }

    /**
     * A null path gives null; any other path is read through read(File).
     */
    public static byte[] read(final String s) {
        if (s == null) {
            return null;
        }
        return read(new File(s));
    }

    /**
     * A null path gives false; any other path is written through write(File, ByteBuffer).
     */
    public static boolean write(final String s, final ByteBuffer byteBuffer) throws NotEnoughSpace {
        if (s == null) {
            return false;
        }
        return write(new File(s), byteBuffer);
    }

    /**
     * Compares the FileStore objects of two existing files for equality. If either file is missing
     * it throws IllegalArgumentException. Any reflective failure, including a platform without
     * java.nio.file, is wrapped in RolloverFailure.
     */
    public static boolean areOnSameFileStore(final File obj, final File obj2) throws RolloverFailure {
        if (!obj.exists()) {
            throw new IllegalArgumentException("File [" + obj + "] does not exist.");
        }
        if (!obj2.exists()) {
            throw new IllegalArgumentException("File [" + obj2 + "] does not exist.");
        }
        // java.nio.file is reached by reflection
        try {
            final Class<?> forName = Class.forName("java.nio.file.Path");
            final Class<?> forName2 = Class.forName("java.nio.file.Files");
            final Method method = File.class.getMethod("toPath", (Class<?>[])new Class[0]);
            final Method method2 = forName2.getMethod("getFileStore", forName);
            return method2.invoke(null, method.invoke(obj, new Object[0])).equals(method2.invoke(null, method.invoke(obj2, new Object[0])));
        } catch (Exception ex) {
            throw new RolloverFailure("Failed to check file store equality for [" + obj + "] and [" + obj2 + "]", ex);
        }
    }

    /**
     * Lowercases only the first character, using Locale.US so the result does not depend on the
     * device locale: "Foo" gives "foo" and "URL" gives "uRL". Null and empty strings are returned
     * unchanged.
     */
    public static String decapitalize(final String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        final String first = s.substring(0, 1).toLowerCase(Locale.US);
        if (s.length() > 1) {
            return first + s.substring(1);
        }
        return first;
    }

    /**
     * Counts how many trailing frames of array equal those of the proxy array, walking both from
     * the last element backwards and stopping at the first mismatch. Traces that end in the same 3
     * frames give 3, and null on either side gives 0.
     */
    public static int findNumberOfCommonFrames1(final StackTraceElement[] array, final StackTraceElementProxy[] array2) {
        int count = 0;
        if (array2 != null && array != null) {
            for (int i = array.length - 1, j = array2.length - 1; i >= 0 && j >= 0 && array[i].equals(array2[j].ste); i--, j--) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the index of the first '.' or '$' at or after n, whichever comes first, or -1 when
     * neither occurs. For "a.b$c" it gives 1 from index 0 and 3 from index 2.
     */
    public static int getSeparatorIndexOf(final String s, final int n) {
        final int index = s.indexOf('.', n);
        final int index2 = s.indexOf('$', n);
        if (index == -1 && index2 == -1) {
            return -1;
        }
        if (index == -1) {
            return index2;
        }
        if (index2 == -1) {
            return index;
        }
        return index >= index2 ? index2 : index;
    }

    /**
     * Appends n tab characters; n of 0 or less appends nothing.
     */
    public static void indent(final StringBuilder sb, final int n) {
        for (int i = 0; i < n; ++i) {
            sb.append('\t');
        }
    }

    /**
     * Maps a scope name case-insensitively; any other value, including null, becomes LOCAL.
     */
    public static ActionUtil$Scope stringToScope(final String anotherString) {
        if ("SYSTEM".equalsIgnoreCase(anotherString)) {
            return ActionUtil$Scope.SYSTEM;
        }
        if ("CONTEXT".equalsIgnoreCase(anotherString)) {
            return ActionUtil$Scope.CONTEXT;
        }
        return ActionUtil$Scope.LOCAL;
    }
}
