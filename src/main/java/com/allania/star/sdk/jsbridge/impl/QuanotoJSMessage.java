/*
 * Request message pairing a method name with its params serialized as JSON.
 */
package com.allania.star.sdk.jsbridge.impl;

/**
 * 请求消息对象
 *
 */

public class QuanotoJSMessage {
    public String methodName;
    /**
     * 序列化的json String
     */
    public String params;
}
