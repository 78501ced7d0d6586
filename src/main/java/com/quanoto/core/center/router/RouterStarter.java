/*
 * Launch hook that request builders call back into; BaseRouter and GaiaRouterProxy both implement
 * it.
 */
package com.quanoto.core.center.router;

import com.quanoto.core.center.gaia.GaiaInvokerCallback;

public interface RouterStarter<T extends RouterRequestBuilder> {
    void start(T requestBuilder, GaiaInvokerCallback invokeCallback);
}
