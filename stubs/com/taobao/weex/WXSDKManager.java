/* Stand-in for com.taobao.weex.WXSDKManager (Weex SDK, not served to this build): UI-thread posting and the statistics listeners; events have no JS side to reach. */
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * fireEvent here only logs, unlike the real manager, which passes the event on to the JS side.
 */
public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final List<IWXStatisticsListener> statisticsListeners = new CopyOnWriteArrayList<>();

    public static WXSDKManager getInstance() { return INSTANCE; }

    public void postOnUiThread(Runnable runnable, long delayMillis) { uiHandler.postDelayed(runnable, delayMillis); }

    public void registerStatisticsListener(IWXStatisticsListener listener) { if (listener != null) statisticsListeners.add(listener); }

    public List<IWXStatisticsListener> getStatisticsListeners() { return statisticsListeners; }

    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
        Log.d("WXSDKManager", "fireEvent " + type + " on " + ref + " of " + instanceId + ": no JS engine");
    }
}
