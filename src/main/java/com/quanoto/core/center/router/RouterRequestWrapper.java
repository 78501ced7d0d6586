/*
 * Builder subclass that adds nothing; constructing one copies another builder's fields.
 */
package com.quanoto.core.center.router;

public class RouterRequestWrapper extends RouterRequestBuilder {
    public RouterRequestWrapper(RouterRequestBuilder requestBuilder) {
        super(requestBuilder);
    }
}
