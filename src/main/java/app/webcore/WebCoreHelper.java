/*
 * Collects static entry points around the web view core. JsonCommandState is the shared state:
 * handleJsonCommand stores the text after a JSON_CMD marker and clears the parsed values before it
 * schedules a JsonCommandTask. getCachedValue reads those values under the same LOCK and returns
 * null while either field is unset. notifyCore and reportCoreParams forward to CoreHolder.core
 * only for the core types they check. updateCore starts an UpdateTask only while the shared
 * updating flag is unset.
 */
package app.webcore;

import android.content.Context;

import com.uc.webview.export.WebView;
import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.internal.setup.af_2;
import com.uc.webview.export.internal.setup.v1_2;
import com.uc.webview.export.internal.utility.j_2;
import com.uc.webview.export.internal.utility.n_2;
import com.uc.webview.export.p_2;

import bridge.CoreEventListener;
import bridge.CoreEventTarget;
import command.JsonCommandState;
import command.JsonCommandTask;
import core.CoreHolder;
import diagnostics.CoreLogger;
import event.CoreEvent;
import logging.Logger;
import setup.SetupResult;
import stats.StatsReporter;
import webkit.UpdateState;
import webkit.UpdateTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WebCoreHelper {
    /**
     * Like a one-argument function, except that apply may throw any checked Exception.
     */
    public interface ThrowingFunction<V, T> {
        V apply(T t) throws Exception;
    }

    /**
     * Delegates the lookup entirely; nothing is checked or cached here.
     */
    public static Object lookupUtility(String protocol) {
        return j_2.a().b(protocol);
    }

    public static boolean installCore(final Context context,
                                      String corePlayerPathValue,
                                      String coreVersion,
                                      String userInfo,
                                      boolean forceInstallValue) throws UCSetupException {
        // Marks 20 and 21 bracket the install call, and 19 then records the outcome as "1" or "0";
        // if the call throws, neither 21 nor 19 is recorded.
        StatsReporter.mark(20);
        final File playerDir = new File(corePlayerPathValue);
        final File userInfoDir = new File(userInfo);
        final Context setupContext = af_2.a;
        // Both absolute paths are stored in static af_2 fields before the install call and stay
        // set even if it fails.
        af_2.k = playerDir.getAbsolutePath();
        af_2.l = userInfoDir.getAbsolutePath();

        // Calls into UCCyclone are serialized
        boolean result;
        // Locks on the class object, so this also excludes any other code that synchronizes on
        // UCCyclone.class, not only other installCore callers.
        synchronized (UCCyclone.class) {
            // For a path that does not exist, File.length and lastModified both return 0, and
            // those zeros are what get passed.
            result = UCCyclone.d(
                    context,
                    coreVersion,
                    playerDir.getAbsolutePath(),
                    playerDir.length(),
                    playerDir.lastModified(),
                    playerDir,
                    userInfoDir,
                    forceInstallValue,
                    1
            );
        }

        StatsReporter.mark(21);
        StatsReporter.record(19, result ? "1" : "0");
        return result;
    }

    // corePath = corePlayerRoot + "/" + pathKey + "/" + stampKey
    public static String buildCorePath(String corePlayerRoot, String userData) {
        // Both keys come from userData: the first from its absolute path, the second from its
        // length and last-modified time, which are 0 for a missing file.
        File asset = new File(userData);
        String pathKey = UCCyclone.q(asset.getAbsolutePath());
        String stampKey = UCCyclone.p(asset.length(), asset.lastModified());

        // getAbsolutePath makes the joined result absolute even when corePlayerRoot is relative.
        return new File(corePlayerRoot, pathKey + "/" + stampKey).getAbsolutePath();
    }

    /**
     * The protocol reaches af_2.e with INIT_START only when it is an Android Context, otherwise
     * null is passed. Both arguments then go to q on the v1_2 from v1_2.E(), which is returned as
     * the SetupResult.
     */
    public static SetupResult initCore(String context, Object protocol) {
        af_2.e(
                af_2.a_2.INIT_START,
                protocol instanceof Context ? protocol : null
        );

        v1_2 result = v1_2.E();
        result.q(context, protocol);
        return result;
    }

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
        // Reading CoreLogger.TAGS forces CoreLogger to initialize whenever this class initializes.
        String[] tags = CoreLogger.TAGS;
    }

    /**
     * load() runs first. The unlocked check skips taking LOCK when nothing is stored, and the
     * check is repeated inside the lock because handleJsonCommand may clear values in between.
     */
    public static String getCachedValue(final String protocol) {
        JsonCommandState.load();
        if (JsonCommandState.command != null && JsonCommandState.values != null) {
            final Object obj = JsonCommandState.LOCK;
            synchronized (obj) {
                if (JsonCommandState.command != null && JsonCommandState.values != null) {
                    // Values are cast to String; a protocol key that is absent from the map gives
                    // null.
                    final String value = (String) JsonCommandState.values.get(protocol);
                    return value;
                }
            }
        }
        return null;
    }

    public static void handleJsonCommand(String prefix) {
        // Step 1. cut the input so that it starts at the JSON_CMD marker
        if (prefix != null && !prefix.startsWith("JSON_CMD")) {
            int indexOf = prefix.indexOf("JSON_CMD");
            if (indexOf != -1) {
                // Keeps only the text from the first JSON_CMD onward, so "abcJSON_CMDx" becomes
                // "JSON_CMDx"; input with no marker stays as it was and fails the check below.
                prefix = prefix.substring(indexOf);
            }
        }

        // Step 2. store the command body and parse it in the background
        if (!com.uc.webview.export.internal.utility.p_2.p(prefix) && prefix.startsWith("JSON_CMD")) {
            Object lock = JsonCommandState.LOCK;
            if (prefix.startsWith("JSON_CMD")) {
                synchronized (lock) {
                    // Drops the 8-character marker, so "JSON_CMD{"k":"v"}" stores {"k":"v"}.
                    // Clearing values and parsed in the same locked step means getCachedValue
                    // never pairs a new command with old values.
                    JsonCommandState.command = prefix.substring(8);
                    JsonCommandState.values = null;
                    JsonCommandState.parsed = false;
                }
                try {
                    // If handing the task to n_2.a throws, the error is logged at level 3 and the
                    // command stays stored with parsed false.
                    n_2.a(new JsonCommandTask());
                } catch (Exception e) {
                    CoreLogger.error(3, "InnerImpl", "parser", e);
                }
            }
        }

        // Step 3. the same for the JSON_CD marker
        if (prefix != null && !prefix.startsWith("JSON_CD")) {
            // Searches the text left after step 1, so a JSON_CD marker placed before JSON_CMD in
            // the input is no longer found.
            int indexOf = prefix.indexOf("JSON_CD");
            if (indexOf != -1) {
                prefix = prefix.substring(indexOf);
            }
        }
        if (!com.uc.webview.export.internal.utility.p_2.p(prefix) && prefix.startsWith("JSON_CD")) {
            prefix.contains("pub_key");
        }
    }

    /**
     * Core type 1 with a core present wraps what and obj in a CoreEvent for notifyCoreEvent. Core
     * type 3 ignores both arguments and returns getValue(). Other types, or a missing core, give
     * null.
     */
    public static Object notifyCore(final int what, final Object obj) {
        if (WebView.getCoreType() == 1 && CoreHolder.core != null) {
            CoreLogger.debug("notifyCoreEvent", "notifyCoreEvent");
            try {
                return com.uc.webview.export.internal.utility.b_2.c(
                        CoreHolder.core,
                        "notifyCoreEvent",
                        new Class[]{CoreEventListener.class},
                        new Object[]{
                                new CoreEvent(what, obj)
                        }
                );
            } catch (Throwable th) {
                // Type 1 catches every Throwable, but the type 3 branch below catches only
                // Exception, so an Error from getValue propagates.
                CoreLogger.error(3, "notifyCoreEvent", "notifyCoreEvent", th);
                return null;
            }
        }
        if (WebView.getCoreType() == 3) {
            CoreEventTarget listener = CoreHolder.core;
            if (listener != null) {
                try {
                    return listener.getValue();
                } catch (Exception e) {
                    CoreLogger.error(3, "notifyCoreEvent", "notifyCoreEvent error=", e);
                    return null;
                }
            }
        }
        return null;
    }

    public static void updateCore(final Context context, final String source, final Callable<Boolean> callable) throws UCSetupException {
        AtomicBoolean updating = UpdateState.updating;
        // Sub-processes have a ':' in their process name
        if (com.uc.webview.export.internal.utility.p_2.A(context).contains(":")) {
            Logger.info("UpdateUtils",
                    "ignore updateUCPlayer in process " + com.uc.webview.export.internal.utility.p_2.A(context));
        } else if (updating.getAndSet(true)) {
            Logger.warn("UpdateUtils", "want to updateUCPlayer again - " + source);
        } else {
            UpdateTask task = new UpdateTask(context, source, callable);
            n_2.a_2 pool = n_2.a;
            // Starts a new thread named "U4SDKPool-" followed by the task's hash code, for example
            // U4SDKPool-12345, and returns without waiting for it.
            new Thread(task, String.format("%s-%d", "U4SDKPool", Integer.valueOf(task.hashCode()))).start();
        }
    }

    /**
     * Only core type 3 with a core present receives the maps, passed to invoke under code 103 with
     * map first.
     */
    public static void reportCoreParams(
            final Map<String, p_2> map,
            final Map<String, String> setupFields
    ) {
        if (WebView.getCoreType() == 3) {
            final CoreEventListener listener = CoreHolder.core;
            if (listener != null) {
                try {
                    // Only AbstractMethodError is swallowed, which a core class without an invoke
                    // implementation raises; any other exception reaches the caller.
                    listener.invoke(103, new Object[]{
                            map,
                            setupFields
                    });
                } catch (AbstractMethodError error) {
                }
            }
        }
    }
}
