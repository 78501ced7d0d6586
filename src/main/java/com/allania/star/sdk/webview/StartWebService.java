/*
 * Runs cookie maintenance in a service: launchWebService sends an intent with an action type to
 * MainStartWebService, and onStartCommand either clears all WebView cookies or sets a short-lived
 * marker cookie. Both actions use the process-wide CookieManager, and any failure is caught and
 * logged instead of reaching the service.
 */
package com.allania.star.sdk.webview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.net.cookie.ClearCookieCallback;
import app.share.AppContextHolder;
import app.share.ErrorLogger;
import kotlinx.coroutines.f0_2;

public class StartWebService extends Service {

    public static final int TYPE_CLEAR_COOKIE = 1;
    public static final int TYPE_SET_COOKIE = 2;
    private static final String TAG = "StartWebService";
    private static final String ACTION_TYPE = "action_type";

    /** 启动Service，参考{@link #TYPE_CLEAR_COOKIE} {@link #TYPE_SET_COOKIE} */
    public static void launchWebService(int type) {
        // The Throwable is logged only to record the caller's stack trace.
        Log.e(TAG, "launchWebService: type = " + type,new Throwable());
        Intent intent = new Intent(AppContextHolder.application, MainStartWebService.class);
        intent.putExtra(ACTION_TYPE, type);
        // The intent targets the MainStartWebService subclass and is passed with the application
        // context to f0_2.F.
        f0_2.F(AppContextHolder.application, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra reads as 0, which matches no case, so nothing is done.
            int actionType = intent.getIntExtra(ACTION_TYPE, 0);
            Log.e(TAG, "onStartCommand: actionType = " + actionType);
            switch (actionType) {
                case TYPE_CLEAR_COOKIE:
                    try {
                        // Removes every cookie in the WebView store; the callback gets 0 and this
                        // service.
                        CookieManager.getInstance().removeAllCookies(new ClearCookieCallback(0, this));
                    } catch (Throwable e) {
                        ErrorLogger.logError(e);
                    }
                    break;
                case TYPE_SET_COOKIE:
                    try {
                        CookieSyncManager.createInstance(AppContextHolder.application);
                        // Max-Age is in seconds, so 60 * 10 keeps the cookie for 600 seconds, ten
                        // minutes.
                        long maxAge = 60 * 10;
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        // The formatted value reads "...=1; Max-Age=600; domain=.shop.example;
                        // path=/", so the cookie is sent to every host under that domain.
                        cookieManager.setCookie("m.shop.example", String.format("QUANOTO_CLEAR_RELATION=1; Max-Age=%s; domain=.shop.example; path=/", maxAge));
                        // flush writes the in-memory cookies to persistent storage so the new
                        // cookie survives a process exit.
                        CookieManager.getInstance().flush();
                    } catch (Throwable e) {
                        ErrorLogger.logError(e);
                    }
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
