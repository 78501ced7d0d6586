/*
 * Hands out increasing request codes from one shared counter that starts at its initial value.
 */
package com.quanoto.core.center.gaia;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCodeFactory {

    public static volatile AtomicInteger mRequestCode = new AtomicInteger(0x1FFF);

    public static synchronized int generateRequestCode() {
        return mRequestCode.getAndIncrement();
    }
}
