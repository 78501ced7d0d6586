/* Stand-in for com.uc.webview.export.business.setup.SetupTask (UC WebView SDK, not served to this build; no UC core is loaded here, the system WebView does the work): a setup task: its options (setOption/getParam), its state flags
 * (flags), and start. No UC core exists to set up, so a started task ends at once without result (isSuccessful false); decompress has
 * no core archive to unpack. */
package com.uc.webview.export.business.setup;
import com.uc.webview.export.internal.setup.SetupResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.setup.FlagSet;

public class SetupTask extends tasks.Task<Object> {
    public static final String TAG = "UCSetupTask";
    private final Map<String, Object> options = new ConcurrentHashMap<>();
    public final FlagSet flags = new FlagSet();
    private boolean started;

    public static Object decompress(String zipPath, String dexPath) { return null; }

    public void setOption(String key, Object value) {
        if (key != null && value != null) {
            options.put(key, value);
        } else if (key != null) {
            options.remove(key);
        }
    }

    public Object getParam(String key) { return key == null ? null : options.get(key); }

    public void start(long delayMillis) { started = true; }

    public boolean isStarted() { return started; }

    public static void notifyDone(SetupTask task, SetupResult result) { }

    @Override
    public Object getResult() { return null; }

    @Override
    public Exception getException() { return null; }

    @Override
    public boolean isSuccessful() { return false; }
}
