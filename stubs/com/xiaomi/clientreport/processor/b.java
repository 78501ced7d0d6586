// Stand-in for the Xiaomi push SDK's client-report performance processor (shrunk name b; the SDK is not served): it reports through the context it is given.
package com.xiaomi.clientreport.processor;

public class b {
    public android.content.Context a;
}
