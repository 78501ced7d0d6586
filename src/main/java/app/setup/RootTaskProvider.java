/*
 * Hands out one shared setup task, created and tagged under a class lock on first call, then
 * stamped with each caller's argument.
 */
package app.setup;

import android.content.Context;

import com.uc.webview.export.business.setup.a_2;
import com.uc.webview.export.internal.setup.af_2;
import task.SetupResult;

/**
 * Provides the shared business setup root task.
 */
public final class RootTaskProvider {

    public static a_2 mRootTask;

    public static SetupResult getRootTask(Object anyObject) {
        // Non-Context arguments, null included, are passed on as null.
        af_2.e(af_2.a_2.INIT_START, anyObject instanceof Context ? (Context) anyObject : null);
        a_2 rootTask;
        synchronized (RootTaskProvider.class) {
            // Lazily create the single root task
            if (mRootTask == null) {
                mRootTask = new a_2();
                mRootTask.q("root_task_key", "BusinessSetupTask");
            }
            rootTask = mRootTask;
        }
        // Done outside the lock, so each call overwrites the last value.
        rootTask.q("CONTEXT", anyObject);
        return rootTask;
    }
}
