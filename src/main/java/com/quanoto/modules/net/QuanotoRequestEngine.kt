/*
 * Sends HTTP requests through one shared OkHttp client and routes each result back to a listener
 * on the UI handler. executeOkHttpRequest checks the builder, then runs executeRequest either on a
 * background task or on the calling thread. executeRequest fills headers and parameters, builds
 * the final URL, may start a disk-cache read, and sends the call. Asynchronous responses pass a
 * YiuPinSecurity flow check before responseSuccess or responseFail parse them, write the cache and
 * post callbacks; synchronous calls return the parsed result directly. The instance fields hold
 * the latest request's state, while the companion holds the client, its interceptor chain and a
 * lock-guarded timing map shared by every engine.
 */
package com.quanoto.modules.net

import android.os.SystemClock
import android.text.TextUtils

import androidx.annotation.Nullable

import com.zalmefen.yiupin.magic.MagicEventListener
import com.zalmefen.yiupin.magic.MagicNetworkInterceptor
import com.facebook.common.internal.Preconditions
import app.util.AppHelper
import com.quanoto.base.R
import com.quanoto.base.app.Config
import com.quanoto.base.app.KLBaseConfig
import com.quanoto.base.net.QuanotoResponse
import preference.DiskCacheManager
import com.quanoto.base.security.YiuPinSecurity
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.collections.LruLinkedHashMap
import com.quanoto.core.async.LifefulRunnable
import com.quanoto.core.async.LifefulThreadTask
import com.quanoto.core.thread.ThreadCore
import com.quanoto.core.thread.ThreadTask
import com.quanoto.core.util.ExceptionUtils
import com.quanoto.modules.net.cdn.CDNManager
import com.quanoto.modules.net.cookie.CookieManager
import com.quanoto.modules.net.httpdns.HttpDnsManager
import com.quanoto.modules.net.httpdns.QuanotoTestDns
import com.quanoto.modules.net.interceptors.MobSecHeaderIntercepter
import com.quanoto.modules.net.mobsec.MobSecRulesManager
import com.quanoto.modules.net.monitor.HttpMonitor
import com.quanoto.modules.net.monitor.NetMonitorModel
import com.allania.base.service.app.AppBusinessService

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.HashMap
import java.util.concurrent.TimeUnit

import com.alibaba.wireless.security.open.SecException
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent

import okhttp3.Call
import okhttp3.Dispatcher
import okhttp3.Dns
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer
import okio.Sink
import okio.Source

/**
 * Each request started on an instance overwrites mCall, mResponse and mResponseListener, so these
 * fields describe only the most recent request. The class is open so that executeOkHttpRequest can
 * be overridden.
 */
open class QuanotoRequestEngine {
    // 当前请求
    @JvmField
    var mCall: Call? = null
    // 当前请求响应
    @JvmField
    var mResponse: Response? = null
    // 记录响应回调
    @JvmField
    var mResponseListener: OnResponseListener<*>? = null

    /**
     * Looked up once per engine instance. The 401 and 403 branches of the async callback
     * dereference it with !!, so those paths need the service to be registered.
     */
    @JvmField
    val mAccount: KulaAccountService? = ServiceManager.getService(
            KulaAccountService::class.java)

    /**
     * 请求失败回调
     *
     * @param errCode    错误码
     * @param errStr     错误描述
     * @param extra      拓展信息
     * @param isCache    此时是否为缓存回调
     * @param listener   请求响应数据回调
     */
    fun responseFail(errCode: Int, errStr: String?, extra: Any?, listener: OnResponseListener<*>?, isCache: Boolean) {
        // A 401 replaces the caller's message and extra with LOGIN_TIMEOUT and null; every other
        // code passes through unchanged. Example: responseFail(401, "x", obj, l, false) posts
        // (401, LOGIN_TIMEOUT, null, false).
        if (401 == errCode) {
            // 登录超时需要提示重新登录
            postFailCallback(listener, 401, LOGIN_TIMEOUT, null, isCache)
        } else {
            // 在这里可能会弹出一些错误提示
            postFailCallback(listener, errCode, errStr, extra, isCache)
        }

        // 记录业务层传递进来的回调
        if (!isCache) {
            // Only a network result clears the stored listener. A cache callback leaves it in
            // place because the network result for the same request is still to come.
            mResponseListener = null
        }
    }

    /**
     * 请求成功回调
     *
     * @param isCache  此时是否为缓存回调
     */
    fun <T> responseSuccess(builder: QuanotoRequestBuilder<T>,
                            response: String?,
                            isCache: Boolean,
                            netMonitorModel: NetMonitorModel?) {
        //设置正文
        if (netMonitorModel != null && response != null) {
            netMonitorModel!!.response = response
        }
        // An empty cached text produces no callback here. executeRequest's cache task already
        // posts a null success for an empty read before it calls this method.
        if (isCache && TextUtils.isEmpty(response)) {
            return
        }

        try {
            // 解析器开始解析
            val data: QuanotoResponse<T>
            // Without a parser, NullResultParser is used and its result is cast to the caller's
            // type. Because the cast is unchecked, a type mismatch surfaces only when the listener
            // uses the value.
            if (builder.parser != null) {
                data = builder.parser.onParse(response)
            } else {
                val factory = NullResultParser()
                data = factory.onParse(response) as QuanotoResponse<T>
            }

            // Monitor fields are filled only for network results; cache calls pass a null model
            // anyway. A code of zero or above counts as success.
            if (!isCache) {
                //设置监控信息
                val code = data.mCode
                val msg = data.mMsg
                if (netMonitorModel != null) {
                    netMonitorModel!!.success = code >= 0
                    netMonitorModel!!.code = code.toString()
                    netMonitorModel!!.msg = msg ?: ""
                }
            }

            val listener = builder.listener
            // Negative parser codes are business failures and go to the failure callback with the
            // parser's message and extra. The code -20000001 also asks AppBusinessService to
            // update security. Example: mCode -1 gives onResponseFailure(-1, mMsg, mExtra); mCode
            // 0 gives onResponseSuccess(mResult).
            if (data.mCode < 0) {
                postFailCallback(listener, data.mCode, data.mMsg, data.mExtra, isCache)

                // 函数防护要求 重新拉起通道包
                MobSecRulesManager.getInstances() ?: throw NullPointerException()
                if (data.mCode == -20000001) {
                    ServiceManager.getService(AppBusinessService::class.java).updateSecurity()
                }
            } else {
                postSuccessCallback(listener, data.mResult, isCache)
            }

            if (!isCache) {
                // 不是因为取缓存数据而回调，那肯定没有再走网络了，所以这里可以清除回调
                mResponseListener = null
            }
        } catch (e: Exception) {
            // Parse errors on cached text are only logged, so the network result can still arrive.
            // On network text they become a -90002 failure with PARSE_DATA_ERROR, which also
            // clears the stored listener through responseFail.
            if (isCache) {
                AppHelper.d("parse cache occurs exception")
                return
            } else {
                if (netMonitorModel != null) {
                    netMonitorModel!!.success = false
                    netMonitorModel!!.msg = "exception: " + e.message + " " + e.stackTraceToString()
                }
                ExceptionUtils.printExceptionTrace(e)
                responseFail(-90002, PARSE_DATA_ERROR, null, builder.listener, false)
            }
        }

        // Uploads once per network result, after the callbacks are posted. netMonitorModel is null
        // when monitoring is off and is passed on as it is.
        if (!isCache) {
            HttpMonitor.upload(netMonitorModel)
        }
    }

