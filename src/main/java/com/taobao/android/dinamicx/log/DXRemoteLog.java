/*
 * Static helpers for several subsystems, with no instance state. The logging helpers route
 * messages to a lazily created FastFormatLog, a remote log service, an executor-backed data logger
 * or Android Log. The umbrella helpers report template errors. decideUrl rewrites image URLs with
 * size, quality, sharpen and format suffixes. Other helpers copy widget trees, wrap and unwrap IPC
 * parameters, and read preferences, files and streams. The APK signature code runs findEocdOffset,
 * getZipCentralDirOffset, findSigningBlockOffset and getV2SignatureBlock, then verifySigner for
 * each signer and computeContentDigests, all on little-endian ByteBuffers. Shared state lives in
 * public static fields assigned elsewhere, and several methods do nothing or fall back while their
 * field is null.
 */
package com.taobao.android.dinamicx.log;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.webkit.ValueCallback;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import ch.qos.logback.core.util.OptionHelper;

import com.alibaba.android.umbrella.link.UMLinkLogInterface;
import com.alibaba.android.umbrella.link.export.UMUserData;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.tools.r8.GeneratedOutlineSupport;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.analysis.scene.SceneIdentifier;
import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.DXRemoteLogImpl;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DXUmbrellaImpl;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXTemplateWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.application.common.Apm;
import com.taobao.application.common.IApmEventListener;
import com.taobao.application.common.IAppPreferences;
import com.taobao.application.common.IApplicationMonitor;
import com.taobao.application.common.impl.ApmImpl;
import com.taobao.application.common.impl.AppPreferencesImpl;
import com.taobao.aranger.ARanger;
import com.taobao.aranger.annotation.parameter.WeakRef;
import com.taobao.aranger.annotation.parameter.inout;
import com.taobao.aranger.annotation.parameter.out;
import com.taobao.aranger.annotation.type.Callback;
import com.taobao.aranger.core.entity.Call;
import com.taobao.aranger.core.handler.invoc.CallbackInvocationHandler;
import com.taobao.aranger.core.handler.reply.BaseReplyHandler;
import com.taobao.aranger.core.handler.reply.impl.GetInstanceReplyHandler;
import com.taobao.aranger.core.handler.reply.impl.MethodInvokeReplyHandler;
import app.ipc.NewInstanceReplyHandler;
import com.taobao.aranger.core.ipc.provider.ClientServiceProvider;
import com.taobao.aranger.core.wrapper.ParameterWrapper;
import com.taobao.aranger.exception.IPCException;
import com.taobao.aranger.utils.CallbackManager;
import com.taobao.aranger.utils.IPCRecycle;
import com.taobao.aranger.utils.TimeStampGenerator;
import com.taobao.aranger.utils.TypeCenter;
import com.taobao.aranger.utils.TypeUtils;
import com.taobao.monitor.adapter.logger.LoggerAdapter;
import com.taobao.monitor.adapter.logger.LoggerAdapter$1;
import com.taobao.monitor.common.ThreadUtils;
import com.taobao.monitor.impl.common.Global;
import com.taobao.monitor.impl.logger.IDataLogger;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.model.IndexDO;
import com.taobao.orange.model.NameSpaceDO;
import com.taobao.orange.util.OLog;
import com.taobao.phenix.builder.DiskCacheBuilder;
import com.taobao.phenix.bytes.LinkedBytesPool;
import com.taobao.phenix.compat.PhenixInitializer;
import com.taobao.phenix.compat.PhenixInitializer$6;
import com.taobao.phenix.compat.alivfs.AlivfsDiskCacheSupplier;
import com.taobao.phenix.entity.EncodedData;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.loader.StreamResultHandler;
import com.taobao.phenix.request.ImageRequest;
import com.taobao.tao.image.IImageExtendedSupport;
import com.taobao.tao.image.ImageInitBusinss;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.image.Logger;
import com.taobao.tao.util.ImageStrategyExtra;
import com.taobao.tao.util.OssImageUrlStrategy;
import com.taobao.tao.util.TaobaoImageUrlStrategy;
import com.taobao.tcommon.core.BytesPool;
import com.taobao.tcommon.log.DefaultFormatLog;
import com.taobao.tcommon.log.FastFormatLog;
import com.uc.sandboxExport.helper.c$a;
import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.SDKFactory;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.internal.utility.a$a;
import com.uc.webview.export.internal.utility.a$b;
import com.uc.webview.export.internal.utility.g;
import com.uc.webview.export.internal.utility.m;
import com.uploader.export.IUploaderStatistics;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderStatisticsImpl;
import com.xiaomi.clientreport.data.Config;
import com.xiaomi.clientreport.processor.a_2;
import com.xiaomi.clientreport.processor.b;
import com.xiaomi.push.bk;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DXRemoteLog {

    /**
     * Read by logUmbrellaError and commitUmbrellaFailure with no null check, so it must be
     * assigned before either runs; a null umLogInstance inside it turns both into no-ops.
     */
    public static DXUmbrellaImpl umbrellaImpl;
    /**
     * When this is null, or its logService throws, remoteLogi and remoteLoge fall back to Log.i;
     * when it is set but logService is null, nothing is written.
     */
    public static DXRemoteLogImpl iDinamicRemoteDebugLog;
    /**
     * Created lazily as a DefaultFormatLog by ensureFormatLog, which every level check and
     * formatted log call runs first.
     */
    public static FastFormatLog sFormatLog;
    /**
     * Compiled on first use in the CDN branch of decideUrl and reused by later calls; its groups
     * are read by number, so changing the pattern means renumbering those reads.
     */
    public static Pattern sCdnRuleRegex;
    /**
     * Cast to ApmImpl by addActivityLifecycle and addApmEventListener, so any other
     * IApplicationMonitor implementation makes them throw ClassCastException; its presence also
     * picks the preferences returned by getAppPreferences.
     */
    public static IApplicationMonitor apmDelegate;
    /**
     * Volatile and read once into a local in commitStat, so a concurrent reset to null cannot
     * strike between the check and the use; registerMonitor and commitStat return at once while it
     * is null.
     */
    public static volatile IUploaderStatistics uploaderStatistics;
    /**
     * Cast to LoggerAdapter when set, so it must hold that implementation.
     */
    public static IDataLogger dataLogger;
    public static Method sGetFileDescriptorMethod;
    public static String sProcessName;
    public static PublicKey publicKey;

    /**
     * Hands the prefix and arguments to a LoggerAdapter$1 task on ThreadUtils.executor, so the
     * caller returns before the logging runs; nothing happens while dataLogger is null.
     */
    public static void log(final String logPrefix, final Object... extraInfo) {
        IDataLogger dataLogger = DXRemoteLog.dataLogger;
        if (dataLogger != null) {
            LoggerAdapter adapter = (LoggerAdapter) dataLogger;
            ThreadUtils.executor.execute(new LoggerAdapter$1(adapter, logPrefix, extraInfo));
        }
    }

    /**
     * True only when an active network exists and reports connected; a null context, a missing
     * service or any other Throwable gives false.
     */
    public static final boolean isNetworkAvailable(final Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Whitespace counts as empty, so "   " returns true, as does null.
     */
    public static boolean isBlank(String string) {
        return string == null || string.trim().length() == 0;
    }

    /**
     * Returns the fully qualified class name, or an empty string for null; getSimpleName below is
     * the short-name variant.
     */
    public static String getPageName(Activity activity) {
        if (activity == null) {
            return "";
        } else {
            return activity.getClass().getName();
        }
    }

    /**
     * Finds the first entry whose path contains META-INF and ends with ".SF", reads it into a
     * String and reports whether "X-Android-APK-Signed" is followed closely by "2"; with no such
     * entry it returns false.
     */
    public static boolean isApkSigned(String zfile) throws Exception {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zfile)));
        try {
            int count = 0;
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                // The count is compared before it is incremented, so the 1026th entry aborts the
                // scan with an IOException.
                if (count++ > 1024) {
                    throw new IOException("Too many files in zip");
                }
                String entryName = ze.getName();

                // Any entry name that contains "../" aborts the whole scan with an IOException
                // instead of being skipped.
                if (entryName.contains("../")) {
                    throw new IOException("unsecurity zipfile!");
                }
                // Only the first matching .SF entry decides the result, because every branch below
                // returns from inside the loop.
                if (entryName.contains("META-INF")) {
                    if (entryName.endsWith(".SF")) {
                        //load SF file into mem to verify whether there exists android apk signature
                        int size;
                        int BUFFER_SIZE = 16384;
                        int bufferCapacity = BUFFER_SIZE;
                        byte[] buffer = new byte[BUFFER_SIZE];
                        StringBuilder sBuilder = new StringBuilder();
                        int IMAGE_MAX_SIZE = 1024 * 4096;
                        int unConpressSize = 0;
                        // Reading the ZipInputStream yields only the current entry's uncompressed
                        // bytes and ends at -1; the running total is capped at 1024 * 4096 =
                        // 4,194,304 bytes.
                        while ((size = zis.read(buffer, 0, bufferCapacity)) != -1) {
                            unConpressSize += size;
                            if (unConpressSize > IMAGE_MAX_SIZE) {
                                throw new IOException(
                                        "Zip contents is too big.");
                            }
                            sBuilder.append(new String(buffer, 0, size));
                        }
                        final String key = "X-Android-APK-Signed";
                        String content = sBuilder.toString();
                        int pos = content.indexOf(key);
                        if (pos >= 0) {
                            final String seg = Integer.toString(2);
                            // The search for "2" starts right after the key, and at most four
                            // characters may lie between them: "X-Android-APK-Signed: 2" leaves ":
                            // " (2 characters) and returns true, while a missing "2" gives posSeg
                            // -1, a negative gap and false.
                            int posSeg = content.indexOf(seg, pos + key.length());
                            int between = posSeg - pos - key.length();
                            if (between >= 0 && between < 5) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }

                    }

                }
            }

        } finally {
            // Runs on every exit, including the returns inside the loop and the thrown
            // IOExceptions.
            UCCyclone.close(zis);
        }
        return false;
    }

    /**
     * Sends one error to the umbrella log with umb21–umb23 taken from the template item and umb24
     * from the service id, plus an args map wrapped under the key "args"; the feature type gets
     * the "_umbrella2" suffix from buildFeatureType.
     */
    public static void logUmbrellaError(String sceneName, DXTemplateItem templateItem, DXError.DXErrorInfo errorInfo) {
        if (errorInfo != null) {
            String featureType = buildFeatureType(errorInfo.featureType);
            String errorCode = "" + errorInfo.code;
            String reason = errorInfo.reason;
            HashMap<String, Object> dimensions = new HashMap<>();
            if (templateItem != null) {
                dimensions.put("umb21", templateItem.name);
                dimensions.put("umb22", templateItem.version);
                dimensions.put("umb23", templateItem.templateUrl);
            }
            // Put even when templateItem is null, so umb24 is present in every report.
            dimensions.put("umb24", errorInfo.serviceId);
            HashMap userArgs = new HashMap<>();
            Map<String, String> args = createArg(sceneName, featureType, errorInfo.serviceId, templateItem, errorInfo.extraParams);
            // errorMsg and errorCode are put after createArg has merged extraParams, so they
            // replace any entries with the same keys from the caller.
            args.put("errorMsg", reason);
            args.put("errorCode", errorCode);
            userArgs.put("args", args);
            // umbrellaImpl is dereferenced without a check, which sets the precondition that it
            // has been assigned.
            DXUmbrellaImpl umbrella = umbrellaImpl;
            if (umbrella.umLogInstance != null) {
                UMUserData data = new UMUserData();
                // userArgs always holds the "args" entry at this point, so its contents are always
                // copied into the UMUserData.
                if (!userArgs.isEmpty()) {
                    data.userArgs.putAll(userArgs);
                }
                umbrella.umLogInstance.logErrorRawDim("DinamicX", sceneName, featureType, null, errorCode, reason, dimensions, data);
            }
        }
    }

    /**
     * Builds the same args as logUmbrellaError but reports through commitFailure with the version
     * string "3.0" and without the umb dimension map.
     */
    public static void commitUmbrellaFailure(String sceneName, DXTemplateItem templateItem, DXError.DXErrorInfo errorInfo) {
        if (errorInfo != null) {
            String featureType = buildFeatureType(errorInfo.featureType);
            String serviceId = errorInfo.serviceId;
            Map<String, String> args = createArg(sceneName, featureType, serviceId, templateItem, errorInfo.extraParams);
            String errorCode = "" + errorInfo.code;
            String reason = errorInfo.reason;
            // Like logUmbrellaError, the error entries go in last and replace any same-named keys
            // from extraParams.
            args.put("errorMsg", reason);
            args.put("errorCode", errorCode);
            UMLinkLogInterface umLogInstance = umbrellaImpl.umLogInstance;
            if (umLogInstance != null) {
                umLogInstance.commitFailure(featureType, serviceId, "3.0", "DinamicX", sceneName, args, errorCode, reason);
            }
        }
    }

    /**
     * @param listener    addActivityLifecycle 的listener
     * @param isUIChannel 是否在UI线程执行。
     */
    public static void addActivityLifecycle(Apm.OnActivityLifecycleCallbacks listener, boolean isUIChannel) {
        // Registration happens only when apmDelegate is set; otherwise the call returns without
        // error, even for a null listener.
        IApplicationMonitor apmDelegate = DXRemoteLog.apmDelegate;
        if (apmDelegate != null) {
            ApmImpl impl = (ApmImpl) apmDelegate;
            if (listener == null) {
                throw new IllegalArgumentException();
            }
            // The map's put returns the previous flag when the listener was already present, so
            // registering the same listener twice throws IllegalArgumentException.
            if (impl.concurrentHashMap.put(listener, isUIChannel) != null) {
                throw new IllegalArgumentException();
            }
            // The flag picks the UI or the async callback group, and the same flag is remembered
            // in the map against the listener.
            if (isUIChannel) {
                impl.uiCallbackGroup.addCallback(listener);
            } else {
                impl.asyncCallbackGroup.addCallback(listener);
            }
        }
    }

    /**
     * @param apmEventListener 事件监听。
     */
    public static void addApmEventListener(IApmEventListener apmEventListener) {
        // The listener is dropped without error while apmDelegate is null.
        IApplicationMonitor apmDelegate = DXRemoteLog.apmDelegate;
        if (apmDelegate != null) {
            ((ApmImpl) apmDelegate).apmEventListenerGroup.addListener(apmEventListener);
        }
    }

    /**
     * Returns null when no network is active, when the context or service is missing, or on any
     * other Throwable.
     */
    public static final NetworkInfo getActiveNetworkInfo2(final Context context) {
        NetworkInfo defaultNetworkInfo = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            defaultNetworkInfo = cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
        return defaultNetworkInfo;
    }

    /**
     * Gives a copied widget an id that packs the source's autoId into the high 16 bits and the
     * source's copy counter into the low bits, then bumps the counter. For example, source autoId
     * 3 with lastAutoId 0 gives 3 << 16 = 196608 for the first copy and 196609 for the second.
     * Copies without a source widget keep their id.
     */
    public static void bindCopiedWidgetAutoId(DXWidgetNode copiedWidget) {
        DXWidgetNode fromWidgetNode = copiedWidget.getSourceWidget();
        if (fromWidgetNode == null) {
            return;
        }

        // Ids of copies stay distinct only while lastAutoId stays below 65536, since it shares the
        // value with the shifted source id.
        copiedWidget.autoId = (fromWidgetNode.autoId << 16) + fromWidgetNode.lastAutoId;
        fromWidgetNode.lastAutoId += 1;

        List<DXWidgetNode> children = copiedWidget.children;
        if (children != null) {
            children.size();
        }

    }

    /**
     * Plain concatenation, so "render" becomes "render_umbrella2" and a null name becomes
     * "null_umbrella2".
     */
    public static String buildFeatureType(String taskName) {
        return taskName + "_umbrella2";
    }

    /**
     * Digest id 1 maps to 32 bytes and id 2 to 64, matching the SHA-256 and SHA-512 names returned
     * by getDigestAlgorithmName; computeContentDigests sizes its output arrays from this.
     */
    public static int getDigestLength(int algorithm) {
        switch(algorithm) {
            case 1:
                return 32;
            case 2:
                return 64;
            default:
                throw new IllegalArgumentException("Unknown content digest algorthm: " + algorithm);
        }
    }

    /**
     * The message goes through String.valueOf, so a null message becomes the text "null";
     * checkNotNull and checkState below do the same.
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Builds the string args shared by the umbrella reports. It always holds bizName "DinamicX",
     * serviceId, version "3.0" and samplingRate "1.0". sceneName, featureType and the template
     * keys appear only when present.
     */
    public static Map<String, String> createArg(String bizName, String taskName, @NonNull String serviceId, DXTemplateItem templateItem, Map<String, String> renderExtConfig) {
        Map<String, String> arg = new HashMap();
        arg.put("bizName", "DinamicX");
        if (!TextUtils.isEmpty(bizName)) {
            arg.put("sceneName", bizName);
        }

        // Despite the @NonNull annotation, a null or empty serviceId is handled by falling back to
        // "DX_Default_Service_Id".
        if (!TextUtils.isEmpty(serviceId)) {
            arg.put("serviceId", serviceId);
        } else {
            arg.put("serviceId", "DX_Default_Service_Id");
        }

        if (!TextUtils.isEmpty(taskName)) {
            arg.put("featureType", taskName);
        }

        arg.put("version", "3.0");
        arg.put("samplingRate", "1.0");
        if (templateItem != null) {
            if (!TextUtils.isEmpty(templateItem.name)) {
                arg.put("templateName", templateItem.name);
            }

            // templateVersion is written whenever an item is given, as a decimal string, so
            // version 5 becomes "5".
            arg.put("templateVersion", templateItem.version + "");
            if (!TextUtils.isEmpty(templateItem.templateUrl)) {
                arg.put("templateUrl", templateItem.templateUrl);
            }
        }

        // Extra entries are copied last, so they can replace any key set above; entries with a
        // null key or null value are skipped.
        if (renderExtConfig != null && renderExtConfig.size() > 0) {

            for (Map.Entry<String, String> e : renderExtConfig.entrySet()) {
                if (e != null) {
                    if (e.getKey() != null && e.getValue() != null) {
                        arg.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return arg;
    }

    /**
     * Picks the reply handler from the service wrapper type: 0 creates a new instance, 1 gets an
     * instance and 3 invokes a method; 2 and every other value throw IPCException with code 13.
     */
    public static BaseReplyHandler createReplyHandler(Call call) throws IPCException {
        switch (call.getServiceWrapper().getType()) {
            case 0:
                return new NewInstanceReplyHandler(call);
            case 1:
                return new GetInstanceReplyHandler(call);
            case 3:
                return new MethodInvokeReplyHandler(call);
            default:
                throw new IPCException(13, "Type " + call.getServiceWrapper().getType() + " is not supported.");
        }
    }

    /**
     * Tags the message with the request's id, module and request path through standardizing, and
     * with withPath true a path starting with "//" is expanded.
     */
    public static void debugRequest(String module, ImageRequest request, String message, Object... extraInfo) {
        if (isLoggable(Log.DEBUG)) {
            debugFormatted("RxPhenix", standardizing(message, request, module, true), extraInfo);
        }
    }

    /**
     * Logs at debug level after rewriting every "%K" conversion: the matching argument, which must
     * be an Integer, is replaced by a readable size string and the K becomes s. aIdx counts letter
     * conversions to find each argument's index, so only conversions whose letter directly follows
     * the % are counted.
     */
    public static void debugFormatted(String tag, String message, Object... extraInfo) {
        ensureFormatLog();
        if (sFormatLog.isLoggable(Log.DEBUG)) {
            char[] messageData = message.toCharArray();
            int messageLen = messageData.length;
            int pos = 0;
            int aIdx = 0;
            // The pos < messageLen - 1 bound stops a trailing % from reading past the end of the
            // message.
            while ((pos = message.indexOf('%', pos)) >= 0 && pos < messageLen - 1) {
                pos ++;
                char c = message.charAt(pos);
                if (Character.isLetter(c)) {
                    switch (c) {
                        case 'K':
                            if (aIdx < extraInfo.length) {
                                // The cast throws ClassCastException when the argument for %K is
                                // not an Integer, and the argument array passed in is modified in
                                // place.
                                int size = (int) extraInfo[aIdx];
                                final String strSize;
                                // Zero and negative sizes are printed as plain integers, so -1
                                // becomes "-1".
                                if (size <= 0) {
                                    strSize = String.valueOf(size);
                                } else {
                                    float result = size;
                                    String suffix = "B";
                                    // Each step divides by 1024 once the value passes 900, so 950
                                    // bytes becomes 950 / 1024 ≈ 0.93 and prints as "0.93KB",
                                    // while 512000 bytes becomes exactly 500 and prints as
                                    // "500KB".
                                    if (result > 900) {
                                        suffix = "KB";
                                        result = result / 1024;
                                    }
                                    if (result > 900) {
                                        suffix = "MB";
                                        result = result / 1024;
                                    }
                                    if (result > 900) {
                                        suffix = "GB";
                                        result = result / 1024;
                                    }
                                    if (result > 900) {
                                        suffix = "TB";
                                        result = result / 1024;
                                    }
                                    if (result > 900) {
                                        suffix = "PB";
                                        result = result / 1024;
                                    }
                                    String value;
                                    // Values below 100 keep two decimals and larger ones none; the
                                    // default locale may print a comma as the decimal separator.
                                    if (result < 1) {
                                        value = String.format(Locale.getDefault(), "%.2f", result);
                                    } else if (result < 10) {
                                        value = String.format(Locale.getDefault(), "%.2f", result);
                                    } else if (result < 100) {
                                        value = String.format(Locale.getDefault(), "%.2f", result);
                                    } else {
                                        value = String.format(Locale.getDefault(), "%.0f", result);
                                    }
                                    strSize = value + suffix;
                                }
                                extraInfo[aIdx] = strSize;
                                messageData[pos] = 's';    // 把%K改为%s，上面已经处理成string了
                            }
                            aIdx++;
                            break;
                        default:
                            aIdx++;
                            break;
                    }
                }
            }
            // Rebuilt from the edited char array, so only the K characters that were handled have
            // changed.
            message = new String(messageData);

            sFormatLog.d(tag, message, extraInfo);
        }
    }

    /**
     * Rewrites an image URL for the wanted display size. OSS hosts get an "@" parameter suffix.
     * Other hosts must be on the CDN white list and not excluded, and then get a "_WxH" size,
     * quality, sharpen, ".jpg" and a webp, heic or avif format suffix. The query or fragment is
     * put back on at the end.
     */
    public static String decideUrl(String url, Integer width, Integer height, Object info) {
        String result = url;
        // Any info that is not an ImageStrategyConfig is replaced by a default config built with
        // "default" and 0.
        ImageStrategyConfig config = (info instanceof ImageStrategyConfig)
                ? (ImageStrategyConfig) info
                : new ImageStrategyConfig.Builder("default", 0).build();
        int size;
        // width and height are unboxed here, so both must be non-null; the limit type decides
        // which dimension, or the larger of the two, drives the size.
        if (config.sizeLimitType == ImageStrategyConfig.SizeLimitType.WIDTH_LIMIT) {
            size = width;
        } else if (config.sizeLimitType == ImageStrategyConfig.SizeLimitType.HEIGHT_LIMIT) {
            size = height;
        } else {
            size = Math.max(width, height);
        }

        // Converts pixels to dp by dividing by mDip, so 300 px at mDip 3.0 gives 100; zero and
        // negative sizes pass through unchanged, and a negative value later selects the branches
        // that keep sizes already present in the URL.
        int uiSize = size > 0
                ? (int) (size / TaobaoImageUrlStrategy.TImageUrlStrategyHolder.instance.mDip)
                : size;

        if (Logger.isLoggable('D')) {
            Logger.d("STRATEGY.ALL",
                    "ImageStrategyDecider decideUrl, url=%s, width=%d, height=%d, info=%s",
                    url,
                    width,
                    height,
                    config.report());
        }
        TaobaoImageUrlStrategy strategy = TaobaoImageUrlStrategy.TImageUrlStrategyHolder.instance;
        // A skipped config returns the input before the null check, so a skipped null URL also
        // returns null.
        if (config.skipped) {
            return result;
        }
        if (url == null) {
            Logger.w("STRATEGY.ALL", "origin url is null");
            return null;
        }

        int pipeIndex = url.indexOf('|');
        String cleanUrl = (pipeIndex > 0 ? url.substring(0, pipeIndex) : result).replace(" ", "");
        String separator = "";
        Uri uri = Uri.parse(cleanUrl);
        String host;
        // The host is never null from here on; a URL without a host yields an empty string, which
        // turns off the OSS check and the host swaps below.
        if (uri != null && uri.getHost() != null) {
            host = uri.getHost();
        } else {
            host = "";
        }

        // An OSS domain is served by the OSS strategy, anything else by the Taobao CDN strategy.
        OssImageUrlStrategy ossDomainStrategy = OssImageUrlStrategy.getInstance();
        boolean isOssDomain = false;
        if (!TextUtils.isEmpty(host)) {
            // OSS domains are matched as substrings of the host while the strategy's read lock is
            // held, and the lock is released in finally even if matching throws.
            ossDomainStrategy.mRWLock.readLock().lock();
            try {
                if (ossDomainStrategy.mOssDomains != null) {
                    for (String domain : ossDomainStrategy.mOssDomains) {
                        if (host.indexOf(domain) >= 0) {
                            isOssDomain = true;
                            break;
                        }
                    }
                }
            } finally {
                ossDomainStrategy.mRWLock.readLock().unlock();
            }
        }

        if (isOssDomain) {
            OssImageUrlStrategy ossStrategy = OssImageUrlStrategy.getInstance();
            boolean excluded = false;
            // A URL that contains any fuzzy exclude path is returned trimmed but otherwise
            // unchanged.
            ossStrategy.mRWLock.readLock().lock();
            try {
                if (ossStrategy.mFuzzyExcludePath != null) {
                    for (String excludePath : ossStrategy.mFuzzyExcludePath) {
                        if (cleanUrl.indexOf(excludePath) >= 0) {
                            excluded = true;
                            break;
                        }
                    }
                }
            } finally {
                ossStrategy.mRWLock.readLock().unlock();
            }
            if (excluded) {
                Logger.d("STRATEGY.ALL", "[OSS] fuzzy exclude, url=%s", cleanUrl);
                return cleanUrl;
            }

            // Splits off the query or fragment as suffix, so the "@" parameters are parsed from
            // the path part only.
            ImageStrategyExtra.ImageUrlInfo urlInfo = getBaseUrlInfo(cleanUrl);
            String base = urlInfo.base;
            // Existing "@" parameters are parsed by a regex compiled once and stored on the OSS
            // strategy; the base is always cut at the last '@', whether or not the regex matches.
            int atIndex = base.lastIndexOf('@');
            if (atIndex >= 0) {
                if (ossStrategy.mCdnRuleRegex == null) {
                    ossStrategy.mCdnRuleRegex = Pattern.compile(String.format("%s(?:(?:%s?(\\d+)w[%s\\.])|(?:%s?(\\d+)w$)|(?:%s?(\\d+)h)|(?:%s?(\\d+[Qq]))|(?:%s?[^%s.]+))+",
                            Character.valueOf('@'), "_", "_", "_", "_", "_", "_", "_"));
                }
                Matcher matcher = ossStrategy.mCdnRuleRegex.matcher(base);
                urlInfo.base = base.substring(0, atIndex);
                // Group 1 is a width followed by '_' or '.', group 2 a width at the end, group 3 a
                // height and group 4 a quality, so "x.jpg@100w_200h_90Q" yields width 100, height
                // 200 and quality "90Q"; when a group repeats, its last match wins.
                if (matcher.find(atIndex) && matcher.groupCount() >= 4) {
                    try {
                        String widthValue = matcher.group(1);
                        if (widthValue == null) {
                            widthValue = matcher.group(2);
                        }
                        String heightValue = matcher.group(3);
                        String qualityValue = matcher.group(4);
                        if (!TextUtils.isEmpty(widthValue)) {
                            urlInfo.width = Integer.parseInt(widthValue);
                        }
                        if (!TextUtils.isEmpty(heightValue)) {
                            urlInfo.height = Integer.parseInt(heightValue);
                        }
                        if (!TextUtils.isEmpty(qualityValue)) {
                            urlInfo.quality = qualityValue;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Logger.e("STRATEGY.ALL", "ImageStrategyExtra parseImageUrl convert number error:%s",
                                e.getMessage());
                    }
                }
            }
            // The extra 26 characters only size the builder up front and do not limit the suffix
            // length.
            StringBuilder builder = new StringBuilder(urlInfo.base.length() + 26);
            builder.append(urlInfo.base);
            builder.append('@');
            TaobaoImageUrlStrategy holderStrategy = TaobaoImageUrlStrategy.TImageUrlStrategyHolder.instance;
            int pixelSize;
            // Turns dp back into pixels, cut to 70% on a slow network: 100 dp at mDip 3.0 gives
            // 300, or 210 when slow.
            if (holderStrategy.isNetworkSlow()) {
                pixelSize = (int) (uiSize * holderStrategy.mDip * 0.7);
            } else {
                pixelSize = (int) (uiSize * holderStrategy.mDip);
            }
            int finalWidth = config.finalWidth;
            int finalHeight;
            // A config with both final dimensions above zero overrides every size parsed from or
            // computed for the URL.
            if (finalWidth > 0 && (finalHeight = config.finalHeight) > 0) {
                urlInfo.width = finalWidth;
                urlInfo.height = finalHeight;
            } else if ((config.sizeLimitType != ImageStrategyConfig.SizeLimitType.ALL_LIMIT
                    || urlInfo.width <= 0 || urlInfo.height <= 0) && pixelSize >= 0) {
                int cdnSize = holderStrategy.taobaoCDNPatten(pixelSize, true,
                        !ossStrategy.isConfigDisabled(config.enabledLevelModel));
                switch (config.sizeLimitType.ordinal()) {
                    case 0:
                        urlInfo.width = cdnSize;
                        urlInfo.height = 0;
                        break;
                    case 1:
                        urlInfo.width = 0;
                        urlInfo.height = cdnSize;
                        break;
                    case 2:
                        urlInfo.height = cdnSize;
                        urlInfo.width = cdnSize;
                        break;
                    default:
                        break;
                }
            }
            // Each token after the first is joined with "_", so width 300 and height 300 give
            // "@300w_300h".
            if (urlInfo.width > 0) {
                builder.append(separator);
                builder.append(urlInfo.width);
                builder.append("w");
                separator = "_";
            }
            if (urlInfo.height > 0) {
                builder.append(separator);
                builder.append(urlInfo.height);
                builder.append("h");
                separator = "_";
            }
            // With quality not disabled, an explicit final quality wins, "non" keeps whatever the
            // URL had, and with no setting q75 is used on a slow network and q90 otherwise.
            if (!ossStrategy.isConfigDisabled(config.enabledQuality)) {
                TaobaoImageUrlStrategy.ImageQuality finalImageQuality = config.finalImageQuality;
                if (finalImageQuality != TaobaoImageUrlStrategy.ImageQuality.non) {
                    if (finalImageQuality != null) {
                        urlInfo.quality = finalImageQuality.getOssQuality();
                    } else if (TaobaoImageUrlStrategy.TImageUrlStrategyHolder.instance.isNetworkSlow()) {
                        urlInfo.quality = TaobaoImageUrlStrategy.ImageQuality.q75.getOssQuality();
                    } else {
                        urlInfo.quality = TaobaoImageUrlStrategy.ImageQuality.q90.getOssQuality();
                    }
                }
            }
            if (!TextUtils.isEmpty(urlInfo.quality)) {
                builder.append(separator);
                builder.append(urlInfo.quality);
                separator = "_";
            }
            // Sharpening "1sh" is added only on a slow network and only when the config has not
            // disabled it.
            boolean sharpen = false;
            if (!ossStrategy.isConfigDisabled(config.enabledSharpen)
                    && TaobaoImageUrlStrategy.TImageUrlStrategyHolder.instance.isNetworkSlow()) {
                urlInfo.sharpen = "1sh";
                sharpen = true;
            }
            if (sharpen) {
                builder.append(separator);
                builder.append(urlInfo.sharpen);
                separator = "_";
            }
            TaobaoImageUrlStrategy.CutType cutType = config.cutType;
            boolean cut = false;
            if (cutType != null && cutType != TaobaoImageUrlStrategy.CutType.non) {
                urlInfo.cj = cutType.getOssCut();
                cut = true;
            }
            if (cut) {
                builder.append(separator);
                builder.append(urlInfo.cj);
                separator = "_";
            }
            // The "1l" token is appended to every OSS URL, after any size, quality, sharpen and
            // cut tokens.
            builder.append(separator);
            builder.append("1l");
            // GIFs keep their extension. WebP is used when forced, or when enabled and supported
            // and the suffix lacks "imgwebptag=0". On API 28 with isWebpDegrade set, the extension
            // is not switched to ".webp". When WebP is not chosen, an existing ".webp" extension
            // is cleared.
            if (!".gif".equals(urlInfo.ext)) {
                boolean webpDegrade = ImageStrategyConfig.isWebpDegrade && Build.VERSION.SDK_INT == 28;
                boolean useWebP = config.forcedWebPOn;
                if (!useWebP && !ossStrategy.isConfigDisabled(config.enabledWebP)) {
                    ImageInitBusinss business = ImageInitBusinss.sInstance;
                    useWebP = business != null && business.mStrategySupport.isSupportWebP()
                            && !urlInfo.suffix.contains("imgwebptag=0");
                }
                if (useWebP) {
                    if (!webpDegrade) {
                        urlInfo.ext = ".webp";
                    }
                } else if (".webp".equals(urlInfo.ext)) {
                    urlInfo.ext = null;
                }
            }
            // With no extension left, "_1wh.jpg" closes the suffix; otherwise the kept extension
            // is appended.
            if (TextUtils.isEmpty(urlInfo.ext)) {
                builder.append("_").append("1wh").append(".jpg");
            } else {
                builder.append(urlInfo.ext);
            }
            // The saved query or fragment is appended after the new parameters.
            result = builder.append(urlInfo.suffix).substring(0);
            Logger.d("STRATEGY.ALL", "[OSS] origin url=%s\ndecide url=%s", cleanUrl, result);
            return result;
        }

        // For non-OSS hosts the URL is excluded when it is empty, when its host exactly equals a
        // black-listed domain, or when it contains a fuzzy exclude path.
        String[] domainBlackList = strategy.mLooseCDNDomainBlackList;
        boolean excluded = TextUtils.isEmpty(cleanUrl);
        if (!excluded) {
            if (domainBlackList != null) {
                String hostName = host;
                if (host == null) {
                    Uri parsed = Uri.parse(cleanUrl);
                    if (parsed != null) {
                        hostName = parsed.getHost();
                    }
                }
                for (String blockedDomain : domainBlackList) {
                    if (blockedDomain.equals(hostName)) {
                        excluded = true;
                        break;
                    }
                }
            }
            if (!excluded && strategy.mFuzzyExcludePath != null) {
                for (String excludePath : strategy.mFuzzyExcludePath) {
                    if (cleanUrl.indexOf(excludePath) >= 0) {
                        excluded = true;
                        break;
                    }
                }
            }
        }
        boolean isCdnUrl = false;
        if (!excluded) {
            String hostName = host;
            if (host == null) {
                Uri parsed = Uri.parse(cleanUrl);
                if (parsed != null) {
                    hostName = parsed.getHost();
                }
            }
            if (hostName != null) {
                // White-list domains are matched as substrings of the host.
                for (String allowedDomain : strategy.mLooseCDNDomainWhiteList) {
                    if (hostName.indexOf(allowedDomain) >= 0) {
                        isCdnUrl = true;
                        break;
                    }
                }
            }
        }
        // URLs that are excluded or off the white list return the original input, including any
        // '|' part, rather than the trimmed URL.
        if (!isCdnUrl) {
            Logger.w("STRATEGY.ALL", "origin not cdn url:%s", url);
            return result;
        }

        Boolean enabledMergeDomain = config.enabledMergeDomain;
        // A non-null enabledMergeDomain in the config overrides the strategy's domain switch.
        if (enabledMergeDomain == null ? strategy.mDomainSwitch : enabledMergeDomain) {
            String[] convergenceBlackList = strategy.mLooseConvergenceBlackList;
            if (!TextUtils.isEmpty(strategy.mDoMainDest) && !TextUtils.isEmpty(cleanUrl)) {
                if (host == null) {
                    Uri parsed = Uri.parse(cleanUrl);
                    if (parsed != null) {
                        host = parsed.getHost();
                    }
                }
                // The host is moved to mDoMainDest unless it already equals that domain or
                // contains any convergence black-list entry, and the new host is remembered for
                // the format and special-domain swaps further down.
                if (host != null && !host.equals(strategy.mDoMainDest)) {
                    int count = convergenceBlackList != null ? convergenceBlackList.length : 0;
                    boolean blocked = false;
                    for (int i = 0; i < count; i++) {
                        if (host.indexOf(convergenceBlackList[i]) >= 0) {
                            blocked = true;
                            break;
                        }
                    }
                    if (!blocked) {
                        cleanUrl = cleanUrl.replaceFirst(host, strategy.mDoMainDest);
                        host = strategy.mDoMainDest;
                    }
                }
            }
        }

        ImageStrategyExtra.ImageUrlInfo urlInfo = getBaseUrlInfo(cleanUrl);
        // Known size suffixes are cut from the end: "_sum.jpg" is 8 characters and "_m.jpg" and
        // "_b.jpg" are 6, so "a.jpg_sum.jpg" becomes "a.jpg".
        if (urlInfo.base.endsWith("_sum.jpg")) {
            urlInfo.base = urlInfo.base.substring(0, urlInfo.base.length() - 8);
        } else if (urlInfo.base.endsWith("_m.jpg") || urlInfo.base.endsWith("_b.jpg")) {
            urlInfo.base = urlInfo.base.substring(0, urlInfo.base.length() - 6);
        }
        String base = urlInfo.base;
        int dotIndex = base.lastIndexOf('.');
        if (dotIndex >= 0) {
            urlInfo.ext = base.substring(dotIndex);
            if (sCdnRuleRegex == null) {
                // Group 2 is the width, 3 the height, 4 "xz", 5 "co0", 6 the c[xy]…i… token, 7 the
                // quality and 8 the sharpen, all in an underscore suffix anchored at the end of
                // the base.
                sCdnRuleRegex = Pattern.compile("_(?:(?:(?:\\.webp)|(?:\\.heic)|(?:\\.avif))|((?:(?:(\\d+)x(\\d+)(xz)?(co0)?(c[xy]\\d+i\\d)?)|([Qq]\\d{2})|(s\\d{2,3})){1,3}(?:\\.jpg)?(?:_(?:(?:\\.webp)|(?:\\.heic)|(?:\\.avif)))?))(?:END_IMAGE_URL)?$");
            }
            Matcher matcher = sCdnRuleRegex.matcher(base);
            int slashIndex = base.lastIndexOf('/');
            // The search starts at the last '/', so only the file name is examined:
            // "a.jpg_400x400q90.jpg" yields width 400, height 400 and quality "q90", and
            // replaceFirst leaves the base "a.jpg".
            if (matcher.find(slashIndex < 0 ? 0 : slashIndex) && matcher.groupCount() >= 6) {
                try {
                    String widthValue = matcher.group(2);
                    String heightValue = matcher.group(3);
                    String cutValue = matcher.group(4);
                    urlInfo.existCo = !TextUtils.isEmpty(matcher.group(5));
                    urlInfo.existCi = !TextUtils.isEmpty(matcher.group(6));
                    String qualityValue = matcher.group(7);
                    String sharpenValue = matcher.group(8);
                    if (!TextUtils.isEmpty(widthValue)) {
                        urlInfo.width = Integer.parseInt(widthValue);
                    }
                    if (!TextUtils.isEmpty(heightValue)) {
                        urlInfo.height = Integer.parseInt(heightValue);
                    }
                    if (!TextUtils.isEmpty(cutValue)) {
                        urlInfo.cj = cutValue;
                    }
                    if (!TextUtils.isEmpty(qualityValue)) {
                        urlInfo.quality = qualityValue;
                    }
                    if (!TextUtils.isEmpty(sharpenValue)) {
                        urlInfo.sharpen = sharpenValue;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Logger.e("STRATEGY.ALL", "ImageStrategyExtra parseImageUrl convert number error:%s",
                            e.getMessage());
                }
                urlInfo.base = matcher.replaceFirst("");
            }
        }
        // URLs whose suffix carries the co0 or c[xy]…i… token are returned with only the trimming
        // and any domain merge applied.
        if (urlInfo.existCo || urlInfo.existCi) {
            return cleanUrl;
        }

        StringBuffer buffer = new StringBuffer(urlInfo.base.length() + 27);
        buffer.append(urlInfo.base);
        String bizName = config.bizName;
        TaobaoImageUrlStrategy.ServiceImageSwitch imageSwitch;
        // The per-business switch is looked up by bizName only when the global switch is on;
        // without one, the low-network scale is 0.7, every other scale is 1.0, the level model is
        // on and the extra suffix is empty.
        if (strategy.mGlobalSwitch && strategy.mServiceImageSwitchList != null
                && !TextUtils.isEmpty(bizName)) {
            imageSwitch = strategy.mServiceImageSwitchList.get(bizName);
        } else {
            imageSwitch = null;
        }
        boolean levelModel;
        double lowNetScale;
        double highNetScale;
        double lowDeviceScale;
        double midDeviceScale;
        double highDeviceScale;
        String extraSuffix;
        if (imageSwitch != null) {
            lowNetScale = imageSwitch.lowNetScale;
            highNetScale = imageSwitch.highNetScale;
            levelModel = !imageSwitch.useCdnSizes;
            lowDeviceScale = imageSwitch.lowDeviceScale;
            midDeviceScale = imageSwitch.midDeviceScale;
            highDeviceScale = imageSwitch.highDeviceScale;
            extraSuffix = null;
        } else {
            lowDeviceScale = 1.0;
            midDeviceScale = 1.0;
            lowNetScale = 0.7;
            highNetScale = 1.0;
            highDeviceScale = 1.0;
            extraSuffix = "";
            levelModel = true;
        }
        // A non-null enabledLevelModel in the config overrides the switch's choice.
        Boolean enabledLevelModel = config.enabledLevelModel;
        if (enabledLevelModel != null) {
            levelModel = enabledLevelModel;
        }
        int finalWidth = config.finalWidth;
        int finalHeight = config.finalHeight;
        TaobaoImageUrlStrategy.CutType cutType = config.cutType;
        int scaledSize;
        // The network scale is capped by the device scale when device scaling is on, so 100 dp
        // with a slow-network scale of 0.7 and a mid-device scale of 0.8 gives min(0.7, 0.8) * 100
        // = 70.
        if (uiSize > 0) {
            double scale = strategy.isNetworkSlow() ? lowNetScale : highNetScale;
            ImageInitBusinss business = ImageInitBusinss.sInstance;
            if (business != null && business.mDeviceScaleEnable) {
                // A device level of 0 means it has not been fetched yet; after one call to
                // SceneIdentifier.getDeviceLevel the result stays cached on the strategy, and
                // levels other than 1, 2 and 3 use a scale of 1.0.
                if (strategy.mDeviceLevel == 0) {
                    strategy.mDeviceLevel = SceneIdentifier.getDeviceLevel();
                }
                double deviceScale;
                switch (strategy.mDeviceLevel) {
                    case 1:
                        deviceScale = highDeviceScale;
                        break;
                    case 2:
                        deviceScale = midDeviceScale;
                        break;
                    case 3:
                        deviceScale = lowDeviceScale;
                        break;
                    default:
                        deviceScale = 1.0;
                        break;
                }
                scale = Math.min(scale, deviceScale);
            }
            scaledSize = (int) (uiSize * scale);
        } else {
            scaledSize = uiSize;
        }
        TaobaoImageUrlStrategy.ImageSize imageSize;
        // A negative size keeps the width and height already in the URL when both are known, and
        // otherwise adds no size segment at all.
        if (scaledSize < 0) {
            if (urlInfo.width > 0 && urlInfo.height > 0) {
                imageSize = new TaobaoImageUrlStrategy.ImageSize(true, false, urlInfo.width, urlInfo.height);
            } else {
                imageSize = null;
            }
        } else if (finalWidth >= 0 && finalHeight >= 0) {
            imageSize = strategy.matchWH2CDN10000(finalWidth, finalHeight, scaledSize, levelModel);
            imageSize.keep = false;
        } else if (urlInfo.width > 0 && urlInfo.height > 0) {
            imageSize = strategy.matchWH2CDN10000(urlInfo.width, urlInfo.height, scaledSize, levelModel);
        } else {
            // With nothing known, a square size is picked: cut types search the xz size tables,
            // with the level-model table searched from its middle, and otherwise taobaoCDNPatten
            // picks the level from the pixel size.
            int bestLevel;
            if (cutType != null && cutType != TaobaoImageUrlStrategy.CutType.non) {
                int pixelSize = (int) (scaledSize * strategy.mDip);
                if (levelModel) {
                    int[] levelModelSizes = strategy.mLevelModelXzCdnSizes;
                    bestLevel = strategy.findBestLevel(levelModelSizes, levelModelSizes.length / 2, pixelSize);
                } else {
                    int[] xzCdnSizes = strategy.mXzCdnSizes;
                    bestLevel = xzCdnSizes[strategy.binarySearch(xzCdnSizes, pixelSize, true)];
                }
            } else {
                bestLevel = strategy.taobaoCDNPatten((int) (scaledSize * strategy.mDip), true, levelModel);
            }
            imageSize = new TaobaoImageUrlStrategy.ImageSize(false, false, bestLevel, bestLevel);
        }
        boolean appended;
        if (imageSize == null) {
            appended = false;
        } else {
            // Writes "_WxH", then the URL's original cut string when keep is set, or the
            // configured cut type when the size is not width/height limited.
            buffer.append('_');
            buffer.append(imageSize.width);
            buffer.append('x');
            buffer.append(imageSize.height);
            if (imageSize.keep) {
                buffer.append(urlInfo.cj);
            } else if (!imageSize.limitWH && cutType != null) {
                buffer.append(cutType.getCutType());
            }
            appended = true;
        }
        // "xl" follows the size only when shortScale is set and the original URL contains "O1CN".
        if (config.shortScale && url.contains("O1CN")) {
            buffer.append("xl");
        }
        String lowNetQuality;
        String highNetQuality;
        // With a negative size, the quality already in the URL is kept. Otherwise an explicit
        // false turns quality off, and a final quality wins over the switch. Without a switch the
        // defaults are q75/q90, or q50/q75 when mIsLowQuality is set.
        if (uiSize < 0 && !TextUtils.isEmpty(urlInfo.quality)) {
            lowNetQuality = urlInfo.quality;
            highNetQuality = lowNetQuality;
        } else {
            Boolean enabledQuality = config.enabledQuality;
            if (enabledQuality != null && !enabledQuality) {
                lowNetQuality = null;
                highNetQuality = null;
            } else {
                TaobaoImageUrlStrategy.ImageQuality finalImageQuality = config.finalImageQuality;
                if (finalImageQuality == null) {
                    if (imageSwitch != null) {
                        lowNetQuality = imageSwitch.lowNetQ;
                        highNetQuality = imageSwitch.highNetQ;
                    } else {
                        lowNetQuality = (strategy.mIsLowQuality ? TaobaoImageUrlStrategy.ImageQuality.q50
                                : TaobaoImageUrlStrategy.ImageQuality.q75).getImageQuality();
                        highNetQuality = (strategy.mIsLowQuality ? TaobaoImageUrlStrategy.ImageQuality.q75
                                : TaobaoImageUrlStrategy.ImageQuality.q90).getImageQuality();
                    }
                } else {
                    lowNetQuality = finalImageQuality.getImageQuality();
                    highNetQuality = lowNetQuality;
                }
            }
        }
        // decideValueByNetwork appends the value for the current network and reports whether it
        // wrote anything, which is ORed into appended.
        if (lowNetQuality != null && highNetQuality != null) {
            appended = strategy.decideValueByNetwork(appended, buffer, lowNetQuality, highNetQuality) || appended;
        }
        String lowNetSharpen;
        String highNetSharpen;
        // Sharpen follows the same order as quality, except that with no switch both values are
        // the "non" sharpen.
        if (uiSize < 0 && !TextUtils.isEmpty(urlInfo.sharpen)) {
            lowNetSharpen = urlInfo.sharpen;
            highNetSharpen = lowNetSharpen;
        } else {
            Boolean enabledSharpen = config.enabledSharpen;
            if (enabledSharpen != null && !enabledSharpen) {
                lowNetSharpen = null;
                highNetSharpen = null;
            } else {
                lowNetSharpen = TaobaoImageUrlStrategy.ImageSharpen.non.getImageSharpen();
                highNetSharpen = TaobaoImageUrlStrategy.ImageSharpen.non.getImageSharpen();
                if (imageSwitch != null) {
                    lowNetSharpen = imageSwitch.lowNetSharpen;
                    highNetSharpen = imageSwitch.highNetSharpen;
                }
            }
        }
        if (lowNetSharpen != null && highNetSharpen != null) {
            appended = strategy.decideValueByNetwork(appended, buffer, lowNetSharpen, highNetSharpen) || appended;
        }
        if (!TextUtils.isEmpty(extraSuffix)) {
            buffer.append(extraSuffix);
            appended = true;
        }
        // ".jpg" is added once after the size, quality, sharpen and extra segments, and only when
        // at least one of them was written.
        if (appended) {
            buffer.append(".jpg");
        }
        boolean webpEnabled;
        // "imgwebptag=0" in the suffix always disables WebP; an unset config follows the switch's
        // useWebp, or WebP on when there is no switch, and otherwise the config's explicit value
        // applies.
        if (urlInfo.suffix.contains("imgwebptag=0")) {
            webpEnabled = false;
        } else if (config.enabledWebP == null && (imageSwitch == null || imageSwitch.useWebp)) {
            webpEnabled = true;
        } else {
            webpEnabled = config.enabledWebP != null && config.enabledWebP;
        }
        // Forced WebP wins. Next comes AVIF when it is not skipped, is allowed for the business,
        // is supported, is not disabled by "imgaviftag=0" and the host occurs in the buffer. Then
        // HEIF under the same kind of test. Otherwise the WebP decision applies.
        if (config.forcedWebPOn) {
            strategy.decideUrlWebP(buffer, true, true);
        } else {
            ImageInitBusinss business;
            IImageExtendedSupport extendedSupport;
            int avifHostIndex;
            int heifHostIndex;
            // The extended support object is cast to PhenixInitializer$6, so another
            // implementation throws ClassCastException.
            if (!config.skipAvif && strategy.isAvifAllowedWithBiz(config.bizId)
                    && (business = ImageInitBusinss.sInstance) != null
                    && (extendedSupport = business.mImageExtendedSupport) != null
                    && ((PhenixInitializer$6) extendedSupport).isAVIFSupported()
                    && !urlInfo.suffix.contains("imgaviftag=0") && !TextUtils.isEmpty(host)
                    && (avifHostIndex = buffer.indexOf(host)) >= 0) {
                // The host text in the buffer is replaced by the AVIF domain and "_.avif" is
                // appended; host is updated so the special-domain check below sees the new domain.
                buffer.replace(avifHostIndex, host.length() + avifHostIndex, strategy.mAvifImageDomain);
                host = strategy.mAvifImageDomain;
                buffer.append("_.avif");
            } else if (strategy.isHeifAllowedWithBiz(config.bizId)
                    && (business = ImageInitBusinss.sInstance) != null
                    && business.mImageExtendedSupport != null
                    && PhenixInitializer.sHeifSupported
                    && !urlInfo.suffix.contains("imgheiftag=0") && !TextUtils.isEmpty(host)
                    && (heifHostIndex = buffer.indexOf(host)) >= 0) {
                // PNG URLs fall back to the WebP decision when HEIF-PNG decoding is not supported,
                // since the HEIF variant of such a URL would not be decodable.
                if (!PhenixInitializer.sHeifPngSupported && buffer.toString().contains(".png")) {
                    if (Logger.isLoggable('I')) {
                        Logger.i("STRATEGY.ALL",
                                "outString =" + buffer + "," + heifHostIndex + ","
                                        + (host.length() + heifHostIndex) + "," + strategy.mHeifImageDomain
                                        + ",isHEIFPngSupported()=" + PhenixInitializer.sHeifPngSupported);
                    }
                    strategy.decideUrlWebP(buffer, false, webpEnabled);
                } else {
                    buffer.replace(heifHostIndex, host.length() + heifHostIndex, strategy.mHeifImageDomain);
                    host = strategy.mHeifImageDomain;
                    buffer.append("_.heic");
                }
            } else {
                strategy.decideUrlWebP(buffer, false, webpEnabled);
            }
        }
        // When special domains are on and the host is the merge, HEIF or AVIF domain, file names
        // in the original URL that start with "O1CNA1" get mSpecialDomain as their host.
        if (ImageStrategyConfig.isUseSpecialDomain && !TextUtils.isEmpty(host)
                && (host.equals(strategy.mDoMainDest) || host.equals(strategy.mHeifImageDomain)
                || host.equals(strategy.mAvifImageDomain))) {
            int nameStart = url.lastIndexOf("/") + 1;
            if (nameStart > 0 && nameStart < url.length() && !TextUtils.isEmpty(strategy.mSpecialDomain)
                    && url.substring(nameStart).startsWith("O1CNA1")) {
                int hostIndex = buffer.indexOf(host);
                buffer.replace(hostIndex, host.length() + hostIndex, strategy.mSpecialDomain);
            }
        }
        result = buffer.append(urlInfo.suffix).toString();
        if (Logger.isLoggable('D')) {
            Logger.d("STRATEGY.ALL", "Dip=%.1f UISize=%d Area=%s\nOriginUrl=%s\nDecideUrl=%s",
                    strategy.mDip, uiSize, bizName, cleanUrl, result);
        }
        // On API 28 with isWebpDegrade set, the last 6 characters are removed. This applies when
        // the URL has no ".png" and either it lacks "O1CN" and ends "jpg_.heic" or "jpg_.avif", or
        // it ends "jpg_.webp". So "a.jpg_.webp" becomes "a.jpg".
        if (ImageStrategyConfig.isWebpDegrade && Build.VERSION.SDK_INT == 28 && !result.contains(".png")
                && (!result.contains("O1CN") && (result.endsWith("jpg_.heic") || result.endsWith("jpg_.avif"))
                || result.endsWith("jpg_.webp"))) {
            result = result.substring(0, result.length() - 6);
        }
        return result;
    }

    /**
     * Copies a widget subtree recursively. Each copy is a shallow clone that points to the
     * original's source widget and gets a fresh autoId from it. Children are appended with
     * addChild(…, false), and recursion depth equals tree depth.
     */
    public static DXWidgetNode deepCopyChildNode(DXWidgetNode sourceWidget, DXRuntimeContext context) {
        DXWidgetNode widgetNode = sourceWidget.shallowClone(context, true);
        widgetNode.setSourceWidget(sourceWidget.getSourceWidget());
        bindCopiedWidgetAutoId(widgetNode);
        if (sourceWidget.children != null) {
            widgetNode.children = new ArrayList<>();
            // Iterates childrenCount rather than the list size, so the two must agree for the copy
            // to match the original.
            for (int i = 0; i < sourceWidget.childrenCount; i++) {
                widgetNode.addChild(deepCopyChildNode(sourceWidget.getChildAt(i), context), false);
            }
        }
        return widgetNode;
    }

    /**
     * Works like deepCopyChildNode, except that template widget children copy themselves through
     * their own deepCopyChildNode and needSetParent is passed on to every addChild call.
     */
    public static DXWidgetNode deepCopyChildNodeWithNeedCloneParentContext(DXWidgetNode sourceWidget, DXRuntimeContext context, boolean needSetParent) {
        DXWidgetNode widgetNode = sourceWidget.shallowClone(context, true);
        widgetNode.setSourceWidget(sourceWidget.getSourceWidget());
        bindCopiedWidgetAutoId(widgetNode);
        if (sourceWidget.children != null) {
            widgetNode.children = new ArrayList<>();
            for (int i = 0; i < sourceWidget.childrenCount; i++) {
                DXWidgetNode originChild = sourceWidget.getChildAt(i);
                DXWidgetNode copyChild;
                if (originChild instanceof DXTemplateWidgetNode) {
                    copyChild = ((DXTemplateWidgetNode)originChild).deepCopyChildNode(context);
                } else {
                    copyChild = deepCopyChildNodeWithNeedCloneParentContext( originChild, context, needSetParent);
                }
                widgetNode.addChild(copyChild, needSetParent);
            }
        }
        return widgetNode;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
     * Global.Holder.INSTANCE.context must already be set.
     */
    public static int dip2px(int value) {
        Context context = Global.Holder.INSTANCE.context;
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    /**
     * prefixTag1 lands where the four-argument standardizing overload takes the path, so it is
     * printed after ", PATH=" and a value starting with "//" is expanded.
     */
    public static void dp(String prefix, String prefixTag1, String message, Object... extraInfo) {
        if (isLoggable(Log.DEBUG)) {
            debugFormatted("RxPhenix", standardizing(prefix, message, prefixTag1, true), extraInfo);
        }
    }

    /**
     * Uses the level-taking e overload and does not pass the message through standardizing.
     */
    public static void error(String module, String message) {
        ensureFormatLog();
        if (sFormatLog.isLoggable(Log.ERROR)) {
            sFormatLog.e(Log.ERROR, module, message);
        }
    }

    public static void errorFormatted(String tag, String message, Object... extraInfo) {
        ensureFormatLog();
        if (sFormatLog.isLoggable(Log.ERROR)) {
            sFormatLog.e(tag, message, extraInfo);
        }
    }

    /**
     * Creates the logger at most once per null check, and every logging entry point calls this
     * first so sFormatLog is set before use.
     */
    public static void ensureFormatLog() {
        if (sFormatLog == null) {
            sFormatLog = new DefaultFormatLog();
        }
    }

    /**
     * Returns the largest power of two not above the smaller size ratio: 4000x3000 into 1000x1000
     * gives min(4.0, 3.0) = 3, so n stops at 2. Desired sizes must be positive.
     */
    public static int findBestSampleSize(
            int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }

        return (int) n;
    }

    /**
     * Pretty-printed JSON of the index without its mergedNamespaces property; null in gives null
     * out.
     */
    public static String formatIndexDO(IndexDO indexDO) {
        if (indexDO == null) {
            return null;
        }
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter(IndexDO.class);
        filter.getExcludes().add("mergedNamespaces");
        return JSON.toJSONString(indexDO, filter, SerializerFeature.PrettyFormat);
    }

    /**
     * Only name, version, resourceId and candidates are written, so other NameSpaceDO fields never
     * reach the output.
     */
    public static String formatNamespaceDO(NameSpaceDO namespaceDO) {
        if (namespaceDO == null) {
            return null;
        }
        String[] properties = new String[]{"name", "version", "resourceId", "candidates"};
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter(NameSpaceDO.class, properties);
        return JSON.toJSONString(namespaceDO, filter, SerializerFeature.PrettyFormat);
    }

    /**
     * Real preferences exist only when apmDelegate is set; otherwise the shared default instance
     * is returned.
     */
    public static IAppPreferences getAppPreferences() {
        return apmDelegate != null ? AppPreferencesImpl.instance() : IAppPreferences.DEFAULT;
    }

    /**
     * Returns null for an empty folder name, missing assets or an IOException.
     * DinamicXEngine.context must already be set.
     */
    public static String[] getAssetsFileNameList(String folder) {

        if (TextUtils.isEmpty(folder)) {
            return null;
        }

        final AssetManager assets = DinamicXEngine.context.getAssets();
        if (assets == null) {
            return null;
        }

        try {
            return assets.list(folder);
        } catch (IOException ex) {
            return null;
        }
    }

    public static ImageStrategyExtra.ImageUrlInfo getBaseUrlInfo(String url) {
        ImageStrategyExtra.ImageUrlInfo ii = new ImageStrategyExtra.ImageUrlInfo();
        String tmp;
        int pos = url.indexOf("#");
        if (pos > 0) {
            tmp = url.substring(pos);
            ii.suffix = tmp;
            ii.base = url.substring(0, pos);
        } else {
            pos = url.indexOf("?");
            if (pos > 0) {
                tmp = url.substring(pos);
                ii.suffix = tmp;
                ii.base = url.substring(0, pos);
            } else {
                ii.suffix = "";
                ii.base = url;
            }
        }
        tmp = ii.base;
        pos = tmp.lastIndexOf('.');
        if (pos > 0 && pos > tmp.lastIndexOf('/')) {
            ii.ext = tmp.substring(pos);
        }
        return ii;
    }

    /**
     * Prefers the allocation size, which can exceed the pixel data of a reused bitmap, and falls
     * back to row bytes times height when that call throws NullPointerException.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            // fall back to the row based size below
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Despite the variable name the value is in milliseconds, shifted by the server offset in
     * seconds times 1000, so an offset of 5 adds 5000 ms before URL-encoding.
     */
    public static String getCurFormatTime() {
        long timestampSec = System.currentTimeMillis();
        timestampSec += GlobalOrange.reqTimestampOffset * 1000L;
        String timestamp = String.valueOf(timestampSec);
        timestamp = getEncodeValue(timestamp);
        return timestamp;
    }

    /**
     * Returns null for empty input and when the encoding is unsupported, whereas urlEncode returns
     * the input unchanged in both cases.
     */
    public static String getEncodeValue(final String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        String result = null;
        try {
            result = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }

    /**
     * Reads from the "orange" preferences file in private mode, choosing the getter from the
     * default value's type; a null default or another type returns the default. A stored value of
     * the wrong type throws inside the try and also ends with the default.
     */
    public static Object getFromSharePreference(final Context context, @NonNull final String key, final Object defaultValue) {

        if (context == null) {
            return defaultValue;
        }

        try {
            SharedPreferences sp = context.getSharedPreferences("orange", 0);
            if (defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            }
            if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            }
            if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            }
            if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            }
            if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            }
        } catch (Throwable e) {
            OLog.e("SPUtil", "get from share preference failed", e.toString());
        }

        return defaultValue;
    }

    /**
     * Prepends the global namespace to the topic with no separator.
     */
    public static String getFullTopic(final String topic) {
        StringBuilder fullTopic = new StringBuilder();
        fullTopic.append(Global.Holder.INSTANCE.namespace).append(topic);
        return fullTopic.toString();
    }

    /**
     * Returns 0 when the platform defines no navigation_bar_height dimension.
     */
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height","dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Forces access and casts without a check, so a wrong T only fails where the caller uses the
     * value.
     */
    public static <T> T getObjectFromField(Object instance, Field field) throws IllegalAccessException {
        field.setAccessible(true);
        return (T) field.get(instance);
    }

    public static String getSimpleName(Activity activity) {
        if (activity == null) {
            return "";
        } else {
            return activity.getClass().getSimpleName();
        }
    }

    /**
     * Long values are returned as they are. Other objects are parsed from their toString, so
     * Integer 5 gives 5. A null object parses the default's own string and ends at the default.
     * Unparseable text such as "abc" also returns the default.
     */
    public static long getSafeLong(Object object, long defaultValue) {
        if (object instanceof Long) {
            return (Long) object;
        } else {
            try {
                String safeString = getSafeString(object, String.valueOf(defaultValue));
                if (!TextUtils.isEmpty(safeString)) {
                    return Long.parseLong(safeString);
                }
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    /**
     * Strings are returned unchanged, other objects as their toString, and null as the default.
     */
    public static String getSafeString(Object object, String defaultValue) {
        if (object instanceof String) {
            return (String) object;
        } else {
            return (object != null) ? object.toString() : defaultValue;
        }
    }

    /**
     * Returns a copy so callers cannot change the set held by SharedPreferences; a missing key
     * with a null default fails the copy inside the try and returns that null default.
     */
    public static Set<String> getSetFromSharePreference(final Context context, @NonNull final String key, final Set<String> defaultValue) {

        if (context == null) {
            return defaultValue;
        }

        try {
            SharedPreferences sp = context.getSharedPreferences("orange", 0);
            Set<String> set = sp.getStringSet(key, defaultValue);
            return new HashSet<String>(set);
        } catch (Throwable e) {
            OLog.e("SPUtil", "get set from share preference failed", e.toString());
            return defaultValue;
        }
    }

    /**
     * A missing status_bar_height resource makes getDimensionPixelSize throw, which is logged and
     * yields 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            if (context != null) {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            Log.e("CommonUtils", "getStatusBarHeight error", e);
        }
        return result;
    }

    /**
     * Polynomial hash with base 31 over a long, wrapping on overflow and clearing the sign bit:
     * "ab" gives 97 * 31 + 98 = 3105. Null or empty input gives 0.
     */
    public static long hash1(String value) {
        long hash = 0;
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        int len = value.length();
        char[] array = value.toCharArray();
        for (int i = 0; i < len; i++) {
            hash = hash * 31 + array[i];
        }
        return hash & 0x7fffffffffffffffL;
    }

    /**
     * Same as debugRequest but at info level.
     */
    public static void infoRequest(String module, ImageRequest request, String message, Object... extraInfo) {
        if (isLoggable(Log.INFO)) {
            infoFormatted("RxPhenix", standardizing(message, request, module, true), extraInfo);
        }
    }

    public static void infoFormatted(String tag, String message, Object... extraInfo) {
        ensureFormatLog();
        if (sFormatLog.isLoggable(Log.INFO)) {
            sFormatLog.i(tag, message, extraInfo);
        }
    }

    /**
     * Stores the config and both processors on the manager and links the processors to it. Only
     * when the current process name equals the package name are the two scheduling calls made.
     */
    public static void init(Context context, Config config,
                            a_2 regProcessor, b upProcessor) {
        com.xiaomi.channel.commonutils.logger.b.c((new StringBuilder())
                .append("init in  pid :")
                .append(android.os.Process.myPid())
                .append(" threadId: ")
                .append(Thread.currentThread().getId())
                .toString());
        com.xiaomi.clientreport.manager.a_2 manager = com.xiaomi.clientreport.manager.a_2.a(context);
        manager.a_12 = config;
        manager.a_13 = regProcessor;
        manager.a_14 = upProcessor;
        regProcessor.a = manager.b_3;
        upProcessor.a = manager.a_17;
        boolean isPushProcess = false;
        // API 28 and above read the name from Application.getProcessName; older releases reach
        // ActivityThread.currentProcessName by reflection through bk.a.
        String currentProcessName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? Application.getProcessName()
                : (String) bk.a("android.app.ActivityThread", "currentProcessName", new Object[0]);
        if (TextUtils.isEmpty(currentProcessName)) {
            currentProcessName = "";
        }
        // An empty process name or a null context gives false.
        isPushProcess = TextUtils.isEmpty(currentProcessName)
                                ? false
                                : context != null
                                        ? currentProcessName.equals(context.getPackageName())
                                        : false;
        if (isPushProcess) {
            com.xiaomi.channel.commonutils.logger.b.c("init in process\u3000start scheduleJob");
            com.xiaomi.clientreport.manager.a_2 processManager = com.xiaomi.clientreport.manager.a_2.a(context);
            com.xiaomi.clientreport.manager.a_2.a(processManager.a_18).f();
            com.xiaomi.clientreport.manager.a_2.a(processManager.a_18).g();
        }
    }

    /**
     * Tries methods declared on the receiver's own class first, of any visibility, and falls back
     * to public ones including inherited methods; a null receiver returns null without a lookup.
     */
    public static Object invoke(Object receiver, String name, Class[] parameterTypes, Object[] args) throws Exception {
        if (receiver == null) {
            return null;
        }
        Class cl = receiver.getClass();
        Method method;
        try {
            method = cl.getDeclaredMethod(name, parameterTypes);
        } catch (Throwable t) {
            method = cl.getMethod(name, parameterTypes);
        }
        return invoke(receiver, method, args);
    }

    /**
     * Any Exception, including one thrown by the target method, is printed and turned into null,
     * so a null result cannot be told apart from a failure.
     */
    public static Object invokeNoThrow(Object receiver, String name, Class[] parameterTypes, Object[] args) {
        try {
            return invoke(receiver, name, parameterTypes, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isLoggable(int level) {
        ensureFormatLog();
        return sFormatLog.isLoggable(level);
    }

    /**
     * Both the template item and a non-empty id are required.
     */
    public static boolean isValid(String id, DXTemplateItem item) {
        return isValid(item) && !TextUtils.isEmpty(id);
    }

    /**
     * Rejects null, any ColorDrawable and any class whose simple name is "BorderDrawable",
     * whatever its package.
     */
    public static boolean isValidDrawable(Drawable drawable) {
        return drawable != null
                && !drawable.getClass().getSimpleName().equals("BorderDrawable")
                && !(drawable instanceof ColorDrawable);
    }

    /**
     * Only the last argument is examined, so a Throwable placed earlier is not found.
     */
    public static Throwable extractThrowable(Object[] arguments) {
        Throwable none = null;
        return arguments != null && arguments.length != 0 ? (arguments[arguments.length - 1] instanceof Throwable ? (Throwable)arguments[arguments.length - 1] : null) : none;
    }

    /**
     * Returns 0 for empty or unparseable text such as "12a", without logging.
     */
    public static int parseInt(String intStr) {
        int result = 0;

        try {
            if (TextUtils.isEmpty(intStr)) {
                return result;
            }

            result = Integer.parseInt(intStr);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns 0 on bad input but, unlike parseInt, logs the failure.
     */
    public static long parseLong(String longStr) {
        long result = 0L;
        try {
            if (TextUtils.isEmpty(longStr)) {
                return result;
            }
            result = Long.parseLong(longStr);
        } catch (Exception e) {
            OLog.e("OrangeUtils", "parseLong", e, new Object[0]);
        }
        return result;
    }

    /**
     * Paths starting with "template/" are read from the app's assets; all other paths are read
     * from the file system. The file branch sizes its array from file.length() and grows it if the
     * file turns out longer.
     */
    public static byte[] readAllBytes(String path) throws IOException {
        byte[] buf = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("template/")) {
            InputStream inputStream = DinamicXEngine.context.getAssets().open(path);
            if (inputStream == null) {
                return null;
            }
            ByteArrayOutputStream bos = null;
            try {
                bos = new ByteArrayOutputStream(2048);
                byte[] tmp = new byte[1024];
                int count;
                while ((count = inputStream.read(tmp)) != -1) {
                    bos.write(tmp, 0, count);
                }
                buf = bos.toByteArray();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                    }
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        } else {
            File file = new File(path);
            long length = file.length();
            // 2147483639 is the largest array size that can be allocated safely
            if (length > 2147483639L)
                throw new OutOfMemoryError
                        ("Required array size too large");

            FileInputStream fis = new FileInputStream(file);
            try {
            int capacity = (int) length;
            byte[] data = new byte[capacity];
            int nread = 0;
            while (true) {
                // A read with no room left returns 0, which leads to the one-byte probe below
                // instead of ending the loop.
                int n = fis.read(data, nread, capacity - nread);
                if (n > 0) {
                    nread += n;
                    continue;
                }
                if (n < 0) {
                    break;
                }
                // the file may have grown since its length was taken
                int next = fis.read();
                if (next < 0) {
                    break;
                }
                // Doubling is allowed only while it cannot pass the array limit, with a floor of
                // 8192 bytes, so a file reported as empty but holding data grows to 8192 first.
                if (capacity <= 2147483639 - capacity) {
                    capacity = Math.max(capacity << 1, 8192);
                } else {
                    if (capacity == 2147483639) {
                        throw new OutOfMemoryError("Required array size too large");
                    }
                    capacity = 2147483639;
                }
                data = Arrays.copyOf(data, capacity);
                data[nread++] = (byte) next;
            }
            // The array is trimmed when it is larger than what was read, so callers get exactly
            // nread bytes.
            return capacity != nread ? Arrays.copyOf(data, nread) : data;
            } finally {
                fis.close();
            }
        }
        return buf;
    }

    /**
     * lengthHolder[0] carries the expected content length in and the count of bytes read out, and
     * it is written in finally even when reading throws.
     */
    public static EncodedData readBytes(InputStream inputStream, BytesPool bytesPool, int[] lengthHolder) throws Exception {
        StreamResultHandler handler = new StreamResultHandler(null, lengthHolder[0], 0);
        try {
            readBytes(inputStream, bytesPool, handler);
        } finally {
            lengthHolder[0] = handler.readLength;
        }
        return handler.getEncodeData();
    }

    /**
     * Produces text of the form "[tag]:message|{json}", where the JSON holds template, version,
     * every args entry and error when they are given, and sends it as an error through the remote
     * log.
     */
    public static void remoteLoge(String tag, String message, DXTemplateItem templateItem, Map<String, String> args, String errorMsg) {

        StringBuilder logContent = new StringBuilder();
        logContent.append('[');
        logContent.append(tag);
        logContent.append(']');
        logContent.append(':');
        logContent.append(message);
        logContent.append('|');
        JSONObject contentObj = new JSONObject();
        if (templateItem != null) {
            contentObj.put("template", templateItem.name);
            contentObj.put("version", templateItem.version);
        }

        if (args != null && args.size() > 0) {
            Iterator iterator = args.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry e = (Map.Entry) iterator.next();
                contentObj.put((String) e.getKey(), e.getValue());
            }
        }

        if (errorMsg != null) {
            contentObj.put("error", errorMsg);
        }

        logContent.append(contentObj.toJSONString());
        remoteLoge("DinamicX", "DinamicX", logContent.toString());
    }

    /**
     * A format failure is swallowed and the raw text is logged instead; a Throwable given as the
     * last argument is also written out by logAt.
     */
    public static void logInfoFormatted(String tag, String formatIfNeeded, Object... optionalArguments) {
        try {
            if (optionalArguments != null && optionalArguments.length != 0) {
                formatIfNeeded = String.format(Locale.getDefault(), formatIfNeeded, optionalArguments);
            }
        } catch (Throwable e) {
        }

        Throwable throwable = extractThrowable(optionalArguments);
        if (throwable != null) {
            logAt( 4, tag, formatIfNeeded, throwable);
        } else {
            logAt( 4, tag, formatIfNeeded, null);
        }

    }

    /**
     * Writes the message and, when t is set, its toString and its stack trace as two more entries
     * at the same level.
     */
    public static void logAt(int level, String tag, String msg, Throwable t) {
        c$a.a(level, tag, msg);
        if (t != null) {
            c$a.a(level, tag, t.toString());
            c$a.a(level, tag, Log.getStackTraceString(t));
        }

    }

    /**
     * Any Throwable from the remote service drops the line to Log.i.
     */
    public static void remoteLogi(String bizTag, String logTag, String content) {
        if (iDinamicRemoteDebugLog != null) {
            try {
                if (iDinamicRemoteDebugLog.logService != null) {
                    iDinamicRemoteDebugLog.logService.logi(bizTag, logTag, content);
                }

            } catch (Throwable e) {
                Log.i(logTag, content);
            }
        } else {
            Log.i(logTag, content);
        }
    }

    /**
     * The fallback writes at info level, so an error line lands in Log.i when the remote service
     * is missing or throws.
     */
    public static void remoteLoge(String bizTag, String logTag, String content) {
        if (iDinamicRemoteDebugLog != null) {
            try {
                if (iDinamicRemoteDebugLog.logService != null) {
                    iDinamicRemoteDebugLog.logService.loge(bizTag, logTag, content);
                }

            } catch (Throwable e) {
                Log.i(logTag, content);
            }
        } else {
            Log.i(logTag, content);
        }
    }

    /**
     * Writes to the "orange" preferences file with apply, so the change is written in the
     * background. Types other than the five handled are stored as their toString. A null value
     * fails inside the try and is only logged.
     */
    public static void saveToSharePreference(final Context context, @NonNull final String key, final Object value) {

        if (context == null) {
            return;
        }

        try {
            SharedPreferences sp = context.getSharedPreferences("orange", 0);
            SharedPreferences.Editor editor = sp.edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, value.toString());
            }
            editor.apply();
        } catch (Throwable e) {
            OLog.e("SPUtil", "save to share preference failed", e.toString());
        }
    }

    /**
     * Starts the file store once with Phenix's context, cast to Application, and logs failures
     * without stopping. The disk cache supplier is then set only while the builder has not been
     * built, since checkState throws afterwards and that error is logged.
     */
    public static void setupDiskCache() {
        AlivfsDiskCacheSupplier diskCacheSupplier = new AlivfsDiskCacheSupplier();
        try {
            if (!AVFSAdapterManager.getInstance().mInitialized) {
                AVFSAdapterManager.getInstance().ensureInitialized((Application) Phenix.instance().mContext, null, null);
            }
        } catch (Throwable th) {
            error("DiskCache", "alivfs inited error=%s", th);
        }

        try {
            DiskCacheBuilder diskCacheBuilder = Phenix.instance().mDiskCacheBuilder;
            checkState(!diskCacheBuilder.mHaveBuilt, "DiskCacheBuilder has been built, not allow with() now");
            diskCacheBuilder.mDiskCacheSupplier = diskCacheSupplier;
            info("Alivfs4Phenix", "disk cache setup, top1=%s top2=%s top3=%s top4=%s top5=%s",
                    null, null, null, null, null);
        } catch (RuntimeException e) {
            error("Alivfs4Phenix", "disk cache setup error=%s", e);
        }
    }

    /**
     * Produces "[prefix] message" with no id, module or path.
     */
    public static String standardizing(String message, String prefix) {
        return standardizing(message, -1, null, null, prefix, false);
    }

    /**
     * Reverses wrapperParameters. Callback interfaces become dynamic proxies built from the
     * "timestamp;hash" pair and registered with IPCRecycle. Context parameters become
     * ARanger.getContext(). Values with an unknown class type become null. Indexes of out and
     * inout values are added to flowIndexes, which must be non-null when any exist.
     */
    public static Object[] unWrapperParameters(ParameterWrapper[] wrappers, List<Integer> flowIndexes) throws IPCException {
        if (wrappers == null) {
            return new Object[0];
        }
        int length = wrappers.length;
        Object[] result = new Object[length];
        for (int i = 0; i < length; i++) {
            ParameterWrapper wrapper = wrappers[i];
            if (wrapper == null) {
                result[i] = null;
            } else {
                Class<?> classType = TypeCenter.getInstance().getClassType(wrapper);
                if (classType != null && classType.isInterface() && classType.getAnnotation(Callback.class) != null) {
                    // the time stamp carries "<timestamp>;<callback hash code>"
                    String[] parts = wrapper.getTimeStamp().split(";");
                    String timeStamp = parts[0];
                    int hashCode = Integer.parseInt(parts[1]);
                    result[i] = Proxy.newProxyInstance(classType.getClassLoader(), new Class[]{classType},
                            new CallbackInvocationHandler(wrapper.getClientServiceBinder(), timeStamp, hashCode));
                    IPCRecycle.getInstance().register(wrapper.getClientServiceBinder(), timeStamp, result[i]);
                } else if (classType != null && Context.class.isAssignableFrom(classType)) {
                    result[i] = ARanger.getContext();
                } else {
                    if (wrapper.getFlowFlag() != 0) {
                        flowIndexes.add(Integer.valueOf(i));
                    }
                    result[i] = classType != null ? wrapper.getData() : null;
                }
            }
        }
        return result;
    }

    /**
     * Same as info but at warn level.
     */
    public static void warn(String prefix, String message, Object... extraInfo) {
        if (isLoggable(Log.WARN)) {
            warnFormatted("RxPhenix", standardizing(message, prefix), extraInfo);
        }
    }

    public static void warnFormatted(String tag, String message, Object... extraInfo) {
        ensureFormatLog();
        if (sFormatLog.isLoggable(Log.WARN)) {
            sFormatLog.w(tag, message, extraInfo);
        }
    }

    public static ParameterWrapper[] wrapperParameters(Method method, Object[] parameters) {
        if (parameters == null) {
            return new ParameterWrapper[0];
        }

        ParameterWrapper[] result = new ParameterWrapper[parameters.length];

        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();

        for (int i = 0; i < parameters.length; i++) {

            if (types[i] != null && types[i].isInterface() && types[i].getAnnotation(Callback.class) != null) {
                Object callback = parameters[i];
                final String timestamp = TimeStampGenerator.getTimeStamp();
                if (callback != null) {
                    result[i] = ParameterWrapper.obtain()
                            .setParameterName(types[i].getName())
                            .setClientServiceBinder(ClientServiceProvider.getClientService())
                            .setTimeStamp(timestamp + ";" + callback.hashCode());
                    // putIfAbsent keeps an existing wrapper if the time stamp is ever repeated;
                    // the WeakRef annotation on the parameter decides the flag stored with the
                    // callback.
                    CallbackManager.getInstance().mCallbackWrapperMap.putIfAbsent(timestamp,
                            new CallbackManager.CallbackWrapper(TypeUtils
                                    .arrayContainsAnnotation(annotations[i], WeakRef.class), callback));
                } else {
                    result[i] = ParameterWrapper.obtain()
                            .setParameterName(types[i].getName());
                }
            } else if (parameters[i] instanceof Context) {
                // No data is sent for a Context, since the receiving side substitutes its own
                // context.
                result[i] = ParameterWrapper.obtain()
                        .setParameterName(Context.class.getName());
            } else {

                final boolean outSign = TypeUtils.arrayContainsAnnotation(annotations[i], out.class);
                final boolean inOutSign = TypeUtils.arrayContainsAnnotation(annotations[i], inout.class);

                if (outSign || inOutSign) {
                    // A parameter marked both @out and @inout gets the inout flag.
                    if (inOutSign) {
                        result[i] = ParameterWrapper.obtain()
                                .setParameterName(types[i].getName())
                                .setFlowFlag(2)
                                .setData(parameters[i]);
                    } else {
                        result[i] = ParameterWrapper.obtain()
                                .setParameterName(types[i].getName())
                                .setFlowFlag(1)
                                .setData(parameters[i]);
                    }
                } else {
                    result[i] = ParameterWrapper.obtain()
                            .setParameterName(types[i].getName())
                            .setData(parameters[i]);
                }
            }
        }
        return result;
    }

    /**
     * A null request drops the id, module and path and turns withPath off.
     */
    public static String standardizing(String message, ImageRequest request, String prefixTag1, boolean withPath) {
        return request != null
                ? standardizing(message, request.mId, request.mModuleName,
                request.mImageUriInfo.mRequestPath, prefixTag1, withPath) : standardizing(message, -1, null, null, prefixTag1, false);
    }

    /**
     * Note the argument order: prefix first, then message, then the path.
     */
    public static String standardizing(String prefix, String message, String path, boolean withPath) {
        return standardizing(message, -1, null, path, prefix, withPath);
    }

    public static String standardizing(String message, int id, String module, String path, String prefix, boolean withPath) {
        // The capacity only pre-sizes the builder and does not limit the output.
        int capacity = 5;
        if (message != null) {
            capacity = 5 + message.length();
        }
        if (prefix != null) {
            capacity += prefix.length() + 2;
        }
        if (id > 0) {
            capacity += 11;
        }
        if (module != null) {
            capacity += module.length() + 8;
        }
        if (path != null) {
            capacity += path.length() + 7;
            if (withPath) {
                capacity += 21;
            }
        }
        StringBuilder builder = new StringBuilder(capacity);
        builder.append('[');
        builder.append(prefix);
        builder.append(']');
        if (id > 0) {
            builder.append(" ID=");
            builder.append(id);
        }
        if (module != null) {
            builder.append(" MODULE=");
            builder.append(module);
        }
        if (id <= 0 && module == null) {
            builder.append(' ');
        } else {
            builder.append(", ");
        }
        builder.append(message);
        if (path != null) {
            builder.append(", PATH=");
            if (!TextUtils.isEmpty(path)) {
                // '%' is escaped because the result is used as a format string
                if (withPath && path.startsWith("//")) {
                    builder.append("http:");
                    builder.append(path.replace("%", "%%"));
                    builder.append("?complete=prefix");
                } else {
                    builder.append(path.replace("%", "%%"));
                }
            }
        }
        return builder.substring(0);
    }

    /**
     * Returns the input unchanged when it is empty or when encoding fails; URLEncoder turns spaces
     * into "+".
     */
    public static String urlEncode(final String value) {

        if (TextUtils.isEmpty(value)) {
            return value;
        }

        String result = value;
        try {
            result = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    /**
     * Same as info but at debug level.
     */
    public static void debug(String prefix, String message, Object... extraInfo) {
        if (isLoggable(Log.DEBUG)) {
            debugFormatted("RxPhenix", standardizing(message, prefix), extraInfo);
        }
    }

    public static void info(String prefix, String message, Object... extraInfo) {
        if (isLoggable(Log.INFO)) {
            infoFormatted("RxPhenix", standardizing(message, prefix), extraInfo);
        }
    }

    /**
     * Loads and initializes the named class, then calls its static no-argument method through
     * invoke(Class, …); any failure is printed and gives null.
     */
    public static Object invokeNoThrow(String clsName, String methodName) {
        try {
            Class<?> cls = Class.forName(clsName, true, SDKFactory.c);
            return invoke(cls, methodName, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * The prefix is computed by UCCyclone from the path, the file length and its last-modified
     * time.
     */
    public static String getFileHashPrefix(String prefixPath) {
        File file = new File(prefixPath);
        return UCCyclone.getSourceHash(UCCyclone.getDecompressSourceHash(prefixPath, file.length(), file.lastModified(), false));
    }

    /**
     * Same as errorRequest's siblings, but withPath is false, so the request path is printed
     * without expansion.
     */
    public static void errorRequest(String module, ImageRequest request, String message, Object... extraInfo) {
        if (isLoggable(Log.ERROR)) {
            errorFormatted("RxPhenix", standardizing(message, request, module, false), extraInfo);
        }
    }

    /**
     * Reads certificates from an archive through the hidden PackageParser. The first attempt uses
     * collectCertificates with an int flag and the mSignatures field. Any failure there retries
     * with the boolean variant and mSigningDetails.signatures.
     */
    public static Signature[] getArchiveSignatures(Context context, String pakageFilePath) throws Exception {
        Class<?> PackageParserCls = Class.forName("android.content.pm.PackageParser");
        Constructor packageParserConstructorMethod = PackageParserCls.getConstructor();
        Object packageParser = packageParserConstructorMethod.newInstance();
        Method parsePackageMethod = PackageParserCls.getMethod("parsePackage", new Class[] {File.class,int.class});
        Object pkg = parsePackageMethod.invoke(packageParser, new Object[] { new File(pakageFilePath), 0 });

        java.lang.reflect.Method collectCertificatesMethod = null;
        try {
            collectCertificatesMethod =  PackageParserCls
                    .getMethod("collectCertificates", new Class[] { Class.forName("android.content.pm.PackageParser$Package"),
                                    int.class });
            collectCertificatesMethod.invoke(packageParser, new Object[] { pkg, android.content.pm.PackageManager.GET_SIGNATURES});
            Field f = pkg.getClass().getField("mSignatures");
            Signature[] signaturesValue = (Signature[]) f.get(pkg);
            return signaturesValue;
        } catch ( Throwable e ) {
            collectCertificatesMethod =  PackageParserCls
                    .getMethod("collectCertificates", new Class[] { Class.forName("android.content.pm.PackageParser$Package"),
                            boolean.class });
            collectCertificatesMethod.invoke(packageParser, new Object[] { pkg, true});
            Field f = pkg.getClass().getField("mSigningDetails");
            Object signingDetailsValue = f.get(pkg);
            f = signingDetailsValue.getClass().getField("signatures");
            Signature[] signaturesValue = (Signature[]) f.get(signingDetailsValue);
            return signaturesValue;
        }

    }

    /**
     * Reads a 4-byte length in the buffer's byte order, then exactly that many bytes; a negative
     * length or one beyond the remaining bytes throws IOException.
     */
    public static byte[] readLengthPrefixedBytes(ByteBuffer buf) throws IOException {
        int len = buf.getInt();
        if (len < 0) {
            throw new IOException("Negative length");
        } else if (len > buf.remaining()) {
            throw new IOException("Underflow while reading length-prefixed value. Length: " + len + ", available: " + buf.remaining());
        } else {
            byte[] result = new byte[len];
            buf.get(result);
            return result;
        }
    }

    /**
     * The receiver is null, so only static methods can be called through this overload.
     */
    public static Object invoke(Class<?> receiverClass, String name, Class[] parameterTypes, Object[] args) throws Exception {
        Method method;
        try {
            method = receiverClass.getDeclaredMethod(name, parameterTypes);
        } catch (Throwable t) {
            method = receiverClass.getMethod(name, parameterTypes);
        }
        return invoke( null, method, args);
    }

    /**
     * Unwraps InvocationTargetException so callers see the target's own Exception or Error; any
     * other Throwable is wrapped in RuntimeException. setAccessible lets private methods be
     * called.
     */
    public static Object invoke(Object receiver, Method method, Object[] args) throws Exception {
        method.setAccessible(true);
        try {
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (targetException instanceof Exception) {
                throw (Exception) targetException;
            }
            if (targetException instanceof Error) {
                throw (Error) targetException;
            }
            throw new RuntimeException(targetException);
        }
    }

    /**
     * Same as info but at error level.
     */
    public static void error(String tag, String format, Object... extras) {
        if (isLoggable(Log.ERROR)) {
            errorFormatted("RxPhenix", standardizing(format, tag), extras);
        }
    }

    /**
     * Logs without the request path.
     */
    public static void errorWithRequest(String module, String message, ImageRequest request) {
        errorWithRequestDetail(module, message, request, false);
    }

    /**
     * Reads a stream fully into one array. A known content length is preallocated from the pool or
     * as a sized stream; otherwise, or after an OutOfMemoryError, a 32 KiB stream grows. Reading
     * stops at end of stream, at a read that would exceed the content length, or when
     * onProgressUpdate returns false. The stream is closed in every case.
     */
    public static void readBytes(InputStream inputStream, BytesPool bytesPool, StreamResultHandler handler) throws Exception {
        byte[] chunk;
        if (bytesPool != null) {
            chunk = ((LinkedBytesPool) bytesPool).offer(8192);
        } else {
            chunk = new byte[8192];
        }
        int contentLength = handler.contentLength;
        byte[] data = null;
        boolean releaseData = true;
        ByteArrayOutputStream output = null;
        if (contentLength > 0) {
            try {
                if (bytesPool != null) {
                    data = ((LinkedBytesPool) bytesPool).offer(contentLength);
                } else {
                    output = new ByteArrayOutputStream(handler.contentLength);
                }
            } catch (OutOfMemoryError e) {
                error("Stream", "allocate byte array OOM with content length=%d", Integer.valueOf(handler.contentLength));
            }
        }
        if (data == null && output == null) {
            output = new ByteArrayOutputStream(32768);
        }
        try {
            int read;
            boolean cancelled;
            while (true) {
                read = inputStream.read(chunk);
                if (read != -1) {
                    int expectedLength = handler.contentLength;
                    // A read that would pass the declared length ends the loop without writing
                    // that chunk: with length 10000 and 8192 already read, a further 8192-byte
                    // read would total 16384 and is dropped, which then logs the warning.
                    if (!(expectedLength > 0 && handler.readLength + read > expectedLength)) {
                        if (output != null) {
                            output.write(chunk, 0, read);
                        } else {
                            // Pooled arrays are written at handler.readLength, so that value must
                            // be the count of bytes already copied.
                            System.arraycopy(chunk, 0, data, handler.readLength, read);
                        }
                        if (!handler.onProgressUpdate(read)) {
                            cancelled = true;
                            break;
                        }
                        continue;
                    }
                }
                cancelled = false;
                break;
            }
            // On cancel, handler.data is left untouched and the pooled data array goes back to the
            // pool in finally.
            if (!cancelled) {
                handler.data = output != null ? output.toByteArray() : data;
                if (read != -1) {
                    releaseData = false;
                    warn("Stream", "read bytes incorrect, exceed content-length=%d", handler.contentLength);
                }
                releaseData = false;
            }
        } finally {
            if (bytesPool != null) {
                LinkedBytesPool pool = (LinkedBytesPool) bytesPool;
                pool.release(chunk);
                // The pooled data array is released only when it was not handed to the handler.
                if (releaseData) {
                    pool.release(data);
                }
            }
            try {
                inputStream.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Reports whether the file has an APK Signing Block that holds a v2 block; it locates them but
     * checks no signature. Files over Integer.MAX_VALUE bytes, mapping failures caused by
     * OutOfMemoryError and any a$a thrown during the search return false, while other IOExceptions
     * propagate.
     */
    public static boolean hasApkSigningBlock(String apkPath) throws IOException {
        RandomAccessFile apk = null;
        try {
            apk = new RandomAccessFile(apkPath, "r");
            long apkSize = apk.length();

            if (apkSize > Integer.MAX_VALUE) {
                return false;
            }

            MappedByteBuffer apkContents = null;
            try {
                apkContents = apk.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, apkSize);
            } catch (IOException e) {
                if (! (e.getCause() instanceof OutOfMemoryError)) {
                    throw new IOException("Failed to memory-map APK", e);
                }
                return false;
            }
            // Every ZIP and signing-block parser below calls checkLittleEndian, so the order must
            // be set before the first of them.
            apkContents.order(ByteOrder.LITTLE_ENDIAN);

            // Find the APK Signing Block. The block immediately precedes the Central Directory.
            int eocdIndex = findEocdOffset(apkContents);
            long cdStartOffset = getZipCentralDirOffset(apkContents, eocdIndex);
            // The int casts hold because files larger than Integer.MAX_VALUE were rejected above.
            ByteBuffer apkSigningBlock = sliceRange(apkContents, findSigningBlockOffset(apkContents, (int) cdStartOffset), (int) cdStartOffset);

            // Find the APK Signature Scheme v2 Block inside the APK Signing Block.
            getV2SignatureBlock(apkSigningBlock);

        } catch (a$a e) {
            return false;
        } finally {
            if (apk != null) {
                apk.close();
            }
        }
        return true;
    }

    /**
     * Maps the whole file read-only and loads it into memory before parsing; a mapping failure
     * caused by OutOfMemoryError is thrown as a$a and any other as IOException.
     */
    public static X509Certificate[][] readV2Certificates(RandomAccessFile apk) throws a$a, SecurityException, IOException {
        long length = apk.length();
        if (length > Integer.MAX_VALUE) {
            throw new IOException("File too large: " + apk.length() + " bytes");
        }

        MappedByteBuffer apkContents;
        try {
            apkContents = apk.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, length);
            apkContents.load(); // load everything into memory
        } catch (IOException e) {
            if (e.getCause() instanceof OutOfMemoryError) {
                throw new a$a("Failed to memory-map APK", e);
            } else {
                throw new IOException("Failed to memory-map APK", e);
            }
        }

        return parseV2Certificates(apkContents);
    }

    /**
     * Uppercase hex with two characters per byte; the unsigned shift plus mask handles negative
     * bytes, so (byte) -1 gives "FF".
     */
    public static String toHex(byte[] bytes) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7','8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        char[] resultCharArray =new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            resultCharArray[index++] = hexDigits[b>>>4 & 0xf];
            resultCharArray[index++] = hexDigits[b& 0xf];
        }
        return new String(resultCharArray);
    }

    /**
     * Compares key sets, so order and duplicates do not matter: archive keys {A, B} match app keys
     * {B, A, A}. No app keys, null archive keys or any Throwable give false.
     */
    public static final boolean keysMatch(PublicKey[] archiveKeys, Signature[] signatures) {
        try {
            final PublicKey[] appPublicKeys = getPublicKeys(signatures);
            if (appPublicKeys == null || appPublicKeys.length <= 0) {
                com.uc.webview.export.internal.utility.Log.d("SignatureVerifier", "公钥校验错误：Implement.isEmpty(appPublicKeys) == true");
                return false;
            }
            boolean equal;
            if (appPublicKeys != null && archiveKeys != null) {
                HashSet<PublicKey> appKeySet = new HashSet<>();
                for (PublicKey key : appPublicKeys) {
                    appKeySet.add(key);
                }
                HashSet<PublicKey> archiveKeySet = new HashSet<>();
                for (PublicKey key : archiveKeys) {
                    archiveKeySet.add(key);
                }
                equal = appKeySet.equals(archiveKeySet);
            } else {
                com.uc.webview.export.internal.utility.Log.e("SignatureVerifier", "Sign.equals: s1 == null || s2 == null");
                equal = false;
            }
            if (!equal) {
                com.uc.webview.export.internal.utility.Log.d("SignatureVerifier", "公钥校验错误：Implement.equals(appPublicKeys, archiveKeys) == false");
                return false;
            }
        } catch (final Throwable t) {
            t.printStackTrace();
            com.uc.webview.export.internal.utility.Log.d("SignatureVerifier", "公钥校验错误：Implement.isEmpty(appPublicKeys) == true");
            return false;
        }
        com.uc.webview.export.internal.utility.Log.d("SignatureVerifier", "公钥校验正确!");
        return true;
    }

    /**
     * Reads the file through a 200 KiB buffer, or 128 KiB if that allocation fails, feeding every
     * pass to MD5 and to the crc32 object. Returns the MD5 hex and that object's field b as text.
     */
    public static Pair<byte[], Pair<String, String>> computeFileDigest(File file) throws Exception {
        ByteBuffer bb = null;
        try {
            bb = ByteBuffer.allocate(200 * 1024);
        } catch (OutOfMemoryError ome) {
            bb = ByteBuffer.allocate(128 * 1024);
        }

        int count = 0;
        FileInputStream fis = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            com.uploader.implement.a.c.a_2 crc32 = new com.uploader.implement.a.c.a_2();
            fis = new FileInputStream(file);
            while (fis.getChannel().read(bb) > 0) {
                count++;
                // array offset plus position covers exactly the bytes read in this pass, since the
                // buffer is cleared after each one.
                md5.update(bb.array(), bb.arrayOffset(), bb.position());
                crc32.update(bb.array(), bb.arrayOffset(), bb.position());
                bb.clear();
            }
            String md5Digest = toHex(md5.digest());
            String crc32Digest = String.valueOf(crc32.b);
            byte[] buffer = null;
            // Only when a single read held the whole file is the buffer returned, and it is the
            // full backing array, so callers need the file length to know how many bytes are
            // content; an empty file gives null.
            if (count == 1) {
                buffer = bb.array();
            }
            return new Pair<>(buffer, new Pair<>(md5Digest, crc32Digest));
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reads the installed package's signatures; an uninstalled package or any other exception is
     * logged and gives null.
     */
    public static Signature[] getPackageSignatures(Context context, String packageName) {
        Signature[] signatures = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return signatures;
            }
            signatures = packageInfo.signatures;
        } catch (Exception e) {
            e.printStackTrace();
            com.uc.webview.export.internal.utility.Log.e("SignatureVerifier", e.getMessage());
        }
        return signatures;
    }

    /**
     * Verifies a v2-signed APK held in a buffer. Every signer block is checked by verifySigner,
     * which collects one content digest per digest algorithm. The digests are recomputed over the
     * bytes before the signing block, the central directory and a modified EOCD, and each must
     * match. Returns every signer's certificate chain in block order.
     */
    public static X509Certificate[][] parseV2Certificates(ByteBuffer apkBuffer) throws a$a,
            SecurityException {
        // Slicing makes the parse independent of the caller's position, and the slice is set to
        // little-endian because ZIP fields use that order.
        ByteBuffer apk = apkBuffer.slice();
        apk.order(ByteOrder.LITTLE_ENDIAN);

        // Find the APK Signing Block. The block immediately precedes the Central Directory.
        int eocdIndex = findEocdOffset(apk);
        int cdStartOffset = (int) getZipCentralDirOffset(apk, eocdIndex);
        int apkSigningBlockOffset = findSigningBlockOffset(apk, cdStartOffset);
        ByteBuffer apkSigningBlock = sliceRange(apk, apkSigningBlockOffset, cdStartOffset);

        // Find the APK Signature Scheme v2 Block inside the APK Signing Block.
        ByteBuffer apkSignatureSchemeV2Block = getV2SignatureBlock(apkSigningBlock);

        Map<Integer, byte[]> expectedDigests = new HashMap<Integer, byte[]>();
        List<X509Certificate[]> signerCerts = new ArrayList<X509Certificate[]>();

        CertificateFactory certFactory;
        try {
            certFactory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            throw new RuntimeException("Failed to obtain X.509 CertificateFactory", e);
        }
        int signerCount = 0;
        ByteBuffer signers;
        try {
            signers = readLengthPrefixed(apkSignatureSchemeV2Block);
        } catch (IOException e) {
            throw new SecurityException("Failed to read list of signers", e);
        }
        // Any parse or verify failure in one signer stops everything, with the signer's 1-based
        // number in the message.
        while (signers.hasRemaining()) {
            signerCount++;
            try {
                ByteBuffer signer = readLengthPrefixed(signers);
                X509Certificate[] certs = verifySigner(signer, expectedDigests, certFactory);
                signerCerts.add(certs);
            } catch (IOException | java.nio.BufferUnderflowException | SecurityException e) {
                throw new SecurityException("Failed to parse/verify signer #" + signerCount
                        + " block", e);
            }
        }

        if (signerCount <= 0) {
            throw new SecurityException("No signers found");
        }

        if (expectedDigests.isEmpty()) {
            throw new SecurityException("No content digests found");
        }
        if (expectedDigests.isEmpty()) {
            throw new SecurityException("No digests provided");
        }

        // Compute digests of remaining sections of the APK
        ByteBuffer beforeApkSigningBlock = sliceRange(apk, 0, apkSigningBlockOffset);
        ByteBuffer centralDir = sliceRange(apk, cdStartOffset, eocdIndex);
        byte[] eocd;
        {
            // The EOCD is copied so its central-directory offset can be changed without touching
            // the source buffer.
            eocd = new byte[apk.capacity() - eocdIndex];
            apk.position(eocdIndex);
            apk.get(eocd);
            ByteBuffer eocdBuf = ByteBuffer.wrap(eocd);
            eocdBuf.order(apk.order());
            // Point the "Start of Central Directory" field of the EoCD at the APK Signing Block.
            checkLittleEndian(eocdBuf);
            // On a fresh wrap the position is 0, so the write lands at byte 16, the field
            // getZipCentralDirOffset reads; it is set to the signing block's offset so the digest
            // covers the file as if the signing block were absent.
            int offset = eocdBuf.position() + 16;
            long cdOffset = apkSigningBlockOffset;
            // The EOCD field is an unsigned 32-bit value, so offsets outside 0..0xffffffff are
            // refused.
            if ((cdOffset < 0) || (cdOffset > 0xffffffffL)) {
                throw new IllegalArgumentException("uint32 value of out range: " + cdOffset);
            }
            eocdBuf.putInt(eocdBuf.position() + offset, (int) cdOffset);
        }
        int[] digestAlgorithms = new int[expectedDigests.size()];
        int digestAlgorithmCount = 0;
        for (int digestAlgorithm : expectedDigests.keySet()) {
            digestAlgorithms[digestAlgorithmCount] = digestAlgorithm;
            digestAlgorithmCount++;
        }
        Map<Integer, byte[]> actualDigests;
        try {
            actualDigests = computeContentDigests(
                    digestAlgorithms,
                    new ByteBuffer[] {beforeApkSigningBlock, centralDir, ByteBuffer.wrap(eocd)});
        } catch (DigestException e) {
            throw new SecurityException("Failed to compute digest(s) of contents", e);
        }
        for (Map.Entry<Integer, byte[]> entry : expectedDigests.entrySet()) {
            int digestAlgorithm = entry.getKey();
            byte[] expectedDigest = entry.getValue();
            byte[] actualDigest = actualDigests.get(digestAlgorithm);
            // MessageDigest.isEqual compares the arrays; a digest algorithm missing from the
            // computed map also fails here.
            if (!MessageDigest.isEqual(expectedDigest, actualDigest)) {
                throw new SecurityException(
                        getDigestAlgorithmName(digestAlgorithm) + " digest of contents did not"
                                + " verify");
            }
        }
        return signerCerts.toArray(new X509Certificate[signerCerts.size()][]);
    }

    /**
     * Chooses v2 parsing when the "sc_vrfv1" parameter does not force v1, the file is detected as
     * a zip, and either a signing block exists or the .SF file claims an APK signature; otherwise
     * it uses the PackageParser path. Any Throwable is logged and gives null.
     */
    public static Signature[] getUninstalledSignatures(Context c, String archiveApkFilePath, ValueCallback<Object[]> callback) {
        com.uc.webview.export.internal.utility.Log.d("SignatureVerifier", String.format("getUninstalledAPKSignature(): archiveApkFilePath = %1s", archiveApkFilePath));
        Signature[] signatures = null;
        try {
            long start = System.currentTimeMillis();
            boolean forceV1 = Boolean.parseBoolean(UCCore.getParam("sc_vrfv1"));
            Signature[] archiveSignatures;
            int type;
            if (!forceV1 && UCCyclone.detectZipByFileType(archiveApkFilePath) && (hasApkSigningBlock(archiveApkFilePath)||isApkSigned(archiveApkFilePath))) {
                com.uc.webview.export.internal.utility.Log.d("SignatureVerifier", "摘要校验V2!");
                X509Certificate[][] certs;
                RandomAccessFile file = null;
                try {
                    file = new RandomAccessFile(archiveApkFilePath, "r");
                    certs = readV2Certificates(file);
                } finally {
                    if (file != null) file.close();
                }
                archiveSignatures = new Signature[certs.length];
                for (int i = 0; i < certs.length; i++) {
                    // Only the first certificate of each signer's chain becomes a Signature.
                    archiveSignatures[i] = new Signature(certs[i][0].getEncoded());
                }
                type = 2;
            } else {
                com.uc.webview.export.internal.utility.Log.d("SignatureVerifier", "摘要校验V1! 强制V1:" + forceV1);
                archiveSignatures = getArchiveSignatures(c, archiveApkFilePath);
                type = 1;
            }
            try {
                // The callback gets 10 and the path type, 2 or 1, and anything it throws is
                // ignored.
                if (callback != null) {
                    callback.onReceiveValue(new Object[]{10, type});
                }
            } catch (Throwable e) {
            }
            if (archiveSignatures == null || archiveSignatures.length <= 0) {
                com.uc.webview.export.internal.utility.Log.e("SignatureVerifier", "摘要校验失败");
            } else {
                signatures = archiveSignatures;
                com.uc.webview.export.internal.utility.Log.d("SignatureVerifier", "摘要校验成功!");
            }
            com.uc.webview.export.internal.utility.Log.i("SignatureVerifier", "耗时：" + (System.currentTimeMillis() - start) + "ms");
        } catch (Throwable e) {
            e.printStackTrace();
            com.uc.webview.export.internal.utility.Log.e("SignatureVerifier", e.getMessage());
        }
        return signatures;
    }

    /**
     * Parses each signature as an X.509 certificate and takes its public key. Null or empty input
     * gives null. A parse failure is logged, and the array is returned with null entries from the
     * failing signature onward.
     */
    public static PublicKey[] getPublicKeys(Signature[] signatures) {
        PublicKey[] publicKeys = null;
        try {
            if (signatures != null && signatures.length != 0) {
                final int signatureCount = signatures.length;
                publicKeys = new PublicKey[signatureCount];
                for (int i = 0; i < signatureCount; ++i) {
                    final byte[] signature = signatures[i].toByteArray();
                    final ByteArrayInputStream bais = new ByteArrayInputStream(signature);
                    final CertificateFactory factory = CertificateFactory.getInstance("X.509");
                    final X509Certificate certificate = (X509Certificate) factory.generateCertificate(bais);
                    publicKeys[i] = certificate.getPublicKey();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.uc.webview.export.internal.utility.Log.e("SignatureVerifier", "获取公钥异常：" + "\n" + e.getMessage());
        }
        return publicKeys;
    }

    /**
     * Computes the digests of APK contents.
     */
    public static Map<Integer, byte[]> computeContentDigests(
            int[] digestAlgorithms,
            ByteBuffer[] contents) throws DigestException {
        // For each digest algorithm the result is computed as follows:
        // 1. Each segment of contents is split into consecutive chunks of 1 MB in size.
        //    The final chunk will be shorter iff the length of segment is not a multiple of 1 MB.
        //    No chunks are produced for empty (zero length) segments.
        // 2. The digest of each chunk is computed over the concatenation of byte 0xa5, the chunk's
        //    length in bytes (uint32 little-endian) and the chunk's contents.
        // 3. The output digest is computed over the concatenation of the byte 0x5a, the number of
        //    chunks (uint32 little-endian) and the concatenation of digests of chunks of all
        //    segments in-order.

        int chunkCount = 0;
        // Only the first three sections are used, each split into 1 MiB chunks rounded up, so a
        // 2.5 MiB section counts 3 chunks and an empty one none.
        for (int i = 0; i < 3; i++) {
            chunkCount += (contents[i].remaining() + 1048576 - 1) / 1048576;
        }

        // Each algorithm's array is the 0x5a byte, the 4-byte chunk count and one digest per
        // chunk: 3 chunks under SHA-256 take 1 + 4 + 3 * 32 = 101 bytes.
        final Map<Integer, byte[]> digestsOfChunks = new HashMap<Integer, byte[]>(chunkCount);
        for (int digestAlgorithm : digestAlgorithms) {
            final int digestOutputSizeBytes = getDigestLength(digestAlgorithm);
            final byte[] concatenationOfChunkCountAndChunkDigests =
                    new byte[digestOutputSizeBytes * chunkCount + 5];
            concatenationOfChunkCountAndChunkDigests[0] = 0x5a;
            putIntLittleEndian(chunkCount, concatenationOfChunkCountAndChunkDigests);
            digestsOfChunks.put(digestAlgorithm, concatenationOfChunkCountAndChunkDigests);
        }

        byte[] chunkContentPrefix = new byte[5];
        chunkContentPrefix[0] = (byte) 0xa5;
        int chunkIndex = 0;
        // MessageDigest is reset by all getInstance/digest calls.

        for (int i = 0; i < 3; i++) {
            ByteBuffer input = contents[i];
            while (input.hasRemaining()) {
                final int chunkSize = Math.min(input.remaining(), 1048576);
                // sliceBuffer moves the section's position forward by the chunk size, which is
                // what ends the while loop.
                final ByteBuffer inputChunk = sliceBuffer(input, chunkSize);

                for (int digestAlgorithm : digestAlgorithms) {
                    final String jcaAlgorithmName = getDigestAlgorithmName(digestAlgorithm);
                    final MessageDigest digest;
                    try {
                        digest = MessageDigest.getInstance(jcaAlgorithmName);
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(jcaAlgorithmName + " digest not supported", e);
                    }
                    ((Buffer) inputChunk).clear();
                    // The clear() just before rewinds the chunk, because digest.update on the
                    // ByteBuffer consumed it for the previous algorithm; remaining() is then the
                    // full chunk length written after the 0xa5 byte.
                    putIntLittleEndian(inputChunk.remaining(), chunkContentPrefix);

                    digest.update(chunkContentPrefix);
                    digest.update(inputChunk);

                    final byte[] concatenationOfChunkCountAndChunkDigests =
                            digestsOfChunks.get(digestAlgorithm);
                    final int digestOutputSizeBytes = getDigestLength(digestAlgorithm);
                    // Chunk digests are written in order after the 5-byte header: chunk 2 under
                    // SHA-512 starts at 2 * 64 + 5 = 133.
                    final int outputOffset = chunkIndex * digestOutputSizeBytes + 5;
                    final int outputInputChunk = digest.digest(
                            concatenationOfChunkCountAndChunkDigests, outputOffset, digestOutputSizeBytes);
                    if (outputInputChunk != digestOutputSizeBytes) {
                        throw new RuntimeException(
                                "Unexpected output size of " + digest.getAlgorithm() + " digest: "
                                        + outputInputChunk);
                    }
                }
                // chunkIndex runs across all three sections, so their chunk digests form one
                // sequence.
                chunkIndex++;
            }
        }

        // The final digest for each algorithm is taken over its whole header-plus-chunk-digests
        // array.
        final Map<Integer, byte[]> mapOfFinal = new HashMap<Integer, byte[]>(digestAlgorithms.length);
        for (Map.Entry<Integer, byte[]> entry : digestsOfChunks.entrySet()) {
            final int digestAlgorithm = entry.getKey();
            final byte[] concatenationOfChunkCountAndChunkDigests = entry.getValue();
            final String jcaAlgorithmName = getDigestAlgorithmName(digestAlgorithm);
            final MessageDigest digest;
            try {
                digest = MessageDigest.getInstance(jcaAlgorithmName);
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(jcaAlgorithmName + " digest not supported", e);
            }
            final byte[] bs = digest.digest(concatenationOfChunkCountAndChunkDigests);
            mapOfFinal.put(digestAlgorithm, bs);
        }
        return mapOfFinal;
    }

    /**
     * Maps the eight signature ids accepted by verifySigner to digest ids: 257, 259, 513 and 769
     * give 1, and 258, 260, 514 and 770 give 2; any other id throws.
     */
    public static int getDigestAlgorithmId(int signatureAlgorithmId) {
        switch (signatureAlgorithmId) {
            case 257:
            case 259:
            case 513:
            case 769:
                return 1;
            case 258:
            case 260:
            case 514:
            case 770:
                return 2;
            default:
                throw new IllegalArgumentException(
                        "Unknown signature algorithm: 0x"
                                + Long.toHexString(signatureAlgorithmId & 0xffffffff));
        }
    }

    /**
     * Digest id 1 is "SHA-256" and 2 is "SHA-512"; other ids throw.
     */
    public static String getDigestAlgorithmName(int digestAlgorithm) {
        switch (digestAlgorithm) {
            case 1:
                return "SHA-256";
            case 2:
                return "SHA-512";
            default:
                throw new IllegalArgumentException("Unknown content digest algorthm: " + digestAlgorithm);
        }
    }

    /**
     * Checks flag files named after the file's hash prefix in the "flags" directory. "_n" without
     * "_y" throws UCSetupException 3005, "_y" alone returns true, and both or neither return
     * false.
     */
    public static boolean verifyQuick(String archiveFilePath, Context context) {
        File flagsDir = m.a(context, "flags");
        String fileHashPrefix = getFileHashPrefix(archiveFilePath);
        com.uc.webview.export.internal.utility.Log.d("VerifyUtils", "verifyQuick archiveFilePath:" + archiveFilePath + ", prefix:" + fileHashPrefix);
        if (new File(flagsDir, fileHashPrefix + "_n").exists()) {
            if (!new File(flagsDir, fileHashPrefix + "_y").exists()) {
                com.uc.webview.export.internal.utility.Log.d("VerifyUtils", "快速校验 Quick Failed [" + archiveFilePath + "]");
                throw new UCSetupException(3005, String.format("[%s] verifyQuick failed", archiveFilePath));
            }
            return false;
        } else if (new File(flagsDir, fileHashPrefix + "_y").exists()) {
            com.uc.webview.export.internal.utility.Log.d("VerifyUtils", "快速校验 Quick Success [" + archiveFilePath + "]");
            return true;
        }
        return false;
    }

    /**
     * Creates one flag and deletes the other, so after a call the flags match the result given;
     * file errors are ignored.
     */
    public static void setVerifyQuick(String archiveFilePath, Context context, boolean ok) {
        File flagsDir = m.a(context, "flags");
        String fileHashPrefix = getFileHashPrefix(archiveFilePath);
        com.uc.webview.export.internal.utility.Log.d("VerifyUtils", "setVerifyQuick archiveFilePath:" + archiveFilePath + ", prefix:" + fileHashPrefix + ", ok:" + ok);
        try {
            File fileY = new File(flagsDir, fileHashPrefix + "_y");
            File fileN = new File(flagsDir, fileHashPrefix + "_n");
            if (ok) {
                fileY.createNewFile();
                fileN.delete();
            } else {
                fileY.delete();
                fileN.createNewFile();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Accepts the file only if its signer keys match one of three key sets, tried in order. First
     * the installed package named by pluginAppContext. Then the signers of the embedded archive.
     * Then the installed package pluginAppPkgName. Each failure exit reports a code through the
     * callback.
     */
    public static boolean verifySignature(String ucucFilePath, Context currentAppContext, Context pluginAppContext, String pluginAppPkgName, ValueCallback<Object[]> callback, g.a_2 stat) {
        if (!GeneratedOutlineSupport.outline99(ucucFilePath)) {
            return false;
        }
        final String TAG = "SignatureVerifier";
        com.uc.webview.export.internal.utility.Log.d(TAG, "verify: file = " + ucucFilePath);
        long start = System.currentTimeMillis();
        try {
            long preStart = System.currentTimeMillis();
            Signature[] archiveSignatures = getUninstalledSignatures(currentAppContext, ucucFilePath, callback);
            // An archive without signatures returns false before any key comparison.
            if (archiveSignatures == null || archiveSignatures.length <= 0) {
                com.uc.webview.export.internal.utility.Log.d(TAG, "verify: failed: Signatures of archive is empty. Costs " + (System.currentTimeMillis() - preStart) + "ms.");
                if (callback != null) {
                    try {
                        callback.onReceiveValue(new Object[]{8, 1});
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (stat != null) {
                    stat.a(256L);
                }
                com.uc.webview.export.internal.utility.Log.d(TAG, "Verify: total costs:" + (System.currentTimeMillis() - start) + "ms");
                return false;
            }
            PublicKey[] archiveKeys = getPublicKeys(archiveSignatures);
            if (archiveKeys == null || archiveKeys.length <= 0) {
                com.uc.webview.export.internal.utility.Log.d(TAG, "verify: failed: PublicKeys of archive is empty. Costs " + (System.currentTimeMillis() - preStart) + "ms.");
                if (callback != null) {
                    try {
                        callback.onReceiveValue(new Object[]{8, 2});
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (stat != null) {
                    stat.a(512L);
                }
                com.uc.webview.export.internal.utility.Log.d(TAG, "Verify: total costs:" + (System.currentTimeMillis() - start) + "ms");
                return false;
            }
            com.uc.webview.export.internal.utility.Log.d(TAG, "verify: step 0: get PublicKeys of archive ok. Costs " + (System.currentTimeMillis() - preStart) + "ms.");
            if (pluginAppContext != null) {
                preStart = System.currentTimeMillis();
                // The package is looked up through currentAppContext's PackageManager, using the
                // plugin context only for its package name.
                if (keysMatch(archiveKeys, getPackageSignatures(currentAppContext, pluginAppContext.getPackageName()))) {
                    com.uc.webview.export.internal.utility.Log.d(TAG, "verify: step 1: get Signatures of app from current context and verify ok. Costs " + (System.currentTimeMillis() - preStart) + "ms.");
                    com.uc.webview.export.internal.utility.Log.d(TAG, "Verify: total costs:" + (System.currentTimeMillis() - start) + "ms");
                    return true;
                }
                com.uc.webview.export.internal.utility.Log.d(TAG, "verify: step 1: get Signatures of app from current context and verify failed. Costs " + (System.currentTimeMillis() - preStart) + "ms.");
            }
            preStart = System.currentTimeMillis();
            // The embedded Base64 archive is decoded on every call, and only its v2 signer
            // certificates are used; a parse failure is printed and the check moves on to the next
            // step.
            byte[] hardcodedApk = Base64.decode("UEsDBBQACAgIAJdTi0sAAAAAAAAAAAAAAAATAAAAQW5kcm9pZE1hbmlmZXN0LnhtbF2RwU7CQBRF70xFmuiChQtj+AJDStwaV65cGDZ8QaGADdpWirJ1wYJv8CP4LNf8gZ4OA9TOy827ve/Oe/PSQKF2RjLq6okc6nQeavwG9MAabMA32IIfcKFPTbRQqVS5Mg0U6w1FasMyJdRyagnKrV60JArdq0+UGqNM8MfwqOGPqObU+uiF5uQF3tJ9/+8rN61AH+OLNXPzQ9c3wzN195Zuk33PSB+wSCsqIzZIySs8Cff3c6tZr+gjVKmjO/Q6HumQ4kg0xPnu3vBlQl2Su9YYmY6u4Rb8coznFv25plenBb8irN/FHndy/yRoe+8Z+dxrVQ78jFajl2noh9l/UEsHCNbBjDj+AAAA8AEAAFBLAwQUAAAICACXU4tLdA2Cya8AAADUAAAAFAAAAE1FVEEtSU5GL0FORFJPSURfLlNGVc1PC4IwAAXw+2DfYcc6zL9BNPBgRf/MiMTyutjUYU7brLRPX4Iduj14vN+LRCZp81Acn7nSopIE2YYFwUJx2nCG5x1BluGikS+ZqgRDtC70d8PVGIJo49t4KTKuGxxSKdJvIGibFtNavmRyyi+8Met3Gprr0tUTUXkQJHiQsH8McNRTjCAHAggOtOQEDfXPM9ry9vdEUHat2tSaiYBpq4hW+fMe19rZ7bs49HrnA1BLAwQUAAAICACXU4tL+tmuf1sCAABPAwAAFQAAAE1FVEEtSU5GL0FORFJPSURfLlJTQTNoYvZm49Rq82j7zsvIzrSgidnGoInZgomR0ZDbgJONVZuPmUmKlcGAG6GIcUETk6RBE5OoQRNj3QJmJkYmJhbfSSfXGPDC1TCyArX4gU1gDmVhE2ZKzoNxOISZ0lNgHHYgpwrG4RJmKk2GcbiROcwgjoGCOK+hoYGxsYGBmaGhqVmUBL+RgZmpoZGxIVSA6jY2zkf2EyMrA3NjL4NBYydTYyPDqpORX53ni06dUFO/xCo3qX/ZsQcMKQUXld7F3To07amsiivXebHHS1Z1lxbHKa9YftZTtSlqnrHgtWNXmLz9mmsTrTeYL4rrbG5IimbRkdn+mrG+rVzb6yFT2A+H61Gz/VPy9a8vrHjaYCqhHHHwtfYUZnaBqg8BFv7W6skb29LnmcstPcnEzMjAiBbkzEB3LTNt4ArkKOjY0thkFnhJSNX+DP+SnbUnin5+PFJdZCdl+OSo7a0f138+2B7ytfKATEf9tY/3hDMi/ZuSltdNjdC6IbHn/wXteWYL1z9J2qSw5tgpht0zFl2o8nAKX+1cOsnwuLBfp1iDx4fozW8VnLtZou2CIj26Gv6ldPScmMR02Sa8yf+gYeNvg8YfwPRjEEbt+IAmM6RUiRo7LI0NgW82nKmZVOhWI9+79tbNC5NCN09n0JI8tlG70Snc98Xjf0U5+Qqyh4O/vVFa5io+YfcpHmH/xC2qW98Uzgo43ns1n+tk/VJfT6mq/13HboeeXRZb+FJwCatqo3dch8jv077NllPqmNak/NhYwCrGfP7E5AnzVnA/qnIvWjaf6/l/rzNq1QvaAFBLAwQUAAAICACXU4tL55KO4FsAAABhAAAAFAAAAE1FVEEtSU5GL01BTklGRVNULk1G803My0xLLS7RDUstKs7Mz7NSMNQz4OXi5fJLzE21UnDMSynKz0zxharSq8jN4eUK9nA01HXJTAcKWCmUB6d4G5SWuZgkZRuaZgdGljsGeZW6JmdkuSfbgswBALsDAAAAAAAAmwMAAAAAAAAahwlxkwMAAI8DAABVAgAALAAAACgAAAADAQAAIAAAANlsbosm4x43Z8pIv4yjSJm/2xhNuDX2NJ8l2sBY8F60HQIAABkCAAAwggIVMIIBfqADAgECAgRNksmsMA0GCSqGSIb3DQEBBQUAME4xCzAJBgNVBAYTAmNuMQswCQYDVQQIEwJnZDELMAkGA1UEBxMCZ3oxCzAJBgNVBAoTAnVjMQswCQYDVQQLEwJ1YzELMAkGA1UEAxMCdWMwIBcNMTEwMzMwMDYxMTU2WhgPMjA2NTEyMzEwNjExNTZaME4xCzAJBgNVBAYTAmNuMQswCQYDVQQIEwJnZDELMAkGA1UEBxMCZ3oxCzAJBgNVBAoTAnVjMQswCQYDVQQLEwJ1YzELMAkGA1UEAxMCdWMwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAKrJWfVDnxWVkHx/pDptYo+mxuAAZHDRIu5e2sKW5R0kRQrPFuOkqot1c14jqKfNSSWCWp4zEdbG1AJLToN9YTuwN6JeiYOAYlsELBy36wF/hncrSuECVvhA11qbT2RvL9eheOWANRgjWMHrK5QDBxB68FA4TzsnY7GGZ543HqXJAgMBAAEwDQYJKoZIhvcNAQEFBQADgYEApjWAClEIcIi0gYI2UdISJT/MD6S5fchy+fHEe3I+GjHkxT3a+Nf54LdU9XnAHIh/1vHeE2hZT4Jip36VWCrYGLz/0CueNqGv5GKyIKzGygC7mKLQekhCV6tDdZIxxxNOiRaASPBbs+0gQ4sEWz5SWUiKgP5kiIzIkgLTPFeCT8EAAAAAjAAAAIgAAAADAQAAgAAAAF/4AgkLOyyCN6gCrVzCI5scgXKnJOC3FH6y8JjL+WeFll707tdjtcBTb44MrhT4o8d8xbDCNAQAeqfxZGAGtn1MW3rP8W6ayI4v+/EozAP9AT5nsE9mzAgkPvzmrFExILkZpfi5S62GF/4hNv04ugpTVwtt9krxz1PEsH1+8iy0ogAAADCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAqslZ9UOfFZWQfH+kOm1ij6bG4ABkcNEi7l7awpblHSRFCs8W46Sqi3VzXiOop81JJYJanjMR1sbUAktOg31hO7A3ol6Jg4BiWwQsHLfrAX+GdytK4QJW+EDXWptPZG8v16F45YA1GCNYwesrlAMHEHrwUDhPOydjsYZnnjcepckCAwEAAbsDAAAAAAAAQVBLIFNpZyBCbG9jayA0MlBLAQIUABQACAgIAJdTi0vWwYw4/gAAAPABAAATAAAAAAAAAAAAAAAAAAAAAABBbmRyb2lkTWFuaWZlc3QueG1sUEsBAhQAFAAACAgAl1OLS3QNgsmvAAAA1AAAABQAAAAAAAAAAAAAAAAAPwEAAE1FVEEtSU5GL0FORFJPSURfLlNGUEsBAhQAFAAACAgAl1OLS/rZrn9bAgAATwMAABUAAAAAAAAAAAAAAAAAIAIAAE1FVEEtSU5GL0FORFJPSURfLlJTQVBLAQIUABQAAAgIAJdTi0vnko7gWwAAAGEAAAAUAAAAAAAAAAAAAAAAAK4EAABNRVRBLUlORi9NQU5JRkVTVC5NRlBLBQYAAAAABAAEAAgBAAD+CAAAAAA=",
                    Base64.NO_WRAP);
            try {
                X509Certificate[][] certArray = parseV2Certificates(ByteBuffer.wrap(hardcodedApk));
                Signature[] certSignaturesFromStr = new Signature[certArray.length];
                for (int i = 0; i < certArray.length; i++) {
                    certSignaturesFromStr[i] = new Signature(certArray[i][0].getEncoded());
                }
                if (keysMatch(archiveKeys, certSignaturesFromStr)) {
                    com.uc.webview.export.internal.utility.Log.d(TAG, "verify: step 2: get Signatures of app from hardcode app and verify ok. Costs " + (System.currentTimeMillis() - preStart) + "ms.");
                    com.uc.webview.export.internal.utility.Log.d(TAG, "Verify: total costs:" + (System.currentTimeMillis() - start) + "ms");
                    return true;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            com.uc.webview.export.internal.utility.Log.d(TAG, "verify: step 2: get Signatures of app from hardcode app and verify failed. Costs " + (System.currentTimeMillis() - preStart) + "ms.");
            // The third step runs only for a non-empty package name.
            if (pluginAppPkgName != null && pluginAppPkgName.length() > 0) {
                preStart = System.currentTimeMillis();
                if (keysMatch(archiveKeys, getPackageSignatures(currentAppContext, pluginAppPkgName))) {
                    com.uc.webview.export.internal.utility.Log.d(TAG, "verify: step 3: get Signatures of app from " + pluginAppPkgName + " and verify ok. Costs " + (System.currentTimeMillis() - preStart) + "ms.");
                    com.uc.webview.export.internal.utility.Log.d(TAG, "Verify: total costs:" + (System.currentTimeMillis() - start) + "ms");
                    return true;
                }
                com.uc.webview.export.internal.utility.Log.d(TAG, "verify: step 3: get Signatures of app from " + pluginAppPkgName + " and verify failed. Costs " + (System.currentTimeMillis() - preStart) + "ms.");
            }
            if (callback != null) {
                try {
                    callback.onReceiveValue(new Object[]{8, 3});
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            com.uc.webview.export.internal.utility.Log.d(TAG, "Verify: total costs:" + (System.currentTimeMillis() - start) + "ms");
        } catch (Throwable e) {
            try {
                if (callback != null) {
                    try {
                        // An exception is reported to the callback as the hash code of its class
                        // name, and the method still ends with false.
                        callback.onReceiveValue(new Object[]{8, e.getClass().getName().hashCode()});
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (stat != null) {
                    stat.a(4096L);
                }
                if (stat != null) {
                    IWaStat.WaStat.stat("csc_sigvrfe");
                }
                if (stat != null) {
                    IWaStat.WaStat.stat("csc_sigvrfe_v", g.b(e.toString()));
                }
                e.printStackTrace();
            } finally {
                com.uc.webview.export.internal.utility.Log.d(TAG, "Verify: total costs:" + (System.currentTimeMillis() - start) + "ms");
            }
        }
        if (stat != null) {
            stat.a(2048L);
        }
        return false;
    }

    /**
     * The version must be above -1, so 0 is valid and -1 is not, and the name must be non-empty.
     */
    public static boolean isValid(DXTemplateItem templateItem) {
        return templateItem != null && !TextUtils.isEmpty(templateItem.name) && templateItem.version > -1L;
    }

    /**
     * Runs only once uploaderStatistics is set, and any failure from AppMonitor is printed rather
     * than thrown.
     */
    public static void registerMonitor(String module, String monitorPoint, Set<String> measures, Set<String> dimensions, boolean isSystem) {
        if (uploaderStatistics == null) {
            return;
        }

        try {
            MeasureSet measureSet = MeasureSet.create(measures);
            DimensionSet dimensionSet = DimensionSet.create(dimensions);
            AppMonitor.register(module, monitorPoint, measureSet, dimensionSet, isSystem);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * First, when the flow flag is on, reports the "upstream" and "downstream" measures to
     * FlowCenter by reflection, using 0 for a missing measure. Then it commits all measures and
     * dimensions through OptionHelper.commit1. Each part catches its own failures, so a flow
     * failure does not stop the commit.
     */
    public static void commitStat(String module, String monitorPoint, Map<String, Double> measures, Map<String, String> dimensions) {
        IUploaderStatistics statistics = uploaderStatistics;
        if (statistics == null) {
            return;
        }
        UploaderStatisticsImpl impl = (UploaderStatisticsImpl) statistics;
        try {
            if (impl.commitFlowStatFlag.get()) {
                Double upstream = measures.get("upstream");
                Double downstream = measures.get("downstream");
                Double upstreamValue = upstream == null ? Double.valueOf(0.0) : upstream;
                Double downstreamValue = downstream == null ? Double.valueOf(0.0) : downstream;
                Class flowCenterClass = Class.forName("com.taobao.analysis.FlowCenter");
                Method getInstanceMethod = flowCenterClass.getMethod("getInstance");
                flowCenterClass.getMethod("commitFlow", Context.class, String.class, boolean.class, String.class, long.class,
                        long.class)
                        .invoke(getInstanceMethod.invoke(flowCenterClass), UploaderDependencyImpl.context, "arup", false, "arup",
                        upstreamValue.longValue(), downstreamValue.longValue());
            }
        } catch (Throwable e) {
            // A missing class or method clears the flag, so later calls stop trying; other
            // failures are printed and the flag stays on.
            if (!(e instanceof ClassNotFoundException) && !(e instanceof NoSuchMethodException)) {
                e.printStackTrace();
            } else {
                // flow statistics are unavailable, stop trying
                impl.commitFlowStatFlag.compareAndSet(true, false);
            }
        }
        try {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setMap(dimensions);
            MeasureValueSet measureValues = MeasureValueSet.create();
            for (Map.Entry<String, Double> entry : measures.entrySet()) {
                // A null measure value throws here and the commit is skipped, with the error
                // printed.
                measureValues.setValue(entry.getKey(), entry.getValue().doubleValue());
            }
            OptionHelper.commit1(module, monitorPoint, dimensionValues, measureValues);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes "[traceId:T] | [requestId:N] |message", plus "| " and the request path when asked,
     * through the two-argument error overload, so the text is not treated as a format string.
     * request must be non-null.
     */
    public static void errorWithRequestDetail(String module, String message, ImageRequest request, boolean includePath) {
        if (isLoggable(Log.ERROR)) {
            StringBuilder loggingMsg = new StringBuilder();
            loggingMsg.append("[traceId:");
            loggingMsg.append(request.getStatistics().mFullTraceId);
            loggingMsg.append("] | ");
            loggingMsg.append("[requestId:");
            loggingMsg.append(request.mId);
            loggingMsg.append("] |");

            loggingMsg.append(message);
            if (includePath) {
                loggingMsg.append("| ");
                loggingMsg.append(request.mImageUriInfo.mRequestPath);
            }

            error(module, loggingMsg.toString());
        }
    }

    /**
     * Compared with the two little-endian longs just before the central directory;
     * findSigningBlockOffset rejects the file when either differs.
     */
    private static final long APK_SIG_BLOCK_MAGIC_LO = 2334950737559900225L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 3617552046287187010L;

    /**
     * The signing block ends at the central directory with an 8-byte size, then the 16-byte magic;
     * the size excludes its own leading 8-byte copy. For a directory at 10000 with size 4088, the
     * block spans 4096 bytes from 5904, and the long at 5904 must also read 4088.
     */
    public static int findSigningBlockOffset(ByteBuffer apk, int zipCentralDirOffset) throws a$a {
        checkLittleEndian(apk);
        if (zipCentralDirOffset < 32)
            throw new a$a("APK too small for APK Signing Block. ZIP Central Directory offset: " + zipCentralDirOffset);
        long magicLo = apk.getLong(zipCentralDirOffset - 16);
        long magicHi = apk.getLong(zipCentralDirOffset - 8);
        if (!((magicLo == APK_SIG_BLOCK_MAGIC_LO) && (magicHi == APK_SIG_BLOCK_MAGIC_HI)))
            throw new a$a("No APK Signing Block before ZIP Central Directory");
        long apkSigBlock2Size = apk.getLong(zipCentralDirOffset - 24);
        // The size must be at least 24 to cover the footer and at most Integer.MAX_VALUE - 8 so
        // the total still fits an int.
        if ((apkSigBlock2Size < 24) || (apkSigBlock2Size > Integer.MAX_VALUE - 8))
            throw new a$a("APK Signing Block size out of range: " + apkSigBlock2Size);
        int totalSize = (int) (apkSigBlock2Size + 8);
        final int startOffset = zipCentralDirOffset - totalSize;
        if (startOffset < 0)
            throw new a$a("APK Signing Block offset out of range: " + startOffset);
        long apkSigBlock1Size = apk.getLong(startOffset);
        if (apkSigBlock1Size != apkSigBlock2Size)
            throw new a$a("APK Signing Block sizes in header and footer do not match: "+ apkSigBlock1Size + " vs " + apkSigBlock2Size);
        return startOffset;
    }

    /**
     * Searches backward from the last possible EOCD spot for the 0x06054b50 header. A candidate is
     * accepted only when its comment-length field equals the distance searched, so the record ends
     * exactly at the end of the file. A 1000-byte file with no comment has its EOCD at 978 with
     * length 0.
     */
    public static int findEocdOffset(ByteBuffer apk) throws a$a {
        checkLittleEndian(apk);
        final int EOCD_HEADER = 0x06054b50;
        final int EOCD_MINSIZE = 22;
        final int MAX_CMNT_LEN = 0xffff;
        int eocdOffset = -1;
        final int apkSize = apk.capacity();
        if (apkSize >= EOCD_MINSIZE) {
            int start = apkSize - EOCD_MINSIZE;
            int minEocd = Math.min(start, MAX_CMNT_LEN);
            for (int i = 0; i < minEocd; i++) {
                int curOff = start - i;
                int header = apk.getInt(curOff);
                if (header == EOCD_HEADER) {
                    short commentLen = apk.getShort(curOff + 20);
                    if ((commentLen & 0xffff) == i) {
                        eocdOffset = curOff;
                        break;
                    }
                }
            }
        } else {
            System.out.println("File size smaller than EOCD min size");
        }
        if (eocdOffset == -1) throw new a$a("Not an APK file: ZIP End of Central Directory record not found");
        return eocdOffset;
    }

    /**
     * Rejects ZIP64 files, reads the central directory offset at byte 16 and size at byte 12 as
     * unsigned values, and requires offset plus size to land exactly on the EOCD: offset 5000 with
     * size 300 needs the EOCD at 5300.
     */
    public static long getZipCentralDirOffset(ByteBuffer apk, int eocdOffset) throws a$a {
        checkLittleEndian(apk);
        int zip64eoffset=eocdOffset-20;
        if(zip64eoffset>=0 && apk.getInt(zip64eoffset)==0x07064b50) throw new a$a("ZIP64 APK not supported");
        ByteBuffer eocd = sliceRange(apk, eocdOffset, apk.capacity());
        checkLittleEndian(eocd);
        long cdStartOffset = eocd.getInt(eocd.position() + 16) & 0xffffffffL;
        if (cdStartOffset >= eocdOffset) {
            throw new a$a("ZIP Central Directory offset out of range: " + cdStartOffset + ". ZIP End of Central Directory offset: " + eocdOffset);
        }
        checkLittleEndian(eocd);


        long cdSizeDeclared = eocd.getInt(eocd.position() + 12) & 0xffffffffL;
        long eocdStartOffsetInferred = cdStartOffset + cdSizeDeclared;
        if (eocdStartOffsetInferred != eocdOffset) {
            throw new a$a("ZIP Central Directory is not immediately followed by End of" + " Central Directory");
        }
        return cdStartOffset;
    }

    /**
     * Skips the leading 8-byte size and the trailing size and magic, then walks entries of 8-byte
     * length, 4-byte id and value. It returns the value slice of the first entry with the v2 id;
     * an entry of length 12 holds an 8-byte value.
     */
    public static ByteBuffer getV2SignatureBlock(ByteBuffer apkSigningBlock) throws a$a {
        checkLittleEndian(apkSigningBlock);
        int pairIndex = 0;
        int result;

        ByteBuffer pairs = sliceRange(apkSigningBlock, 8, apkSigningBlock.capacity() - 24);
        while (pairs.hasRemaining()) {
            pairIndex++;
            if (pairs.remaining() < 8) {
                throw new a$a("Insufficient data to read size of APK Signing Block entry #" + pairIndex);
            }
            long lenLong = pairs.getLong();
            // Lengths below 4 cannot hold the id and are refused, as are lengths beyond an int.
            if ((lenLong < 4) || (lenLong > Integer.MAX_VALUE)) {
                throw new a$a("APK Signing Block entry #" + pairIndex + " size out of range: " + lenLong);
            }
            int len = (int) lenLong;
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new a$a("APK Signing Block entry #" + pairIndex
                        + " size out of range: " + len + ", available: " + pairs.remaining());
            }
            result = pairs.getInt();
            // 0x7109871a is the ID of the APK Signature Scheme v2 block
            if (result == 0x7109871a) {
                int valueSize = len-4;
                return sliceBuffer(pairs,valueSize);
            }
            ((Buffer) pairs).position(nextEntryPos);
        }
        throw new a$a("No APK Signature Scheme v2 block in APK Signing Block");
    }

    /**
     * Returns a view of the next len bytes and advances the buffer past them; a negative length
     * throws IllegalArgumentException, while a short buffer throws IOException.
     */
    public static ByteBuffer readLengthPrefixed(ByteBuffer buf) throws IOException {
        if(buf.remaining()<4) {
            throw new IOException("Remaining buffer too short to contain length of length-prefixed field. Remaining: "+buf.remaining());
        }
        int len=buf.getInt();
        if(len<0) {
            throw new IllegalArgumentException("Negative length");
        } else if(len>buf.remaining()) {
            throw new IOException("Length-prefixed field longer than remaining buffer. Field length: "+len+", remaining: "+buf.remaining());
        }
        return sliceBuffer(buf,len);
    }

    /**
     * Returns a view of the next length bytes with the same byte order and moves the source past
     * them; the limit is restored in finally, and the endInclLength < position test catches int
     * overflow.
     */
    public static ByteBuffer sliceBuffer(ByteBuffer source, int length) throws BufferUnderflowException {
        if(length<0) {
            throw new IllegalArgumentException("size: "+length);
        }
        int originalLimit=source.limit();
        int position=source.position();
        int endInclLength=position+length;
        if((endInclLength<position) || (endInclLength>originalLimit)) {
            throw new BufferUnderflowException();
        }
        source.limit(endInclLength);
        try {
            ByteBuffer result=source.slice();
            result.order(source.order());
            source.position(endInclLength);
            return result;
        } finally {
            source.limit(originalLimit);
        }
    }

    /**
     * Returns a view of [start, end) that ignores the source's current position and limit, which
     * are restored in finally.
     */
    public static ByteBuffer sliceRange(ByteBuffer source, int start, int end) {
        if (start < 0) {
            throw new IllegalArgumentException("start: " + start);
        }
        if (end < start) {
            throw new IllegalArgumentException("end < start: " + end + " < " + start);
        }
        int capacity = source.capacity();
        if (end > source.capacity()) {
            throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
        }
        int originalLimit = source.limit();
        int originalPosition = source.position();
        try {
            ((Buffer) source).position(0);
            ((Buffer) source).limit(end);
            ((Buffer) source).position(start);
            ByteBuffer result = source.slice();
            // slice() starts out big-endian, so the source's order is copied to keep little-endian
            // reads working.
            result.order(source.order());
            return result;
        } finally {
            ((Buffer) source).position(0);
            ((Buffer) source).limit(originalLimit);
            ((Buffer) source).position(originalPosition);
        }
    }

    /**
     * Every ZIP and signing-block parser calls this, because those formats store numbers
     * little-endian.
     */
    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    /**
     * Writes {@code value} as a little-endian uint32 into bytes 1..4 of {@code result}.
     */
    public static void putIntLittleEndian(int value, byte[] result) {
        // Byte 0 is left for the caller's marker: value 3 writes 03 00 00 00 into bytes 1 to 4.
        result[1] = (byte) (value & 0xff);
        result[2] = (byte) (value >>> 8 & 0xff);
        result[3] = (byte) (value >>> 16 & 0xff);
        result[4] = (byte) (value >>> 24 & 0xff);
    }

    /**
     * Reads a signer as signed data, signatures and public key, each length-prefixed. It verifies
     * the strongest supported signature over the signed data. Then it checks that the digest list
     * names the same algorithms in the same order, records the chosen digest in contentDigests,
     * and requires the first certificate's key to equal the signer's key.
     */
    public static X509Certificate[] verifySigner(ByteBuffer signerBlock,
      Map<Integer, byte[]> contentDigests,
      CertificateFactory certFactory)
      throws SecurityException, IOException {
        ByteBuffer signedData=readLengthPrefixed(signerBlock);
        ByteBuffer signatures=readLengthPrefixed(signerBlock);
        byte[] publicKeyBytes=readLengthPrefixedBytes(signerBlock);
        int signatureAlgorithmId=-1;
        byte[] signatureBytes=null;
        int signatureCount=0;
        final List<Integer> signatureAlgorithmIds = new ArrayList<Integer>();
        while(signatures.hasRemaining()) {
            signatureCount++;
            try {
                ByteBuffer signature=readLengthPrefixed(signatures);
                // A record needs at least 8 bytes: the 4-byte algorithm id and the 4-byte length
                // of the signature that follows.
                if(signature.remaining()<8) {
                    throw new SecurityException("Signature record too short");
                }
                int sigAlgorithmId=signature.getInt();
                signatureAlgorithmIds.add(sigAlgorithmId);
                boolean supported;
                // Unsupported ids are still recorded for the list comparison with the digests but
                // are not chosen.
                switch (sigAlgorithmId) {
                    case 257:
                    case 258:
                    case 259:
                    case 260:
                    case 513:
                    case 514:
                    case 769:
                    case 770:
                        supported = true;
                        break;
                    default:
                        supported = false;
                        break;
                }
                if(!supported) {
                    continue;
                }
                // A SHA-512 based signature replaces a SHA-256 based one, and ties keep the
                // earlier one: current 259 and candidate 260 compare as 1 and switch, while
                // candidate 257 against current 258 compares as -1 and keeps 258.
                if(signatureAlgorithmId!=-1) {
                    // keep the strongest digest: only replace when the new one is SHA-512 over SHA-256
                    int candidateDigest = getDigestAlgorithmId(sigAlgorithmId);
                    int currentDigest = getDigestAlgorithmId(signatureAlgorithmId);
                    int comparison;
                    if (candidateDigest == 1) {
                        if (currentDigest == 1) {
                            comparison = 0;
                        } else if (currentDigest == 2) {
                            comparison = -1;
                        } else {
                            throw new IllegalArgumentException("Unknown digestAlgorithm2: " + currentDigest);
                        }
                    } else if (candidateDigest == 2) {
                        if (currentDigest == 1) {
                            comparison = 1;
                        } else if (currentDigest == 2) {
                            comparison = 0;
                        } else {
                            throw new IllegalArgumentException("Unknown digestAlgorithm2: " + currentDigest);
                        }
                    } else {
                        throw new IllegalArgumentException("Unknown digestAlgorithm1: " + candidateDigest);
                    }
                    if (comparison <= 0) {
                        continue;
                    }
                }
                signatureBytes=readLengthPrefixedBytes(signature);
                signatureAlgorithmId=sigAlgorithmId;
            } catch(IOException|

                    java.nio.BufferUnderflowException e) {
                throw new SecurityException("Failed to parse signature record #"+signatureCount,e);
            }
        }
        // Separate messages tell an empty list apart from one with only unsupported algorithms.
        if(signatureAlgorithmId==-1) {
            if(signatureCount==0) {
                throw new SecurityException("No signatures found");
            } else {
                throw new SecurityException("No supported signatures found");
            }
        }
        String keyAlgorithm;
        // Ids 513 and 514 use EC keys, 769 and 770 DSA keys, and 257 through 260 RSA keys.
        switch (signatureAlgorithmId) {
            case 513:
            case 514:
                keyAlgorithm = "EC";
                break;
            case 769:
            case 770:
                keyAlgorithm = "DSA";
                break;
            case 257:
            case 258:
            case 259:
            case 260:
                keyAlgorithm = "RSA";
                break;
            default:
                throw new IllegalArgumentException("Unknown signature algorithm: 0x"
                        + Long.toHexString(signatureAlgorithmId & 0xffffffff));
        }
        String jcaSignatureAlgorithm;
        AlgorithmParameterSpec jcaSignatureAlgorithmParams = null;
        switch (signatureAlgorithmId) {
            case 257:
                jcaSignatureAlgorithm = "SHA256withRSA/PSS";
                // Ids 257 and 258 use RSA-PSS with MGF1 on the same hash, a salt of 32 or 64 bytes
                // and trailer field 1.
                jcaSignatureAlgorithmParams = new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1);
                break;
            case 258:
                jcaSignatureAlgorithm = "SHA512withRSA/PSS";
                jcaSignatureAlgorithmParams = new PSSParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA512, 64, 1);
                break;
            case 259:
                jcaSignatureAlgorithm = "SHA256withRSA";
                break;
            case 260:
                jcaSignatureAlgorithm = "SHA512withRSA";
                break;
            case 513:
                jcaSignatureAlgorithm = "SHA256withECDSA";
                break;
            case 514:
                jcaSignatureAlgorithm = "SHA512withECDSA";
                break;
            case 769:
                jcaSignatureAlgorithm = "SHA256withDSA";
                break;
            case 770:
                jcaSignatureAlgorithm = "SHA512withDSA";
                break;
            default:
                throw new IllegalArgumentException("Unknown signature algorithm: 0x"
                        + Long.toHexString(signatureAlgorithmId & 0xffffffff));
        }

        boolean sigVerified;
        try {
            PublicKey publicKey=KeyFactory.getInstance(keyAlgorithm).generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            java.security.Signature sig=java.security.Signature.getInstance(jcaSignatureAlgorithm);
            sig.initVerify(publicKey);
            if(jcaSignatureAlgorithmParams!=null) {
                sig.setParameter(jcaSignatureAlgorithmParams);
            }
            // sig.update consumes signedData, which is why the buffer is rewound with clear()
            // before the digests are read from it.
            sig.update(signedData);
            sigVerified=sig.verify(signatureBytes);
        } catch(NoSuchAlgorithmException|InvalidKeySpecException|InvalidKeyException|
                InvalidAlgorithmParameterException|SignatureException e) {
            throw new SecurityException("Failed to verify "+jcaSignatureAlgorithm+" signature",
                    e);
        }
        if(!sigVerified) {
            throw new SecurityException(jcaSignatureAlgorithm+" signature did not verify");
        }

        ((Buffer) signedData).clear();
        // Digests come first inside the signed data, followed by the certificates read below.
        ByteBuffer digests=readLengthPrefixed(signedData);
        // 获取证书中的 digest
        final List<Integer> digstAlgorithmIds = new ArrayList<Integer>();
        int digestCount=0;
        byte[] contentDigest = null;
        while(digests.hasRemaining()) {
            digestCount++;
            try {
                ByteBuffer digest=readLengthPrefixed(digests);
                if(digest.remaining()<8) {
                    throw new IOException("Record too short");
                }
                int sigAlgorithmId=digest.getInt();
                digstAlgorithmIds.add(sigAlgorithmId);
                // 只要 digest 与签名使用同一算法就记录当前值
                if (sigAlgorithmId == signatureAlgorithmId) {
                    contentDigest = readLengthPrefixedBytes(digest);
                }
            } catch(IOException|java.nio.BufferUnderflowException e) {
                throw new IOException("Failed to parse digest record #"+digestCount,e);
            }
        }

        // The full id lists, unsupported ids included, must be equal and in the same order.
        if (!signatureAlgorithmIds.equals(digstAlgorithmIds)) {
            throw new SecurityException("Signature algorithms don't match between digests and signatures records");
        }

        int digestAlgorithm = getDigestAlgorithmId(signatureAlgorithmId);
        // put returns the digest a previous signer gave for the same algorithm, and the two must
        // be equal.
        byte[] previousSignerDigest = contentDigests.put(digestAlgorithm, contentDigest);
        if (previousSignerDigest != null && !MessageDigest.isEqual(previousSignerDigest, contentDigest)) {
            throw new SecurityException(getDigestAlgorithmName(digestAlgorithm)
                    + " contents digest does not match the digest specified by a preceding signer");
        }

        ByteBuffer certificates=readLengthPrefixed(signedData);
        List<X509Certificate> certList = new ArrayList<>();
        int certificateCount=0;
        while(certificates.hasRemaining()) {
            certificateCount++;
            byte[] encodedCert=readLengthPrefixedBytes(certificates);
            X509Certificate certificate;
            try {
                certificate=(X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(encodedCert));
            } catch(CertificateException e) {
                throw new SecurityException("Failed to decode certificate #"+certificateCount,e);
            }
            // Each certificate is kept together with its original encoded bytes.
            certList.add(new a$b(certificate, encodedCert));
        }
        if(certList.isEmpty()) {
            throw new SecurityException("No certificates listed");
        }
        // Only the first certificate's key is compared with the signer's public key; the rest are
        // returned unchecked.
        X509Certificate mainCertificate = certList.get(0);
        byte[] certificatesBytes=mainCertificate.getPublicKey().getEncoded();
        if(!Arrays.equals(publicKeyBytes,certificatesBytes)) {
            throw new SecurityException("Public key mismatch between certificate and signature record");
        }

        return certList.toArray(new X509Certificate[certList.size()]);
    }

    /**
     * Fits the primary dimension inside the limits while keeping the aspect ratio. With both
     * limits 0 it returns the actual size. With only the secondary limit, 800x600 under 300 gives
     * 800 * 300 / 600 = 400. Limits 400x200 on 800x600 give ratio 0.75, and 400 * 0.75 = 300
     * exceeds 200, so the result is 266.
     */
    public static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        if (maxPrimary == 0) {
            return (int) (actualPrimary * ((double) maxSecondary / actualSecondary));
        }
        if (maxSecondary == 0) {
            return maxPrimary;
        }
        double ratio = (double) actualSecondary / actualPrimary;
        double secondary = maxSecondary;
        return maxPrimary * ratio > secondary ? (int) (secondary / ratio) : maxPrimary;
    }

    /**
     * Returns the high 16 bits with the sign kept: 0x00C80064 gives 200.
     */
    public static int getSplitWidth(int spec) {
        return (spec & ~0xffff) >> 16;
    }

    /**
     * Keeps the low 30 bits of size and the top 2 bits of mode: size 100 with mode 0x40000000
     * gives 0x40000064.
     */
    public static int makeMeasureSpec(@IntRange(from = 0L, to = 1073741823L) int size, int mode) {
        return size & 0x3fffffff | mode & 0xc0000000;
    }
}
