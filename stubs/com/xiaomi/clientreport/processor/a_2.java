// Stand-in for the Xiaomi push SDK's client-report event processor (shrunk name a_2; the SDK is not served): it reports through the context it is given.
package com.xiaomi.clientreport.processor;

public class a_2 {
    public android.content.Context a;
}