    /**
     * 回调请求失败信息至UI线程
     *
     * @param errCode  错误码
     * @param errStr   错误描述
     * @param listener 请求响应数据回调
     */
    fun postFailCallback(listener: OnResponseListener<*>?, errCode: Int, errStr: String?, extra: Any?, isCache: Boolean) {
        // Nothing is posted without a listener. The runnable goes to ThreadCore's UI handler with
        // zero delay, so the callback runs later on that handler and never inside this call. If
        // the handler is null, the callback is dropped.
        if (listener == null) {
            return
        }


        val r = LifefulRunnable(Runnable {
            // Listeners that extend OnResponseWithCacheListener get the four-argument form, which
            // carries isCache. Their two-argument methods are final no-ops, so calling those would
            // lose the event.
            if (listener is OnResponseWithCacheListener<*>) {
                (listener as OnResponseWithCacheListener<*>).onResponseFailure(errCode, errStr, extra, isCache)
            } else {
                listener.onResponseFailure(errCode, errStr, extra)
            }
        }, null)
        val handler = ThreadCore.getInstance().mUIHandler
        handler?.postDelayed(r, 0)
    }

    /**
     * 回调请求成功信息至UI线程
     *
     * @param listener 请求响应数据回调
     * @param data     解析后的数据
     */
    fun <T> postSuccessCallback(listener: OnResponseListener<T>?, data: T?,
                                isCache: Boolean) {
        if (listener == null) {
            return
        }
        val r = LifefulRunnable(Runnable {
            // Same dispatch as postFailCallback. The cast to OnResponseWithCacheListener<T> is
            // unchecked and relies on the listener's type argument matching T.
            if (listener is OnResponseWithCacheListener<*>) {
                (listener as OnResponseWithCacheListener<T>).onResponseSuccess(data, isCache)
            } else {
                listener.onResponseSuccess(data)
            }
        }, null)
        val handler = ThreadCore.getInstance().mUIHandler
        handler?.postDelayed(r, 0)
    }

    /**
     * Points the builder at NetConfig.sSpHost and ignores a null builder. Only host changes, so
     * executeRequest still appends path to it.
     */
    fun requestWithQuanotoHost(builder: QuanotoRequestBuilder<*>?) {
        if (builder == null) {
            return
        }
        builder.host = NetConfig.sSpHost
    }

    // NetRequest calls are handed on to RequestEngine, which queues them and calls back request.callback.
    fun <T> get(request: NetRequest<T>) = RequestEngine().get2(request)
    /**
     * Each call creates a new RequestEngine, so these requests share none of this engine's mCall,
     * mResponse or listener. get and get2 both map to get2.
     */
    fun <T> get2(request: NetRequest<T>) = RequestEngine().get2(request)
    fun <T> post(request: NetRequest<T>) = RequestEngine().post(request)
    fun <T> getWithBaseHost(request: NetRequest<T>) = RequestEngine().getWithBaseHost(request)
    fun <T> postWithBaseHost(request: NetRequest<T>) = RequestEngine().postWithBaseHost(request)
    fun <T> enqueueRequest(request: NetRequest<T>) = RequestEngine().enqueueRequest(request)


    /**
     * Records a start time per elapseTimeModule in the shared map. Type 1 always overwrites the
     * start; type 2 sets it only when the module has none, so a run of type-2 requests keeps the
     * first start. Example: type 2 at 1000 ms, then type 2 at 1400 ms, leaves 1000; a type 1 at
     * 1400 ms would replace it with 1400.
     */
    fun initElapseTime(builder: QuanotoRequestBuilder<*>) {
        if (builder.elapseTimeType == 0) {
            return
        }
        // A null module is rewritten to "unknown" on the builder itself, so elapseTimeTrack later
        // looks up the same key.
        if (builder.elapseTimeModule == null) {
            // must has module name
            builder.elapseTimeModule = "unknown"
        }
        try {
            // The map is shared by every engine and every thread, so all reads and writes go
            // through sElapseTimeLock.
            synchronized(sElapseTimeLock) {
                if (1 == builder.elapseTimeType) {
                    sElapseTimeMap[builder.elapseTimeModule] = SystemClock.elapsedRealtime()
                } else if (2 == builder.elapseTimeType && sElapseTimeMap[builder.elapseTimeModule] == null) {
                    sElapseTimeMap[builder.elapseTimeModule] = SystemClock.elapsedRealtime()
                }
            }
        } catch (throwable: Throwable) {
            ExceptionUtils.printExceptionTrace(throwable)
        }

    }

