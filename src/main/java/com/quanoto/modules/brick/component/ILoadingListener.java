/*
 * Callbacks a page uses to show loading, no-network and finished-loading states.
 */
package com.quanoto.modules.brick.component;

public interface ILoadingListener {
    /**
     * 加载中
     */
    void showLoadingTranslate();

    /**
     * 无网络情况
     */
    void showLoadingNoNetwork();

    /**
     * 加载结束
     */
    void endLoading();
}
