// Stand-in for Firebase Performance's URLConnection hook (Firebase is not on Maven Central): the connection unmeasured.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