    /**
     * Ends timing only for types other than 0 and 2, and only when a start exists. The entry is
     * then removed so the next start begins fresh. Type-2 requests never end timing here, which
     * lets their start survive until a later request of another type on the same module.
     */
    fun elapseTimeTrack(builder: QuanotoRequestBuilder<*>) {
        if (builder.elapseTimeType == 0 || 2 == builder.elapseTimeType) {
            // 埋点前置没有开启定时 和 末端统计时间的类型
            return
        }
        try {
            synchronized(sElapseTimeLock) {
                val startTime = sElapseTimeMap[builder.elapseTimeModule] ?: return
                val elapseTime = SystemClock.elapsedRealtime() - startTime
                sElapseTimeMap.remove(builder.elapseTimeModule)
            }
        } catch (throwable: Throwable) {
            ExceptionUtils.printExceptionTrace(throwable)
        }

    }


    /**
     * 构建请求参数
     *
     * @return RequestBody
     */
    fun buildRequestBody(builder: QuanotoRequestBuilder<*>?): RequestBody? {
        // A null builder gives an empty form body, and GET gets no body, because OkHttp rejects a
        // body on GET. contentType 2 builds a form body; every other value builds a JSON body.
        if (builder == null) {
            return FormBody.Builder().build()
        }

        if ("GET".equals(builder.method, ignoreCase = true)) {
            return null
        }

        if (2 == builder.contentType) {
            return RequestUtils.buildFormBody(builder.body)
        }

        return RequestUtils.buildJsonBody(builder.body)
    }

    /**
     * 解析响应Body
     *
     * @param response
     * @param netMonitorModel 监控埋点
     * @return
     */
    fun <T> parseResponseString(builder: QuanotoRequestBuilder<T>?, response: String?, netMonitorModel: NetMonitorModel?): T? {
        // Synchronous counterpart of responseSuccess that returns the parsed result instead of
        // posting callbacks. A null builder, a negative code and any exception all return null, so
        // the caller cannot tell them apart.
        if (null == builder) {
            return null
        }

        try {
            //1. 设置正文

            if (netMonitorModel != null && response != null) {
                netMonitorModel!!.response = response
            }

            // 2. 开始解析
            if (builder.parser == null) {
                // The default parser is stored on the builder, so later uses of the same builder
                // reuse it.
                builder.parser = NullResultParser() as QuanotoParser<T>
            }

            val result: QuanotoResponse<T> = builder.parser.onParse(response)

            // 设置监控信息
            val code = result.mCode
            val msg = result.mMsg

            if (netMonitorModel != null) {
                netMonitorModel!!.success = code >= 0
                netMonitorModel!!.code = code.toString()
                netMonitorModel!!.msg = msg ?: ""
            }

            if (result.mCode < 0) {
                return null
            } else {
                return result.mResult
            }

        } catch (e: Exception) {
            ExceptionUtils.printExceptionTrace(e)
            return null
        }

    }

    /**
     * Validates before anything runs. A null builder, a builder whose url, host and path are all
     * empty, or an empty method throws IllegalStateException on the caller's thread.
     */
    open fun <T> executeOkHttpRequest(builder: QuanotoRequestBuilder<T>?): T? {
        // 检查builder有效性
        if (builder == null) {
            throw IllegalStateException("QuanotoRequestEngine.QuanotoRequestBuilder is null, you must pass a non-null builder")
        }

        if (TextUtils.isEmpty(builder.url) && TextUtils.isEmpty(builder.host) && TextUtils.isEmpty(builder.path)) {
            throw IllegalStateException("url and host and path are all null.")
        }

        if (TextUtils.isEmpty(builder.method)) {
            throw IllegalStateException("request method are null, method can be GET PUT POST DELETE.")
        }

        // 记录业务层传递进来的回调
        mResponseListener = builder.listener

        // 当前请求是否异步
        if (builder.async) {
            // Async requests run executeRequest on a background ThreadTask and return null at
            // once; the result reaches only the listener.
            ThreadCore.getInstance().postBackground(object : ThreadTask() {
                override fun run() {
                    executeRequest(builder)
                }
            })
            return null
        }

        return executeRequest(builder)
    }

