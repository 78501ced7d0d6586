/*
 * Adds no fields; it only gives the base switch config its own type and serialVersionUID.
 */
package com.allania.star.config.yiupin.app.model;

/**
 * @description webview proxy配置
 */
public class WebViewProxyConfigModle extends BaseConfigModel {
    private static final long serialVersionUID = 2159155321036958872L;

}
