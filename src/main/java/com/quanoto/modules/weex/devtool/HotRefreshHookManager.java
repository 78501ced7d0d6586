/*
 * Looks up a devtools hot-refresh manager class by reflection, fetches its singleton through a
 * static getInstance method, and caches Method handles for setHandler, disConnect and connect. The
 * steps run in order inside one try, so a failure is printed and leaves that field and every later
 * field null.
 */
package com.quanoto.modules.weex.devtool;

import android.os.Handler;

import java.lang.reflect.Method;

public class HotRefreshHookManager {

    /**
     * Built when the class initializes, so the reflective lookup runs once.
     */
    public static HotRefreshHookManager hotRefreshInstance = new HotRefreshHookManager();

    public Class mHotRefreshManagerClass;
    public Method mGetInstancesMethod;
    public Object mRealInstance;
    public Method mSetHandlerMethod;
    public Method mDisconnectMethod;
    public Method mConnectMethod;

    public HotRefreshHookManager() {
        try {
            mHotRefreshManagerClass = Class.forName("com.taobao.weex.devtools.HotRefreshManager");
            mGetInstancesMethod = mHotRefreshManagerClass.getDeclaredMethod("getInstance");
            // A null receiver works only if getInstance is static; otherwise invoke throws and the
            // later handles stay unresolved.
            mRealInstance = mGetInstancesMethod.invoke(null);
            mSetHandlerMethod = mHotRefreshManagerClass.getDeclaredMethod("setHandler", Handler.class);
            mDisconnectMethod = mHotRefreshManagerClass.getDeclaredMethod("disConnect");
            mConnectMethod = mHotRefreshManagerClass.getDeclaredMethod("connect", String.class);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Returns true only after the reflective call completes; false if the singleton or method is
     * missing or the call throws.
     */
    public boolean disConnect() {
        try {
            if (mRealInstance != null && mDisconnectMethod != null) {
                mDisconnectMethod.invoke(mRealInstance);
                return true;
            }
        } catch (Throwable throwable) {
            return false;
        }
        return false;
    }
}