    /**
     * Step order matters here. Headers and params are prepared and GW parameters added before the
     * URL is built from params. The cache read starts before the network call, so cached data can
     * reach the listener first.
     */
    fun <T> executeRequest(builder: QuanotoRequestBuilder<T>): T? {
        // 耗时埋点
        initElapseTime(builder)

        // 公共头参数处理
        // A caller's map may be read-only (mapOf): the common headers go into a copy.
        builder.headers = if (builder.headers == null) HashMap() else HashMap(builder.headers)

        // 设置 params
        if (builder.params == null) {
            builder.params = HashMap()
        }

        // 处理gw请求参数
        addGwParameter(builder)

        // 加入公共请求参数
        val headers = builder.headers
        // Common parameters from RequestUtils are added as headers after the caller's map was
        // copied, so they overwrite caller headers with the same name.
        headers.putAll(RequestUtils.buildParams(builder.needDeviceId))

        //移除重复项以及添加 url 公共参数
        UrlUtils.removeNullEntry(builder.params)

        // 重新计算 builder.path
        var path: String
        path = if (TextUtils.isEmpty(builder.url)) {
            if (TextUtils.isEmpty(builder.path)) builder.host else builder.host + builder.path
        } else {
            builder.url
        }
        // Null results from the URL helpers become empty strings, so the emptiness check below
        // rejects them.
        path = UrlUtils.getRealUrl(path, builder.params) ?: ""
        path = UrlUtils.checkRelativeUrl(path) ?: ""
        // builder.path is overwritten with the resolved URL. The cache key and later checks
        // therefore use the full address, not the relative path.
        builder.path = path
        // An empty final URL fails with -90004 through responseFail before any cache read or
        // network call.
        if (TextUtils.isEmpty(builder.path)) {
            responseFail(-90004, "参数不正确", null, builder.listener, false)
            return null
        }
        // 如果当前请求非风控请求则开启风控定时监听
        YiuPinSecurity.getInstance().needLimitTime()
        // 如果请求需要缓存，先取缓存数据
        if (builder.cache && !TextUtils.isEmpty(builder.path)) {
            // The cache read runs on a background task, so the network request below is sent
            // without waiting for disk. The cache callback and the network callback can therefore
            // arrive in either order.
            ThreadCore.getInstance().postBackground(LifefulThreadTask(object : ThreadTask() {
                //再次加一个动态的cacheKey尾部，用于缓存分页数据
                override fun run() {
                    // The key is the resolved URL plus an optional suffix, so different pages of
                    // the same URL are cached separately. The write after a network success builds
                    // the key the same way.
                    var cacheKey = builder.path
                    if (builder.cacheKeySuffix != null) {
                        cacheKey += builder.cacheKeySuffix!!.toString()
                    }
                    val manager = DiskCacheManager.getInstance()!!
                    var cache: ByteArrayOutputStream? = null
                    if (TextUtils.isEmpty(cacheKey)) {
                        AppHelper.d("CacheManager", "getCache --> fileName is empty")
                    } else {
                        var source: Source? = null
                        var buffer: Buffer? = null
                        var stream: ByteArrayOutputStream? = null
                        try {
                            // The key goes through UrlUtils.generate both here and in the write
                            // path, so reads find what writes stored.
                            val snapshot = manager.cache.get(UrlUtils.generate(cacheKey))
                            if (snapshot == null) {
                                AppHelper.d("CacheManager", "getCache --> snapshot is null")
                            } else {
                                source = snapshot.getSource(0)
                                if (source == null) {
                                    AppHelper.d("CacheManager", "getCache --> source is null")
                                } else {
                                    buffer = Buffer()
                                    stream = ByteArrayOutputStream()
                                    // 分段读出缓存内容
                                    while (-1L != source.read(buffer, 10240L)) {
                                        stream.write(buffer.readByteArray())
                                    }
                                    cache = stream
                                }
                            }
                        } catch (e: Exception) {
                            ExceptionUtils.printExceptionTrace(e)
                        } finally {
                            // All three are closed whether or not reading succeeded; they are
                            // still null when the snapshot or source was missing.
                            UrlUtils.closeQuietly(stream)
                            UrlUtils.closeQuietly(buffer)
                            UrlUtils.closeQuietly(source)
                        }
                    }
                    val str: String?
                    if (cache == null) {
                        str = null
                    } else {
                        // Cached bytes are decoded with the platform default charset, the same
                        // charset used when the body was written.
                        str = String(cache.toByteArray(), Charset.defaultCharset())
                    }

                    // A missing or empty cache still produces one success callback with null data
                    // and isCache true, so cache-aware listeners always hear about the cache step.
                    if (TextUtils.isEmpty(str)) {
                        //向 UI 线程回调网络请求的结果
                        postSuccessCallback(builder.listener, null, true)
                        return
                    }

                    // 缓存存在，将数据交给统一的解析器解析，并回调缓存解析后的数据
                    responseSuccess(builder, str, true, null)
                }
            }, null))
        }
        // 构建请求消息体
        val requestBody = buildRequestBody(builder)

        //如果开启监控开启监控，否则不开启
        var netMonitorModel: NetMonitorModel? = null
        // A monitor model is created only when a monitor is configured and switched on. It travels
        // as the request tag, and interceptors and callbacks find it again through
        // getNetMonitorModel.
        val haveRequestMonitor = (HttpMonitor.httpRequestMonitor != null
                && HttpMonitor.httpRequestMonitor!!.switch)
        if (haveRequestMonitor) {
            netMonitorModel = NetMonitorModel()
        }
        //开始构建request
        val request: Request
        // Request.Builder throws for an unusable URL, or for a body that does not fit the method.
        // Such errors are reported as -90004, and the call is never sent.
        try {
            val reqBuilder = Request.Builder()
                    .method(builder.method, requestBody)
                    .headers(RequestUtils.buildHeaders(builder.headers))
                    .url(path)
            if (netMonitorModel != null) {
                reqBuilder.tag(netMonitorModel)
            }
            request = reqBuilder.build()
        } catch (e: Exception) {
            ExceptionUtils.parseException(e)
            if (null != builder.listener) {
                responseFail(-90004, "参数不正确", null, builder.listener, false)
            }
            return null
        }

        //配置client
        val newClientBuilder = OKHTTP_CLIENT.newBuilder()
        if (builder.debug) {
            newClientBuilder.addInterceptor(MockUpgradeInterceptor())
            newClientBuilder.followRedirects(false)
        } else {
            newClientBuilder.followRedirects(builder.redirect)
        }
        // Timeouts are in milliseconds and replace the shared client's 15000 ms connect and read
        // values for this call only.
        newClientBuilder.connectTimeout(builder.mConnectionTimeOut, TimeUnit.MILLISECONDS)
        newClientBuilder.readTimeout(builder.mReadTimeoutTimeOut, TimeUnit.MILLISECONDS)

        //开始请求
        mCall = newClientBuilder.build().newCall(request)
        //存储baseUrl 拼接成一个参数，默认是get方式
        ReqConfig.addReqRecord(path, builder.method)
        if (builder.async) {
            // Set again here because executeRequest can be entered directly, not only through
            // executeOkHttpRequest.
            mResponseListener = builder.listener
            mCall!!.enqueue(object : QuanotoRequestCallback() {
                override fun onQuanotoResponse(call: Call, response: Response) {
                    // Every async response passes the security flow check first. complete holds
                    // the normal handling and runs either at once or after the flow-cleaning
                    // component finishes.
                    val security = YiuPinSecurity.getInstance()
                    val complete = object : YiuPinSecurity.FlowCleanListener {
                        override fun fail(e: Exception, message: String?) {
                            onQuanotoFailure(call, e)
                        }

                        override fun complete(obj: Any?) {
                            mResponse = response
                            //耗时埋点
                            elapseTimeTrack(builder)
                            if (builder.parser != null) {
                                builder.parser.mCall = call
                            }

                            val msg: NetMonitorModel? = getNetMonitorModel(call)
                            val success = response.isSuccessful
                            if (success) {
                                var body: String? = null
                                try {
                                    // If reading the body fails, body stays null and
                                    // responseSuccess is still called, so the parser receives
                                    // null.
                                    body = response.body!!.string()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }

                                responseSuccess(builder, body, false, msg)

                                // 请求需要缓存，做二级缓存
                                if (builder.cache && body != null) {
                                    //再次加一个动态的cacheKey尾部
                                    var cacheKey = builder.path
                                    if (builder.cacheKeySuffix != null) {
                                        cacheKey += builder.cacheKeySuffix!!.toString()
                                    }
                                    //将结果写入缓存
                                    val cacheManager = DiskCacheManager.getInstance()!!
                                    // The cache stores the raw response text, not the parsed
                                    // object, encoded with the default charset.
                                    val `is` = ByteArrayInputStream(body!!.toByteArray(Charset.defaultCharset()))

                                    if (!TextUtils.isEmpty(cacheKey)) {
                                        var sink: Sink? = null
                                        var buffer: Buffer? = null
                                        var failed = false
                                        try {
                                            // When edit returns null, the write is skipped. On a
                                            // write error the editor is aborted and the error
                                            // rethrown to the outer catch, which only logs it, so
                                            // a failed cache write never affects the callback
                                            // already posted.
                                            val editor = cacheManager.cache.edit(UrlUtils.generate(cacheKey))
                                            if (editor == null) {
                                                AppHelper.d("CacheManager", "addCache --> editor is null")
                                            } else {
                                                try {
                                                    sink = editor.newSink(0)
                                                    buffer = Buffer()
                                                    buffer.readFrom(`is`)
                                                    sink.write(buffer, buffer.size)
                                                    sink.flush()
                                                    editor.commit()
                                                } catch (e: Exception) {
                                                    editor.abort()
                                                    throw e
                                                }
                                                cacheManager.cache.flush()
                                                AppHelper.d("CacheManager", "addCache --> add cache success")
                                            }
                                        } catch (e: Exception) {
                                            ExceptionUtils.printExceptionTrace(e)
                                            failed = true
                                        } finally {
                                            UrlUtils.closeQuietly(buffer)
                                            UrlUtils.closeQuietly(sink)
                                        }
                                        if (failed) {
                                            AppHelper.d("CacheManager", "addCache --> add cache fail")
                                        }
                                    } else {
                                        AppHelper.d("CacheManager", "addCache --> file name is empty or inputstream is null")
                                    }
                                }
                            } else {
                                // A 401 logs the account out. A 403 freezes the account only in
                                // the KuLa build and only for hosts containing QUANOTO_SP_HOST. Both
                                // then fall through to the regular failure callback.
                                if (401 == response.code) {
                                    // On 401 the account is logged out before the failure
                                    // callback, and responseFail then replaces the message with
                                    // LOGIN_TIMEOUT.
                                    val url = call.request().url
                                    // 登录超时
                                    if (url.toString() != null) {
                                        mAccount!!.logout(null)
                                    }
                                } else if (403 == response.code && KLBaseConfig.Is_KuLa) {
                                    val host = builder.host
                                    if (!TextUtils.isEmpty(host) && host.contains(NetConfig.QUANOTO_SP_HOST)) {
                                        // 账号被冻结
                                        mAccount!!.accountFreeze("账号被冻结，请重新登录")
                                    }
                                }
                                // Example: code 500 with message "Server Error" gives
                                // NET_CONNECTION_ERROR + "\ncode:500\nerrorMsg:Server Error".
                                val errMsg = NET_CONNECTION_ERROR + "\ncode:" + response.code + "\nerrorMsg:" + response.message
                                if (msg != null) {
                                    msg!!.msg = errMsg
                                }
                                // obj is the value the flow-cleaning step passed to complete. The
                                // value "do_not_show_msg" blanks the message, and obj is forwarded
                                // as extra either way.
                                val returnMsg = if ("do_not_show_msg" == obj) "" else errMsg
                                responseFail(response.code, returnMsg, obj, builder.listener, false)
                                // The failed call is recorded with its method, then the monitor
                                // model is uploaded.
                                ReqConfig.addCallRecord(call, builder.method)
                                //记录监控
                                HttpMonitor.upload(msg)
                            }
                        }
                    }
                    if (security == null) {
                        throw NullPointerException()
                    }
                    val code = response.code
                    val headerMap = getHeaderMap(response) as HashMap<String, String>?
                    try {
                        // 需要流量清洗时交给风控组件处理，否则直接完成
                        if (security.ifcComponent != null
                                && security.ifcComponent.needFCProcessOrNot(code, headerMap, IFCComponent.ResponseHeaderType.KVO)) {
                            // complete is handed over wrapped in FlowCleanCallback, so the normal
                            // handling runs only when that callback invokes it.
                            security.ifcComponent.processFCContent(code, headerMap,
                                    YiuPinSecurity.FlowCleanCallback(security, complete), IFCComponent.ResponseHeaderType.KVO)
                        } else {
                            complete.complete(null)
                        }
                    } catch (e: SecException) {
                        // A security-component error is reported like a network failure: -90006,
                        // or -90008 when the message contains "Canceled" or "Socket closed".
                        e.printStackTrace()
                        //耗时埋点
                        elapseTimeTrack(builder)

                        val errMsg = e.message
                        var returnErrCode = -90006
                        if (errMsg != null && (errMsg.contains("Canceled") || errMsg.contains("Socket closed"))) {
                            // 被取消或连接关闭的请求使用单独的错误码
                            returnErrCode = -90008
                        }


                        val msg: NetMonitorModel? = getNetMonitorModel(call)

                        val errMagWithErrCode = NET_CONNECTION_ERROR + "\n" + "errorMsg:" + errMsg
                        if (msg != null) {
                            msg!!.success = false
                            msg!!.msg = "exception: " + e.message + " " + e.stackTraceToString()
                        }

                        responseFail(returnErrCode, errMagWithErrCode, null, builder.listener, false)
                        ReqConfig.addCallRecord(call, builder.method)
                        HttpMonitor.upload(msg)
                    }

                }

                // Also reached from complete's fail path. Example: message "Canceled" gives
                // -90008, and "timeout" gives -90006. The failure is recorded in ReqConfig and the
                // monitor model uploaded.
                override fun onQuanotoFailure(call: Call, e: Exception) {
                    //耗时埋点
                    elapseTimeTrack(builder)

                    val errMsg = e.message
                    var returnErrCode = -90006
                    if (errMsg != null && (errMsg.contains("Canceled") || errMsg.contains("Socket closed"))) {
                        // 被取消或连接关闭的请求使用单独的错误码
                        returnErrCode = -90008
                    }

                    val netMonitorModel: NetMonitorModel? = getNetMonitorModel(call)

                    val errMagWithErrCode = NET_CONNECTION_ERROR + "\n" + "errorMsg:" + errMsg
                    if (netMonitorModel != null) {
                        netMonitorModel!!.success = false
                        netMonitorModel!!.msg = "exception: " + e.message + " " + e.stackTraceToString()
                    }

                    responseFail(returnErrCode, errMagWithErrCode, null, builder.listener, false)
                    ReqConfig.addCallRecord(call, builder.method)
                    HttpMonitor.upload(netMonitorModel)
                }
            })

            // Async calls return null; results arrive only through the listener.
            return null
        } else {
            // The synchronous path uses no security check, response cache or listener callbacks. A
            // non-2xx status or an exception simply returns null.
            val netMonitorModel = getNetMonitorModel(mCall)

            var data: T? = null
            try {
                mResponse = mCall!!.execute()
                // Only a successful status is parsed; otherwise data stays null.
                if (mResponse!!.isSuccessful) {
                    // 获取请求数据至本地
                    val result = mResponse!!.body!!.string()
                    // 统一结构化json解析
                    data = parseResponseString(builder, result, netMonitorModel)
                }
            } catch (throwable: Exception) {
                ExceptionUtils.printExceptionTrace(throwable)
                if (netMonitorModel != null) {
                    netMonitorModel!!.success = false
                    netMonitorModel!!.msg = "exception: " + throwable.message + " " + throwable.stackTraceToString()
                }
            } finally {
                if (mResponse != null) {
                    // The body is closed even after string() has read it, and the monitor upload
                    // runs on every outcome.
                    mResponse!!.body!!.close()
                }
                HttpMonitor.upload(netMonitorModel)
            }

            return data
        }
    }

