package com.allania.star.login;

/**
 * Adds delivery of the protocol URL to the shared login results.
 */
public interface LoginContract$ILoginView extends LoginContract$IBaseLoginView {
    void onProtocolUrlFetched(String url);
}
