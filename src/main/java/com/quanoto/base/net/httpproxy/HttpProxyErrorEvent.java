/*
 * Event that carries one error message, fixed at construction and returned unchanged by
 * getErrorMessage; it adds no other state.
 */
package com.quanoto.base.net.httpproxy;

import com.allania.star.facade.common.event.BaseEvent;

public class HttpProxyErrorEvent extends BaseEvent {

    private final String mErrorMessage;

    public HttpProxyErrorEvent(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

}