    /**
     * A null builder or method leaves the builder unchanged.
     */
    fun addRequestMethod(builder: QuanotoRequestBuilder<*>?, method: String?) {
        if (builder == null || method == null) {
            return
        }
        builder.method = method
    }

    /**
     * A request counts as GW when its host contains one of the gateway markers, which depend on
     * KLBaseConfig.Is_KuLa, or when its path contains the first marker. Only then does
     * RequestUtils add GW parameters to params, creating the map if needed.
     */
    fun addGwParameter(builder: QuanotoRequestBuilder<*>?) {
        if (builder == null) {
            return
        }
        // 如果是GW请求就加上GW公共参数
        val host = builder.host
        var isGwRequest = false
        if (host != null) {
            if (KLBaseConfig.Is_KuLa) {
                isGwRequest = host.contains("gw.shop.example")
                if (!isGwRequest) {
                    NetConfig.getDistGwHost()
                    isGwRequest = host.contains("http://gw.mall.example")
                }
            } else {
                isGwRequest = host.contains("gw.shop.example")
            }
        }
        val path = builder.path
        // The path check lets a request count as GW even when its host does not match.
        if (path != null && path.contains("gw.shop.example")) {
            isGwRequest = true
        }
        if (!isGwRequest) {
            return
        }
        if (builder.params == null) {
            builder.params = HashMap()
        }
        RequestUtils.addGwParameter(builder.params)
    }

