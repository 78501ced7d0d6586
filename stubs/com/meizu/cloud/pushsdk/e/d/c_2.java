// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): request headers; a_2 collects them as name, value pairs in its list a.
package com.meizu.cloud.pushsdk.e.d;

import java.util.ArrayList;

public final class c_2 {
    public static final class a_2 {
        public final ArrayList<String> a = new ArrayList<>();

        public a_2 a(String name, String value) {
            a.add(name);
            a.add(value.trim());
            return this;
        }
    }
}
