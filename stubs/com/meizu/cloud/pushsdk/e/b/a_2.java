// Stand-in for the Meizu push SDK's embedded HTTP library (shrunk names; the SDK is not served): the library's debug-log switch (a).
package com.meizu.cloud.pushsdk.e.b;

public final class a_2 {
    public static boolean a = false;
}