    /**
     * 请求数据响应回调，分缓存和网络数据而定义
     */
    interface OnResponseListener<T> {

        /**
         * 请求成功回调
         *
         * @param data 解析后的对象
         */
        fun onResponseSuccess(data: T?)

        /**
         * 请求失败回调
         *
         * @param errCode 失败的错误码
         * @param errStr  失败的错误原因
         * @param extra   附加信息对象
         */
        fun onResponseFailure(errCode: Int, errStr: String?, @Nullable extra: Any?)
    }

    /**
     * 请求缓存数据和网络数据都回调
     */
    abstract class OnResponseWithCacheListener<T> : OnResponseListener<T> {
        /**
         * Final no-ops: the engine's dispatch calls the four-argument forms instead, so subclasses
         * implement only those.
         */
        final override fun onResponseSuccess(data: T?) {

        }

        final override fun onResponseFailure(errCode: Int, errStr: String?, @Nullable extra: Any?) {

        }

        /**
         * 请求成功回调
         *
         * @param data 解析后的对象
         */
        abstract fun onResponseSuccess(data: T?, isCache: Boolean)

        /**
         * 请求失败回调
         *
         * @param errCode 失败的错误码
         * @param errStr  失败的错误原因
         * @param extra   附加信息对象
         */
        abstract fun onResponseFailure(errCode: Int, errStr: String?, @Nullable extra: Any?, isCache: Boolean)
    }

    /**
     * Callbacks of NetRequest requests, which RequestEngine runs. Callers name them after this
     * engine, so they join RequestEngine's type here.
     */
    interface Callback2<T> : RequestEngine.Callback2<T>

    /**
     * A second name for the same RequestEngine.Callback2 type.
     */
    interface RequestCallback<T> : RequestEngine.Callback2<T>

    // 定制的DNS查询
    class QuanotoDNS : Dns {
        /**
         * Always resolves through Dns.SYSTEM; the debuggable branch only logs. An unknown host
         * throws UnknownHostException from the system lookup.
         */
        @Throws(UnknownHostException::class)
        override fun lookup(hostName: String): List<InetAddress> {

            AppHelper.d("dns", "------> quanotoDns lookup --> hostname = $hostName")

            // http dns 没有可用结果，使用系统DNS
            if (Config.sConfig.debuggable) {
                AppHelper.d("DNS", "hostName = $hostName, ipList = null")
            }

            val ipList = Dns.SYSTEM.lookup(hostName)
            AppHelper.d("dns", "system dns lookup --> host = $hostName")
            return ipList
        }
    }

