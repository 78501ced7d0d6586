package com.allania.star.sdk.jsbridge.listener;

/**
 * The business page a share or JS call belongs to: its URL and title.
 */
public interface JsBiz {
    String getBizUrl();

    String getBizTitle();
}
