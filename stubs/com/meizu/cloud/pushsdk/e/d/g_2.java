// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): a media type, kept as
// its text ("image/png", "multipart/form-data; boundary=...").
package com.meizu.cloud.pushsdk.e.d;

public final class g_2 {
    public final String a;

    public g_2(String text) {
        this.a = text;
    }

    @Override
    public String toString() { return a; }
}