    /**
     * Completes the monitor model, forwards the request, reports the host's outcome to CDNManager
     * and logs the result.
     */
    class ResponseInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            val request = chain.request()
            val httpUrl = request.url
            val urlPath = httpUrl.toString()
            val domain = httpUrl.host
            val model = getMonitorFromRequest(request)
            /*request监控重新刷新一遍数据*/
            if (HttpMonitor.httpRequestMonitor != null
                    && HttpMonitor.httpRequestMonitor!!.switch && model != null) {
                val tmpUrl = request.url
                // The monitored URL drops the query string, which is stored separately in params;
                // headers and method are copied as text.
                model!!.url = tmpUrl.newBuilder().query(null).build().toString()
                val getParams = tmpUrl.query
                //get请求的时候可以获得参数
                model!!.params = getParams ?: ""
                val headers = request.headers
                //get请求的时候可以获得请求头
                model!!.headers = headers.toString()
                model!!.method = request.method
            }

            val originBody = request.body
            var newReqBody: RequestBody? = null
            /*request过滤body的手机，需要再次处理*/
            if (HttpMonitor.httpRequestMonitor != null && HttpMonitor.httpRequestMonitor!!.request != null
                    && HttpMonitor.httpRequestMonitor!!.request!!.body != null
                    && HttpMonitor.httpRequestMonitor!!.request!!.body!!.switch) {
                // writeTo drains the body into buffer. The clone is read as text for the monitor,
                // while the original bytes build a replacement body, so the request still carries
                // the same content and content type.
                if (model != null && originBody != null) {
                    val type = originBody.contentType()
                    val buffer = Buffer()
                    originBody.writeTo(buffer)
                    val cloneBuffer = buffer.clone()
                    newReqBody = RequestBody.create(type, buffer.readByteString())
                    val charset = Charset.defaultCharset()
                    model!!.body = cloneBuffer.readString(charset)
                }
            }
            var response: Response? = null
            try {
                val newReqBuilder = request.newBuilder()
                if (newReqBody != null) {
                    newReqBuilder.method(request.method, newReqBody)
                }

                // The model is set again as the tag of the rebuilt request, so later interceptors
                // and callbacks can still find it.
                if (model != null) {
                    newReqBuilder.tag(model)
                }
                response = chain.proceed(newReqBuilder.build())
                // Only debuggable builds log; elapsedTime is receivedResponseAtMillis minus
                // sentRequestAtMillis.
                if (Config.sConfig.debuggable) {
                    if (response != null) {
                        try {
                            AppHelper.d("response",
                                    "url = " + response.request.url.toString() +
                                            "\ncode = " + response.code +
                                            "\nelapsedTime = " +
                                            (response.receivedResponseAtMillis - response.sentRequestAtMillis) +
                                            "\nprotocal = " +
                                            response.protocol.toString() +
                                            "\nheaders = " +
                                            response.headers.toString() + "\n")
                        } catch (e: Exception) {
                            ExceptionUtils.printExceptionTrace(e)
                        }
                    }
                }

                // A success clears sAllRequestFail and tells CDNManager that the domain worked. A
                // failure is reported only while the network is available, so offline failures do
                // not count against the host. Domains in mIgnoredHostSet are never reported.
                if (response!!.isSuccessful) {
                    // 标记正常
                    sAllRequestFail = false

                    /*重新请求成功了*/
                    val cdnManager = CDNManager.getInstance()
                    if (!cdnManager!!.mIgnoredHostSet.contains(domain)) {
                        cdnManager.requestResult(domain, true)
                    }
                    AppHelper.d("request success url = $urlPath")
                } else {
                    // For URLs that NOSUtils.checkNOS accepts, the failing response's headers go
                    // to NOSUtils.addCDNHeader.
                    if (NOSUtils.checkNOS(urlPath)) {
                        NOSUtils.addCDNHeader(urlPath, getHeaderMap(response))
                    }
                    val cdnManager = CDNManager.getInstance()
                    if (!cdnManager!!.mIgnoredHostSet.contains(domain) && AppHelper.isNetworkAvailable()) {
                        cdnManager.requestResult(domain, false)
                    }
                    AppHelper.e("request failed url = " + urlPath
                            + ", ResponseCode = " + response.code)
                }

                if (HttpMonitor.httpRequestMonitor != null
                        && HttpMonitor.httpRequestMonitor!!.switch) {
                    HttpMonitor.responseRecord(model, response)
                }
            } catch (e: IOException) {
                // An IOException is logged unless its message is exactly "Canceled" or "Socket
                // closed", and "Bad file descriptor" messages are also uploaded. It is then
                // rethrown wrapped in a new IOException with the original as the cause.
                val msg = e.message
                if (!TextUtils.isEmpty(msg) && msg!!.contains("Bad file descriptor")) {
                    ExceptionUtils.uploadCatchedException(e)
                }

                if (!TextUtils.isEmpty(msg) && (msg == "Canceled" || msg == "Socket closed")) {
                    // eg: Canceled
                    // eg: Socket closed
                    // 被取消或连接关闭的请求不记录日志
                } else {
                    AppHelper.e("request exception reason = " + ExceptionUtils.parseException(e))
                }

                throw IOException(e)

            }

