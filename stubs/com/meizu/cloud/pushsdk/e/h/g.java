// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): makes a buffered source of a stream or of another source.
package com.meizu.cloud.pushsdk.e.h;

import java.io.InputStream;

public final class g {
    public static i a(Object source) {
        if (source instanceof i) return new i(((i) source).d());
        return new i((InputStream) source);
    }
}
