/* Stand-in for com.alibaba.analytics.AnalyticsMgr (UT analytics SDK, the maker's; never fetched): the app side of the analytics
 * service. Its remote service (b) is a local one here: an analytics service that is not rebuilt, it keeps the settings and
 * properties it is given (they can be read back) and logs each call; nothing is uploaded. f() makes the service anew. */
package com.alibaba.analytics;

import android.os.RemoteException;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsMgr {
    private static final String TAG = "AnalyticsMgr";

    /** The calls that the app's tasks make on the service (names as the shrunk SDK has them). */
    public interface Service {
        void B0() throws RemoteException;
        void b1(String a, String b, String c, String d) throws RemoteException;
        void e0(Map params) throws RemoteException;
        void v0(Map properties) throws RemoteException;
        void V0(Map data) throws RemoteException;
        void L(String key, String value) throws RemoteException;
        void u0(boolean a, boolean b, String c, String d) throws RemoteException;
        void T(String tag) throws RemoteException;
        void u(String channel) throws RemoteException;
        void d0(long delay) throws RemoteException;
        void P() throws RemoteException;
        void W() throws RemoteException;
        void C0() throws RemoteException;
        void l() throws RemoteException;
        void d() throws RemoteException;
        void h1() throws RemoteException;
        void e1() throws RemoteException;
    }

    /** The service in this process: keeps what it is given, logs each call. */
    public static class LocalService implements Service {
        public final Map<String, Object> settings = new LinkedHashMap<>();
        public boolean initialized;
        public boolean foreground;

        private void log(String call, Object... args) { Log.d(TAG, call + java.util.Arrays.toString(args)); }

        @Override public synchronized void B0() { initialized = true; log("init"); }
        @Override public synchronized void b1(String a, String b, String c, String d) { log("b1", a, b, c, d); }
        @Override public synchronized void e0(Map params) { if (params != null) settings.putAll(params); log("e0", params); }
        @Override public synchronized void v0(Map properties) { if (properties != null) settings.putAll(properties); log("v0", properties); }
        @Override public synchronized void V0(Map data) { if (data != null) settings.putAll(data); log("V0", data); }
        @Override public synchronized void L(String key, String value) { settings.put(key, value); log("L", key, value); }
        @Override public synchronized void u0(boolean a, boolean b, String c, String d) { log("u0", a, b, c, d); }
        @Override public synchronized void T(String tag) { settings.put("tag", tag); log("T", tag); }
        @Override public synchronized void u(String channel) { settings.put("channel", channel); log("u", channel); }
        @Override public synchronized void d0(long delay) { log("startMainProcess", delay); }
        @Override public synchronized void P() { log("P"); }
        @Override public synchronized void W() { log("W"); }
        @Override public synchronized void C0() { log("C0"); }
        @Override public synchronized void l() { foreground = false; log("onBackground"); }
        @Override public synchronized void d() { foreground = true; log("onForeground"); }
        @Override public synchronized void h1() { log("h1"); }
        @Override public synchronized void e1() { log("e1"); }
    }

    public static volatile Service b = new LocalService();

    /** Makes the service anew (after a failed call). */
    public static void f() {
        b = new LocalService();
    }

    /** A failed call to the service. */
    public static void d(Exception e) {
        Log.w(TAG, "service call failed", e);
    }
}