            return response!!
        }
    }

    /**
     * Rewrites every request URL through UrlUtils.checkUrl. A null result fails the !! and the
     * exception propagates out of the chain.
     */
    class RequestInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val oldUrl = request.url.toString()
            val newUrl = UrlUtils.checkUrl(oldUrl)
            val newRequest = request.newBuilder().url(newUrl!!).build()
            return chain.proceed(newRequest)
        }
    }

    /**
     * Fills in User-Agent and Cookie for each request; Preconditions rejects a null constructor
     * value.
     */
    class HeaderInterceptor(userAgentHeaderValue: String) : Interceptor {
        val userAgentHeaderValue: String

        init {
            this.userAgentHeaderValue = Preconditions.checkNotNull(userAgentHeaderValue)
        }

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            try {
                val original = chain.request()

                // add cookie
                val cookie = CookieManager.cookieMapToString(original.url.scheme + "://"
                        + original.url.host)
                // add User-Agent
                val builder = original.newBuilder()
                // This local holds the request's own header and shadows the constructor value,
                // which is read as this.userAgentHeaderValue. The header is replaced only when it
                // is missing or equals one of the two listed client strings, so a caller-set
                // User-Agent is kept.
                val userAgentHeaderValue = original.headers.get("User-Agent")
                if (TextUtils.isEmpty(userAgentHeaderValue) || "okhttp/3.4.1" == userAgentHeaderValue || "Ktor client" == userAgentHeaderValue) {
                    try {
                        if (!TextUtils.isEmpty(this.userAgentHeaderValue)) {
                            // Example: base "A", suffix "S" and versionName "5.0" give "AS/5.0".
                            builder.removeHeader("User-Agent")
                                    .addHeader("User-Agent", this.userAgentHeaderValue + KLBaseConfig.RequestEngine_UA_SUFFIX + "/" + Config.sConfig.versionName)

                        }
                    } catch (e: Exception) {
                        ExceptionUtils.printExceptionTrace(e)
                        // If building the new header throws, the request's original value is put
                        // back.
                        if (!TextUtils.isEmpty(userAgentHeaderValue)) {
                            builder.removeHeader("User-Agent").addHeader("User-Agent", userAgentHeaderValue!!)
                        }

                    }

                }
                if (!TextUtils.isEmpty(cookie)) {
                    try {
                        builder.addHeader("Cookie", cookie)
                    } catch (e: Exception) {
                        ExceptionUtils.printExceptionTrace(e)
                    }

                }

                return chain.proceed(builder.build())
            } catch (e: Exception) {
                // Any exception, including one from later interceptors, is rethrown as
                // IOException, the type an OkHttp interceptor declares.
                ExceptionUtils.printExceptionTrace(e)
                throw IOException(e)
            }
        }
    }

    /**
     * Used only when builder.debug is set. Any version header already present is removed before
     * the fixed value is added, so exactly one remains.
     */
    class MockUpgradeInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            AppHelper.d("koalaRequestEngine", "---> MockUpgradeInterceptor.intercept()")
            val request = chain.request()
            val oldHeaders = request.headers

            return chain.proceed(request.newBuilder()
                    .removeHeader("version")
                    .addHeader("version", "100")// 模拟app升级版本号至100
                    .build())
        }
    }

    companion object {

        /**
         * These strings are read when the class is first loaded, so AppHelper.sApplication must
         * be set before any use of the engine.
         */
        @JvmField
        val NET_CONNECTION_ERROR: String = AppHelper.sApplication.resources
                .getString(R.string.network_connect_error)
        @JvmField
        val LOGIN_TIMEOUT: String = AppHelper.sApplication.resources
                .getString(R.string.login_time_out)
        @JvmField
        val PARSE_DATA_ERROR: String = AppHelper.sApplication.resources
                .getString(R.string.parse_error)

        /**
         * Built once in the companion init and shared by every engine; executeRequest derives
         * per-request clients from it with newBuilder.
         */
        @JvmField
        val OKHTTP_CLIENT: OkHttpClient

        // a successful request resets this flag to false
        @JvmField
        var sAllRequestFail = false

        /**
         * Start times in elapsedRealtime milliseconds, keyed by module name; read and written only
         * under sElapseTimeLock.
         */
        @JvmField
        val sElapseTimeMap: MutableMap<String, Long> = LruLinkedHashMap<String, Long>(10)

        @JvmField
        val sElapseTimeLock = Any()

        init {

            // Application interceptors run in the order added: headers, MobSec headers, URL
            // rewrite, then the response interceptor. Network interceptors run after them for each
            // network attempt. All three timeouts default to 15000 ms.
            val builder = OkHttpClient.Builder().readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(15000L, TimeUnit.MILLISECONDS)
            /*增加User-Agent以及cookie头部处理*/
            builder.addInterceptor(HeaderInterceptor(System.getProperty("http.agent")))
            builder.addInterceptor(MobSecHeaderIntercepter())
            // request及相关处理,需要有统一request的url处理
            builder.addInterceptor(RequestInterceptor())
            // response的解析及相关处理
            builder.addInterceptor(ResponseInterceptor())
            val networkInterceptor = NetworkFlipperConfig.getNetworkInterceptor()
            // The interceptor from NetworkFlipperConfig is added only when one is provided.
            if (networkInterceptor != null) {
                builder.addNetworkInterceptor(networkInterceptor)
            }
            builder.addNetworkInterceptor(MagicNetworkInterceptor()).eventListenerFactory(MagicEventListener.FACTORY)
            // 配置连接异常自动重试
            builder.retryOnConnectionFailure(true)
            // 配置请求调度器
            builder.dispatcher(Dispatcher(ThreadCore.getInstance().threadPoolExecutor))
            // httpDns
            if (HttpDnsManager.getInstance().getDNSHostPosition() === 0) {
                builder.dns(QuanotoDNS())
            } else {
                builder.dns(QuanotoTestDns())
            }

            OKHTTP_CLIENT = builder.build()
        }


        /**
         * Copies response headers into a map. For a name that occurs more than once, the later
         * value replaces the earlier one. Example: two Set-Cookie headers a and b give
         * {Set-Cookie=b}.
         */
        @JvmStatic
        fun getHeaderMap(response: Response?): Map<String, String>? {
            if (response == null) {
                return null
            }
            val headers = response.headers
            if (headers == null) {
                return null
            }
            val headersMap = HashMap<String, String>()
            var i = 0
            val size = headers.size
            while (i < size) {
                headersMap.put(headers.name(i), headers.value(i))
                i++
            }
            return headersMap
        }

        /**
         * Returns the request's tag only when monitoring is on and the tag is a NetMonitorModel;
         * otherwise it returns null.
         */
        @JvmStatic
        fun getMonitorFromRequest(request: Request): NetMonitorModel? {
            if (HttpMonitor.httpRequestMonitor == null
                    || !HttpMonitor.httpRequestMonitor!!.switch) {
                return null
            }
            var model: NetMonitorModel? = null
            val tag = request.tag()
            if (tag != null && tag is NetMonitorModel) {
                model = tag as NetMonitorModel
            }
            return model

        }

        /**
         * A null call or switched-off monitoring gives null, so callers skip monitor updates.
         */
        @JvmStatic
        fun getNetMonitorModel(call: Call?): NetMonitorModel? {
            if (HttpMonitor.httpRequestMonitor == null
                    || !HttpMonitor.httpRequestMonitor!!.switch) {
                return null
            }
            if (call == null) {
                return null
            }
            val request = call.request()
            val model = getMonitorFromRequest(request)
            return model

        }
    }
}
