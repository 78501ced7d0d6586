package com.quanoto.modules.net;

import java.util.Map;

/**
 * 网络请求 builder
 */
public class QuanotoRequestBuilder<T> {
    /**
     * 请求的 url
     */
    public String url;
    /**
     * 拼装的请求地址
     */
    public String host;
    /**
     * 拼装的请求路径
     */
    public String path;
    /**
     * 请求的方式
     */
    public String method;
    /**
     * 请求的参数
     */
    public Map<String, String> params;
    /**
     * POST 请求的 body
     */
    public Object body;
    /**
     * 请求头
     */
    public Map<String, String> headers;
    /**
     * 返回的内容类型
     */
    public int contentType = 1;
    /**
     * 是否异步，默认是异步请求
     */
    public boolean async = true;
    /**
     * 连接时的永久超时
     */
    public long mConnectionTimeOut = 15000L;
    /**
     * 请求返回数据时的永久超时
     */
    public long mReadTimeoutTimeOut = 15000L;
    /**
     * 是否允许重定向
     */
    public boolean redirect = true;
    /**
     * 是否是debug模式
     */
    public boolean debug = false;
    /**
     * 耗时检测模块
     */
    public String elapseTimeModule;
    /**
     * 耗时检测的 tag
     */
    public String tag;
    /**
     * 耗时检测种类
     */
    public int elapseTimeType = 0;
    /**
     * QuanotoResponse<T>, 获取成功或失败后，回调到这里就算请求结束了
     */
    public QuanotoRequestEngine.OnResponseListener<T> listener;
    /**
     * 用于缓存的key
     */
    public Object cacheKeySuffix;
    /**
     * 是否有缓存
     */
    public boolean cache;
    /**
     * 是否需要增加设备id
     */
    public boolean needDeviceId = true;
    /**
     * 自定义的解析类 QuanotoParser<T>
     */
    public QuanotoParser<T> parser;

    /**
     * 构造函数
     *
     * @param method 请求的方法
     * @param host   请求的地址
     * @param path   请求的路径
     */
    public QuanotoRequestBuilder(String method, String host, String path) {
        // url stays null here. Other fields keep their defaults: contentType 1, async, 15000
        // timeouts, redirects and device id on.
        this.method = method;
        this.host = host;
        this.path = path;
    }

    /**
     * 默认构造函数
     */
    public QuanotoRequestBuilder() {
    }
}
