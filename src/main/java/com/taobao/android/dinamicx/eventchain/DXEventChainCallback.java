/*
 * Callback through which an ability resumes a chain with its next expression and result.
 */
package com.taobao.android.dinamicx.eventchain;

/**
 * 事件原子链回调
 */
public interface DXEventChainCallback {
    void callback(String expression, DXEventChainResult result);
}
