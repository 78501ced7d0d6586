package app.share;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import app.task.callback.Liveness;
import app.task.callback.WeakCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Holds the application for code that has no context at hand, plus the app-wide coroutine scope.
 * HTApplication.onCreate stores the application (attach) before any initialiser runs.
 */
public final class AppContextHolder {
    private static final String TAG = "AppContextHolder";

    public static Context context;
    public static Context appContext;
    public static Context applicationContext;
    public static Application application;
    public static Application sApplication;
    public static Application app;
    public static Application instance;

    private static CoroutineScope appScope;

    private AppContextHolder() {
    }

    /**
     * Stores the application under every name that callers read it by.
     */
    public static void attach(Application application) {
        context = application;
        appContext = application;
        applicationContext = application;
        AppContextHolder.application = application;
        sApplication = application;
        app = application;
        instance = application;
    }

    /**
     * The application, or null before it was created.
     */
    public static Application getAppContext() {
        return application;
    }

    /**
     * The app-wide scope on the main thread; it lives as long as the process.
     */
    public static synchronized CoroutineScope appScope() {
        if (appScope == null) {
            appScope = scope();
        }
        return appScope;
    }

    /**
     * A new scope on the main thread, independent of other scopes.
     */
    public static CoroutineScope scope() {
        return scope(Dispatchers.getMain());
    }

    public static CoroutineScope scope(CoroutineDispatcher dispatcher) {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(dispatcher));
    }

    public static CoroutineScope createScope(CoroutineDispatcher dispatcher) {
        return scope(dispatcher);
    }

    /**
     * True once the owner of a weak callback has gone or is no longer alive. A callback given
     * without an owner is never released.
     */
    public static boolean isReleased(WeakCallback<?> holder) {
        if (holder == null || holder.callback == null) {
            return true;
        }
        if (holder.ownerMissing) {
            return false;
        }
        Liveness owner = holder.owner != null ? holder.owner.get() : null;
        return owner == null || !owner.isAlive();
    }

    public static boolean isInvalid(WeakCallback<?> holder) {
        return isReleased(holder);
    }

    public static void w(String tag, Object... args) {
        StringBuilder message = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (message.length() > 0) {
                    message.append(' ');
                }
                message.append(arg);
            }
        }
        Log.w(tag != null ? tag : TAG, message.toString());
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * The smallest power of two that is at least value (1 for values below 2).
     */
    public static int roundToPowerOfTwo(int value) {
        if (value <= 1) {
            return 1;
        }
        return Integer.highestOneBit(value - 1) << 1;
    }

    /**
     * Posts params form-encoded to url and returns the reply body, or null when the request fails.
     */
    public static byte[] post(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, read);
                }
            }
            return reply.toByteArray();
        } catch (Exception e) {
            Log.w(TAG, "post failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
