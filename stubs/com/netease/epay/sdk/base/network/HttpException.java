// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): a request to the payment server that failed on the network.
package com.netease.epay.sdk.base.network;

import java.io.IOException;

public class HttpException extends IOException {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
