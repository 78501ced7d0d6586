/*
 * Builds HTTP requests from a NetRequest, sends them through one shared OkHttp client and reports
 * the parsed result to the request's Callback2. get2, post and the base-host variants set the
 * method or host and call enqueueRequest, which fills in missing fields, checks them and hands a
 * RequestTask to ThreadManager. executeRequest then builds the URL, headers, body and an optional
 * monitor model, derives a client with per-request timeouts and enqueues the call with a
 * RequestCallback. Results pass through parseResponse and dispatchResponse to notifySuccess or
 * notifyError, which post the delivery through ThreadManager. The instance fields callback and
 * call hold only the latest request, and callFailure and dispatchResponse clear callback.
 */
package com.quanoto.modules.net;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.magic.MagicInterceptor;
import com.zalmefen.yiupin.magic.NetworkEventListener;
import com.facebook.common.internal.Preconditions;
import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.base.util.collections.LruLinkedHashMap;
import com.quanoto.modules.net.monitor.Body;
import com.quanoto.modules.net.monitor.HttpRequestMonitor;
import com.quanoto.modules.net.monitor.NetMonitorModel;
import com.taobao.analysis.flow.FlowUtils;

import app.account.AccountService;
import okio.Buffer;
import app.task.callback.WeakRunnable;
import app.task.callback.WeakTask;
import app.collection.CollectionUtils;
import app.collection.JsonUtils;
import app.config.AppBuildConfig;
import app.track.DefaultTrackHandler;
import app.net.cookie.CookieCache;
import app.dns.DnsConfig;
import app.dns.HttpDnsResolver;
import com.quanoto.base.security.YiuPinSecurity;
import net.syrovel.HostSwitch;
import util.StreamUtil;
import app.json2.JsonParser;
import push.log.PushLogger;
import router.IntentRouter;
import app.security.MobSecHeaderInterceptor;
import service.ServiceRouter;
import app.share.AppContextHolder;
import app.share.ErrorLogger;
import app.task.ThreadManager;
import app.util.DebugLog;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class RequestEngine {
    public static final String NETWORK_CONNECT_ERROR_MSG;
    public static final String LOGIN_TIMEOUT_MSG;
    public static final String PARSE_ERROR_MSG;
    /**
     * Base client built once in the static block; executeRequest derives a client per request with
     * newBuilder, so each derived client keeps these interceptors, the DNS and the dispatcher.
     */
    public static final OkHttpClient httpClient;
    /**
     * LRU map created in the static block with a capacity argument of 10.
     */
    public static final LruLinkedHashMap cache;
    public static final Object lock;
    /**
     * Callback of the latest request on this engine. enqueueRequest and executeRequest set it, and
     * callFailure and non-cache dispatchResponse set it back to null.
     */
    public Callback2 callback;
    public final AccountService service = ServiceRouter.getService(AccountService.class);
    /**
     * Call most recently created by executeRequest; each new request on this engine replaces it.
     */
    public Call call;

    public RequestEngine() {
    }

    /**
     * Overwrites any method already set on the builder before queuing it.
     */
    public final <T> void get2(NetRequest<T> builder1) {
        builder1.method = "GET";
        enqueueRequest(builder1);
    }

    /**
     * Sets host to the base URL, but executeRequest still uses builder.url as the whole address
     * whenever url is non-empty.
     */
    public final <T> void getWithBaseHost(NetRequest<T> builder) {
        builder.host = NetUrls.baseUrl;
        get2(builder);
    }

    public final <T> void postWithBaseHost(NetRequest<T> builder) {
        builder.host = NetUrls.baseUrl;
        post(builder);
    }

    public final <T> void post(NetRequest<T> builder) {
        builder.method = "POST";
        enqueueRequest(builder);
    }

    public final void enqueueRequest(final NetRequest builder) {
        if (builder == null) {
            throw new IllegalStateException("QuanotoRequestEngine.QuanotoRequestBuilder is null, you must pass a non-null builder");
        }
        // Callers that fill the first names put the host in url, the path in cacheKey, the method
        // in baseUrl and the body in tag.
        if (!TextUtils.isEmpty(builder.cacheKey)) {
            if (TextUtils.isEmpty(builder.path)) {
                builder.path = builder.cacheKey;
            }
            if (TextUtils.isEmpty(builder.host)) {
                // url is cleared after moving it into host so that executeRequest builds host +
                // path rather than using url as the full address; an empty url falls back to the
                // base URL.
                builder.host = TextUtils.isEmpty(builder.url) ? NetUrls.baseUrl : builder.url;
                builder.url = null;
            }
        }
        if (TextUtils.isEmpty(builder.method)) {
            builder.method = builder.baseUrl;
        }
        // A non-null body is kept as it is; otherwise tag is used, a String directly and any other
        // object serialized to JSON.
        if (builder.body == null && builder.tag != null) {
            builder.body = builder.tag instanceof String ? (String) builder.tag : JsonParser.toJsonString(builder.tag);
        }
        // The request is rejected only when url, host and path are all empty, so a host alone is
        // enough.
        if (TextUtils.isEmpty(builder.url) && TextUtils.isEmpty(builder.host) && TextUtils.isEmpty(builder.path)) {
            throw new IllegalStateException("url and host and path are all null.");
        }
        if (TextUtils.isEmpty(builder.method)) {
            throw new IllegalStateException("request method are null, method can be GET PUT POST DELETE.");
        }
        // Stored before the task runs, so a second enqueueRequest on the same engine replaces the
        // first request's callback here.
        this.callback = builder.callback;
        ThreadManager.getInstance().execute2(new RequestTask(this, builder));
    }

    /**
     * Despite the name, this writes version=1.0 into params, which executeRequest appends to the
     * URL as a query parameter, not into the headers. It acts only when the host contains the
     * first gateway string (or the second one while altGatewayEnabled is on), or when the path
     * contains the first string; otherwise the builder is left unchanged.
     */
    public final void addVersionHeader(NetRequest builder) {
        if (builder == null) {
            return;
        }
        String host = builder.host;
        boolean isGateway = false;
        if (host != null) {
            if (DefaultTrackHandler.altGatewayEnabled) {
                isGateway = host.contains("api.store.example") || host.contains("http://api.mall.example");
            } else {
                isGateway = host.contains("api.store.example");
            }
        }
        if (!isGateway) {
            String path = builder.path;
            if (path == null || !path.contains("api.store.example")) {
                return;
            }
        }
        if (builder.params == null) {
            builder.params = new HashMap<>();
        }
        builder.params.put("version", "1.0");
    }

    /**
     * Maps a transport failure to an error code: a message containing "Canceled" or "Socket
     * closed" gives -90008, anything else including a null message gives -90006. When
     * loadedFromCache equals "do_not_show_msg" the reason passed on is empty, otherwise it is the
     * network error text plus the message. The call is recorded and the stat reported after the
     * failure is delivered.
     */
    public static void handleFailure(final RequestEngine engine, NetRequest builder, final Call call, Exception e, Object loadedFromCache) {
        String message = e.getMessage();
        int errorCode = message != null && (message.contains("Canceled") || message.contains("Socket closed")) ? -90008 : -90006;
        String reason = NETWORK_CONNECT_ERROR_MSG + "\nerrorMsg:" + message;
        NetMonitorModel monitorModel = getCallMonitorModel(call);
        FlowUtils.recordException(monitorModel, e);
        engine.callFailure(errorCode, "do_not_show_msg".equals(loadedFromCache) ? "" : reason, loadedFromCache, engine.callback);
        ReqConfig.addCallRecord(call, builder.method);
        FlowUtils.reportApiStat(monitorModel);
    }

    public final void executeRequest(NetRequest request) {
        // The headers are copied first (a caller's map may be null or read-only), so addVersionHeader
        // and the header merge write into a map of their own.
        request.headers = request.headers == null ? new HashMap<>() : new HashMap<>(request.headers);
        // params must be non-null before addVersionHeader and appendParams use it.
        if (request.params == null) {
            request.params = new HashMap<>();
        }
        // Must run before the URL is built below, or the version parameter would not appear in the
        // query.
        addVersionHeader(request);
        // Common values from buildParams(true) are merged into the copied headers and replace any
        // caller header with the same key.
        request.headers.putAll(RequestUtils.buildParams(true));
        JsonUtils.filterEntries(request.params);
        String url = UrlUtils.toHttpUrl(UrlUtils.appendParams(TextUtils.isEmpty(request.url)
                ? (TextUtils.isEmpty(request.path) ? request.host : request.host + request.path)
                : request.url, request.params));
        // path now holds the full URL with query, which is what the cache read below receives from
        // the request.
        request.path = url;
        // An empty URL ends the request here with -90004 and no call is made.
        if (TextUtils.isEmpty(url)) {
            callFailure(-90004, "\u53c2\u6570\u4e0d\u6b63\u786e", null, request.callback);
            return;
        }
        // waits until no other thread holds the manager's lock
        synchronized (YiuPinSecurity.getInstance()) {}
        // The cache read is queued on the pool and runs alongside the network call, so a cached
        // result and the network result can both reach the callback, with isFromCache telling them
        // apart.
        if (request.cacheEnabled && !TextUtils.isEmpty(request.path)) {
            ThreadManager.getInstance().executeOnPool(new WeakTask(new CacheReadTask(this, request), null));
        }
        // Null for GET; OkHttp's Request.Builder rejects a GET with a body.
        RequestBody body = buildRequestBody(request);
        HttpRequestMonitor monitor = FlowUtils.monitor;
        NetMonitorModel monitorModel;
        // A monitor model exists only while the monitor switch is on. It travels as the request
        // tag so that the interceptors and getCallMonitorModel can find it.
        if (monitor != null && monitor.getSwitch()) {
            monitorModel = new NetMonitorModel();
        } else {
            monitorModel = null;
        }
        Request httpRequest;
        // Request.Builder throws for an invalid URL or a method and body pair OkHttp does not
        // accept; both end in -90004 instead of a call.
        try {
            Request.Builder requestBuilder = new Request.Builder().method(request.method, body)
                    .headers(RequestUtils.buildHeaders(request.headers)).url(url);
            if (monitorModel != null) {
                requestBuilder.tag(monitorModel);
            }
            httpRequest = requestBuilder.build();
        } catch (Exception e) {
            ErrorLogger.describe(e);
            Callback2 requestCallback = request.callback;
            if (requestCallback != null) {
                callFailure(-90004, "\u53c2\u6570\u4e0d\u6b63\u786e", null, requestCallback);
            }
            return;
        }
        // The derived client inherits all interceptors of httpClient; the per-request values in
        // milliseconds replace the 15000 ms defaults for connect and read only, while write keeps
        // 15000 ms.
        OkHttpClient.Builder clientBuilder = httpClient.newBuilder();
        // The mock interceptor is added after the inherited application interceptors, so its
        // version header is set last, and redirects are disabled for these requests.
        if (request.mockUpgrade) {
            clientBuilder.addInterceptor(new MockUpgradeInterceptor());
            clientBuilder.followRedirects(false);
        } else {
            clientBuilder.followRedirects(true);
        }
        clientBuilder.connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(request.readTimeout, TimeUnit.MILLISECONDS);
        this.call = clientBuilder.build().newCall(httpRequest);
        ReqConfig.addReqRecord(url, request.method);
        Call currentCall = this.call;
        this.callback = request.callback;
        // The call runs on the dispatcher built over ThreadManager's pool; RequestCallback gets
        // this engine and the request to handle the response.
        currentCall.enqueue(new RequestCallback(this, request));
    }

    /**
     * Builds the body by request type: null builder gives an empty form body, GET gives null,
     * bodyType 2 gives a byte stream, and every other case gives JSON.
     */
    public final RequestBody buildRequestBody(NetRequest builder) {
        if (builder == null) {
            return new FormBody.Builder().build();
        }
        if ("GET".equalsIgnoreCase(builder.method)) {
            return null;
        }
        // type 2 sends the body as a byte stream
        if (2 == builder.bodyType) {
            Object body = builder.body;
            if (body == null) {
                return RequestUtils.buildEmptyBody();
            }
            byte[] bytes = null;
            if (body instanceof String) {
                // String.getBytes() uses the platform default charset.
                bytes = ((String) body).getBytes();
            } else {
                // Only debug builds reject non-Serializable objects here; in other builds
                // writeObject fails, the exception is logged, and the empty-body path below is
                // taken.
                if (!(body instanceof Serializable) && AppBuildConfig.config.debug) {
                    throw new IllegalArgumentException("You must pass a serializable object");
                }
                ByteArrayOutputStream byteStream = null;
                ObjectOutputStream objectStream = null;
                try {
                    byteStream = new ByteArrayOutputStream();
                    objectStream = new ObjectOutputStream(byteStream);
                    objectStream.writeObject(body);
                    objectStream.flush();
                    bytes = byteStream.toByteArray();
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                } finally {
                    StreamUtil.close(objectStream);
                    StreamUtil.close(byteStream);
                }
            }
            // Empty or missing bytes, and a failing create, all fall back to the empty body.
            if (bytes != null && bytes.length > 0) {
                try {
                    return RequestBody.create(RequestUtils.STREAM_TYPE, bytes);
                } catch (Exception e) {
                    return RequestUtils.buildEmptyBody();
                }
            }
            return RequestUtils.buildEmptyBody();
        }
        Object body = builder.body;
        // A null body or empty string is sent as "{}", so a non-GET JSON request always has a
        // body.
        if (body == null || body instanceof String && ((String) body).length() <= 0) {
            body = "{}";
        }
        // JSONObject is sent via toString, a String as is, and any other object through
        // JsonParser; all use the JSON media type.
        return body instanceof JSONObject ? RequestBody.create(RequestUtils.JSON_TYPE, body.toString())
                : body instanceof String ? RequestBody.create(RequestUtils.JSON_TYPE, (String) body)
                : RequestBody.create(RequestUtils.JSON_TYPE, JsonParser.toJsonString(body));
    }

    /**
     * Error code 401 replaces the reason with the login-timeout text and drops loadFromCache; all
     * failures are reported with isFromCache false and the stored callback is then cleared.
     */
    public final void callFailure(int errorCode, String reason, @Nullable Object loadFromCache, Callback2 callback) {
        if (401 == errorCode) {
            notifyError(callback, 401, LOGIN_TIMEOUT_MSG, null, false);
        } else {
            notifyError(callback, errorCode, reason, loadFromCache, false);
        }
        this.callback = null;
    }

    /**
     * The raw response is recorded on the monitor model before parsing, so it is kept even when
     * parsing fails.
     */
    public final <T> void parseResponse(NetRequest<T> builder, String response, boolean isFromCache, NetMonitorModel monitorModel) {
        if (monitorModel != null && response != null) {
            monitorModel.setResponse(response);
        }
        // An empty cache entry ends silently; an empty network response still goes to the parser.
        if (isFromCache && TextUtils.isEmpty(response)) {
            return;
        }
        try {
            ResponseParser<T> parser = builder.parser;
            QuanotoResponse quanotoResponse;
            if (parser != null) {
                quanotoResponse = parser.parse(response);
            } else {
                // Without a parser the NullResponseParser is used.
                quanotoResponse = new NullResponseParser().parse(response);
            }
            if (!isFromCache) {
                int code = quanotoResponse.mCode;
                String msg = quanotoResponse.mMsg;
                if (monitorModel != null) {
                    // The monitor counts code >= 0 as success, the same split dispatchResponse
                    // uses between success and error.
                    monitorModel.setSuccess(code >= 0);
                    monitorModel.setCode(String.valueOf(code));
                    monitorModel.setMsg(msg == null ? "" : msg);
                }
            }
            dispatchResponse(quanotoResponse, builder.callback, isFromCache);
        } catch (Exception e) {
            // Parse failures of cached data are only traced; the network result is still expected.
            if (isFromCache) {
                DebugLog.traceMessage("parse cache occurs exception");
                return;
            }
            if (monitorModel != null) {
                monitorModel.setSuccess(false);
                monitorModel.setMsg("exception: " + e.getMessage() + " " + Log.getStackTraceString(e));
            }
            ErrorLogger.logException(e);
            // A network parse failure is reported as -90002 with the parse-error text.
            callFailure(-90002, PARSE_ERROR_MSG, null, builder.callback);
        }
        // The stat is reported once per network response, after success as well as after a parse
        // failure, and never for cache reads.
        if (!isFromCache) {
            FlowUtils.reportApiStat(monitorModel);
        }
    }

    /**
     * A negative mCode goes to notifyError with mMsg and mExtra; zero or more goes to
     * notifySuccess with mResult.
     */
    public final <T> void dispatchResponse(QuanotoResponse<T> response, Callback2<T> listener, boolean isFromCache) {
        if (response.mCode < 0) {
            notifyError(listener, response.mCode, response.mMsg, response.mExtra, isFromCache);
            if (PushLogger.instance == null) {
                synchronized (PushLogger.class) {
                    if (PushLogger.instance == null) {
                        PushLogger.instance = new PushLogger();
                    }
                }
            }
            // Besides the error callback, this code also opens the login screen through
            // IntentRouter.
            if (response.mCode == -20000001) {
                ServiceRouter.getService(IntentRouter.class).startLogin();
            }
        } else {
            notifySuccess(listener, response.mResult, isFromCache);
        }

        // Only the network result clears the callback, so a cached result that arrives first does
        // not detach it.
        if (!isFromCache) {
            this.callback = null;
        }

    }

    /**
     * A null listener means nothing is delivered; otherwise delivery is posted through
     * ThreadManager.postTask inside a WeakRunnable instead of running on the calling thread.
     */
    public final <T> void notifyError(final Callback2<T> listener, final int errorCode, final String reason, final Object loadedFromCache, final boolean isFromCache) {
        if (listener == null) {
            return;
        }
        ThreadManager.getInstance().postTask(new WeakRunnable(new ResultDispatchTask(listener, errorCode, reason, loadedFromCache, isFromCache), null));
    }

    public final <T> void notifySuccess(final Callback2<T> listener, final T result, final boolean isFromCache) {
        if (listener == null) {
            return;
        }
        ThreadManager.getInstance().postTask(new WeakRunnable(new SuccessDispatchTask(listener, result, isFromCache), null));
    }

    /**
     * Returns null for a null response or headers. A repeated header name keeps only its last
     * value, e.g. two Set-Cookie headers yield one entry.
     */
    public static Map<String, String> headersToMap(Response response) {
        if (response == null) {
            return null;
        } else {
            Headers headers = response.headers();
            if (headers == null) {
                return null;
            } else {
                HashMap<String, String> headerMap = new HashMap();
                int size = headers.size();

                for(int i = 0; i < size; ++i) {
                    headerMap.put(headers.name(i), headers.value(i));
                }

                return headerMap;
            }
        }
    }

    /**
     * Returns null when the monitor is off or the call is null; otherwise the model comes from the
     * call's request tag.
     */
    public static NetMonitorModel getCallMonitorModel(Call call) {
        HttpRequestMonitor monitor = FlowUtils.monitor;
        if (monitor == null || !monitor.getSwitch()) {
            return null;
        }
        if (call == null) {
            return null;
        }
        return extractMonitorModel(call.request());
    }

    static {
        // Resources are read during class initialization, so AppContextHolder.context must be set
        // before RequestEngine is first touched.
        NETWORK_CONNECT_ERROR_MSG = AppContextHolder.context.getResources().getString(R.string.network_connect_error);
        LOGIN_TIMEOUT_MSG = AppContextHolder.context.getResources().getString(R.string.login_time_out);
        PARSE_ERROR_MSG = AppContextHolder.context.getResources().getString(R.string.parse_error);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
        // Application interceptors run in the order added: user agent and cookie, security
        // headers, URL rewrite, then monitoring, so the monitor sees the final URL and headers.
        builder.addInterceptor(new RequestEngine.UserAgentInterceptor(System.getProperty("http.agent")));
        builder.addInterceptor(new MobSecHeaderInterceptor());
        builder.addInterceptor(new RequestEngine.UrlRewriteInterceptor());
        builder.addInterceptor(new RequestEngine.NetMonitorInterceptor());
        // Flipper is looked up by reflection so that builds without it still work
        Interceptor flipperInterceptor;
        try {
            // A missing class, missing constructor or any other failure leaves the interceptor
            // null and the client is built without it.
            Class<?> interceptorClass = Class.forName("com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor");
            Class pluginClass = Class.forName("com.facebook.flipper.plugins.network.NetworkFlipperPlugin");
            Constructor<?> constructor = interceptorClass.getConstructor(pluginClass);
            // The interceptor is created only when the held plugin is an instance of the plugin
            // class the constructor expects.
            if (pluginClass.isAssignableFrom(FlipperPluginHolder.plugin.getClass())) {
                flipperInterceptor = (Interceptor) constructor.newInstance(FlipperPluginHolder.plugin);
            } else {
                flipperInterceptor = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            flipperInterceptor = null;
        }
        if (flipperInterceptor != null) {
            builder.addNetworkInterceptor(flipperInterceptor);
        }

        // Network interceptors run after the application interceptors, once per network attempt.
        builder.addNetworkInterceptor(new MagicInterceptor()).eventListenerFactory(NetworkEventListener.FACTORY);
        builder.retryOnConnectionFailure(true);
        // Calls run on ThreadManager's thread pool instead of OkHttp's own executor.
        builder.dispatcher(new Dispatcher(ThreadManager.getInstance().getThreadPool()));
        // The DNS choice is made once at class load, so later changes to DnsConfig do not affect
        // httpClient.
        if (DnsConfig.getInstance().getHostPosition() == 0) {
            builder.dns(new RequestEngine.AppDns());
        } else {
            builder.dns(new HttpDnsResolver());
        }

        httpClient = builder.build();
        cache = new LruLinkedHashMap<>(10);
        lock = new Object();
    }


        /**
         * 从请求中获取NetMonitorModel，使用OkHttp3的request.tag进行透传。
         */
        public static NetMonitorModel extractMonitorModel(Request request) {
            // Even a request tagged with a model yields null while the monitor switch is off.
            HttpRequestMonitor monitor = FlowUtils.monitor;
            if (monitor == null || !monitor.getSwitch()) {
                return null;
            }
            Object tag = request.tag();
            if (tag instanceof NetMonitorModel) {
                return (NetMonitorModel) tag;
            }
            return null;
        }

    /**
     * Replaces every request's URL with the string FlowUtils.normalizeUrl returns for it. Because it runs before
     * NetMonitorInterceptor, the monitor records the replaced URL.
     */
    public static final class UrlRewriteInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();

            // The request is rebuilt even when the normalized URL is unchanged; OkHttp's
            // url(String) throws if the returned string is not a valid http or https URL.
            String rewriteUrl = FlowUtils.normalizeUrl(url);
            Request.Builder builder = request.newBuilder();
            request = builder.url(rewriteUrl).build();
            return chain.proceed(request);
        }
    }

    /**
     * Returns the system resolver's addresses and traces each lookup; the static block installs it
     * when DnsConfig's host position is 0.
     */
    public static final class AppDns implements Dns {
        @Override
        public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
            DebugLog.traceEvent("------> quanotoDns lookup --> hostname = " + hostname);
            if (AppBuildConfig.config.debug) {
                // the IP list is always null here
                if (!CollectionUtils.isEmpty(null)) {
                    throw new NullPointerException();
                }
                DebugLog.traceEvent("hostName = " + hostname + ", ipList = " + null);
            }
            List<InetAddress> inetAddrList = Dns.SYSTEM.lookup(hostname);
            if (!CollectionUtils.isEmpty(null)) {
                DebugLog.traceEvent("http dns lookup --> host = " + hostname);
                throw new NullPointerException();
            }
            DebugLog.traceEvent("system dns lookup --> host = " + hostname);
            return inetAddrList;
        }
    }

    public static final class NetMonitorInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl httpUrl = request.url();
            String url = httpUrl.toString();
            String host = httpUrl.host();
            NetMonitorModel monitorModel = extractMonitorModel(request);
            // log requests
            if (FlowUtils.isMonitorEnabledOrNot()) {
                if (monitorModel != null) {
                    HttpUrl fullUrl = request.url();
                    HttpUrl.Builder httpUrlBuilder = fullUrl.newBuilder();
                    // 设置实际请求url
                    monitorModel.setUrl(httpUrlBuilder.query(null).build().toString());
                    // 设置请求业务参数
                    String query = fullUrl.query();
                    if (query == null) {
                        query = "";
                    }
                    monitorModel.setParams(query);
                    // 设置请求头
                    monitorModel.setHeaders(request.headers().toString());
                    // 设置请求方式
                    monitorModel.setMethod(request.method());
                }
            }
            RequestBody requestBody = request.body();
            // 输出body
            RequestBody newBody = null;
            HttpRequestMonitor monitor = FlowUtils.monitor;
            com.quanoto.modules.net.monitor.Request monitorRequest;
            Body monitorBody;
            // The body is captured only when the monitor, its request config and body config exist
            // and the body switch is on, and only for a request that has a model and a body.
            boolean needOutputRequestBody = monitor != null && (monitorRequest = monitor.getRequest()) != null
                    && (monitorBody = monitorRequest.getBody()) != null && monitorBody.getSwitch();
            // 设置请求body
            if (needOutputRequestBody && monitorModel != null && requestBody != null) {
                MediaType contentType = requestBody.contentType();
                Buffer buffer = new Buffer();
                // writeTo drains the body into the buffer; the clone is taken first because
                // readByteString empties the buffer.
                requestBody.writeTo(buffer);
                Buffer clone = buffer.clone();
                // The request is re-sent with a body over the captured bytes, so the bytes sent
                // match the bytes logged.
                newBody = RequestBody.Companion.create(buffer.readByteString(), contentType);
                // The logged text is decoded with the platform default charset, not the content
                // type's charset.
                Charset charset = Charset.defaultCharset();
                monitorModel.setBody(clone.readString(charset));
            }

            try {
                Request.Builder requestBuilder = request.newBuilder();
                if (newBody != null) {
                    requestBuilder.method(request.method(), newBody);
                }
                if (monitorModel != null) {
                    requestBuilder.tag(monitorModel);
                }
                request = requestBuilder.build();
                Response response = chain.proceed(request);
                logResponse(response);
                // 查看是否请求是否有效
                if (response.isSuccessful()) {
                    HostSwitch hostSwitch = HostSwitch.getInstance();
                    // Hosts on the whitelist are never reported to HostSwitch; other hosts count a
                    // success for any 2xx response.
                    if (host != null && !hostSwitch.whitelist.contains(host)) {
                        hostSwitch.recordResult(host, true);
                    }
                    DebugLog.traceMessage("request success url = " + url);
                } else {
                    // For a failing CDN host the response headers are handed to CdnIpCache before
                    // the host failure is counted.
                    if (CdnIpCache.isCdnHost(url)) {
                        CdnIpCache.cacheCdnIp(url, RequestEngine.headersToMap(response));
                    }
                    HostSwitch hostSwitch = HostSwitch.getInstance();
                    // A failure is counted against the host only while the device reports a
                    // connection, so offline failures do not mark a host bad.
                    if (host != null && !hostSwitch.whitelist.contains(host) && NetworkUtils.isNetworkConnected()) {
                        hostSwitch.recordResult(host, false);
                    }
                    DebugLog.logError("request failed url = " + url + ", ResponseCode = " + response.code());
                }
                // log response
                if (FlowUtils.isMonitorEnabledOrNot()) {
                    FlowUtils.recordResponse(monitorModel, response);
                }
                return response;
            } catch (IOException e) {
                String msg = e.getMessage();
                if (!TextUtils.isEmpty(msg) && msg.contains("Bad file descriptor")) {
                    ErrorLogger.logException(e);
                }

                // Cancel and closed-socket messages are not logged as errors; an empty message is
                // logged.
                if (TextUtils.isEmpty(msg) || !msg.equals("Canceled") && !msg.equals("Socket closed")) {
                    DebugLog.logError("request exception reason = " + ErrorLogger.describe(e));
                }

                // The wrapper's message is the cause's toString, e.g. "java.io.IOException:
                // Canceled", so checks that look for "Canceled" with contains still match.
                throw new IOException(e);
            }
        }
    }

    public static void logResponse(final Response response) {
        // Only debug builds log, and any failure while reading the response is logged instead of
        // thrown.
        if (AppBuildConfig.config.debug && response != null) {
            try {
                String url = response.request().url().toString();
                // Elapsed time is the difference between OkHttp's received and sent timestamps in
                // milliseconds.
                long elapsedTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                Protocol protocal = response.protocol();
                Headers headers = response.headers();
                int code = response.code();
                String logMsg = "url = " + url + "\ncode = " + code + "\nelapsedTime = " + elapsedTime + "\nprotocal = " + protocal.toString() + "\nheaders = " + headers.toString() + "\n";
                DebugLog.traceEvent(logMsg);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }

        }
    }

    /**
     * Result contract for a request: onSuccess gets the parsed result, onFailure gets an error
     * code, a reason and optional extra data.
     */
    public interface Callback2<T> {
        void onSuccess(T result);

        void onFailure(int errorCode, String reason, @Nullable Object loadFromCache);
    }

    public static final class UserAgentInterceptor implements Interceptor {
        public final String userAgent;

        public UserAgentInterceptor(String userAgent) {
            // Preconditions.checkNotNull throws for a null agent, so construction fails instead of
            // creating an interceptor.
            this.userAgent = Preconditions.checkNotNull(userAgent);
        }

        @Override
        public final Response intercept(Chain chain) throws IOException {
            try {
                Request request = chain.request();
                String cookie = CookieCache.buildCookieHeader(request.url().scheme() + "://" + request.url().host());
                Request.Builder buidler = request.newBuilder();
                String oldUserAgent = request.headers().get("User-Agent");
                // The agent is replaced only when it is missing or equals one of the two listed
                // client defaults; any other caller-set agent is kept.
                if (TextUtils.isEmpty(oldUserAgent) || "okhttp/3.4.1".equals(oldUserAgent) || "Ktor client".equals(oldUserAgent)) {
                    try {
                        if (!TextUtils.isEmpty(this.userAgent)) {
                            // Parts are joined without a separator: agent A, name N and version V
                            // give "AN/V".
                            String newUserAgent = this.userAgent + DefaultTrackHandler.userAgentName + "/" + AppBuildConfig.config.versionName;
                            buidler.removeHeader("User-Agent").addHeader("User-Agent", newUserAgent);
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                        if (!TextUtils.isEmpty(oldUserAgent)) {
                            buidler.removeHeader("User-Agent").addHeader("User-Agent", oldUserAgent);
                        }
                    }
                }

                if (!TextUtils.isEmpty(cookie)) {
                    try {
                        // addHeader keeps any Cookie header already on the request and adds
                        // another one.
                        buidler.addHeader("Cookie", cookie);
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }

                request = buidler.build();
                return chain.proceed(request);
            } catch (Exception e) {
                ErrorLogger.logException(e);
                throw new IOException(e);
            }
        }
    }

    public abstract static class ResponseCallback<T> implements Callback2<T> {
            @Override
            public final void onSuccess(T result) {

            }

            @Override
            public final void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {

            }

        /**
         * 处理失败回调
         *
         * @param errorCode     错误码
         * @param reason        具体错误信息
         * @param loadFromCache 附加数据
         * @param isFromCache   是否来自缓存
         */
        public abstract void handleError(int errorCode, String reason, @Nullable Object loadFromCache, boolean isFromCache);

        /**
         * 处理成功回调
         *
         * @param result      结果
         * @param isFromCache 是否来自缓存
         */
        public abstract void handleSuccess(T result, boolean isFromCache);
    }

    /**
     * Used only for requests with mockUpgrade set; it replaces any version header with "100", so
     * exactly one version header is sent.
     */
    public static final class MockUpgradeInterceptor implements Interceptor {
        @Override
        public final Response intercept(Chain chain) throws IOException {
            DebugLog.traceEvent("---> MockUpgradeInterceptor.intercept()");
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            Headers headers = request.headers();
            String v = "100";
            builder.removeHeader("version").addHeader("version", v);
            request = builder.build();
            return chain.proceed(request);
        }
    }
}
