// Stand-in for Tinker's TinkerApplication (Tinker's hot-patch loader is not served on Maven Central). It loads no
// patch: it creates the application class named in its constructor and hands it the application's life, as
// Tinker does once its patches are loaded. The named class is a plain Application here, so activity lifecycle
// callbacks that it registers on itself are passed on from this, the application the system knows.
package com.tencent.tinker.loader.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class TinkerApplication extends Application {
    private final int tinkerFlags;
    private final String delegateClassName;
    private Application delegate;

    protected TinkerApplication(int tinkerFlags, String delegateClassName) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
    }

    public int getTinkerFlags() {
        return tinkerFlags;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Here the named class must be an Application with a public no-argument constructor;
            // Tinker instead builds an ApplicationLike for the name, passing this application to
            // its constructor.
            delegate = (Application) Class.forName(delegateClassName, false, getClassLoader()).getConstructor().newInstance();
            Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(delegate, base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create application " + delegateClassName, e);
        }
        registerActivityLifecycleCallbacks(new Forwarder());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        delegate.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        delegate.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        delegate.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    /** The callbacks that the delegate registered on itself. */
    @SuppressWarnings("unchecked")
    private List<ActivityLifecycleCallbacks> delegateCallbacks() {
        try {
            Field f = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            f.setAccessible(true);
            List<ActivityLifecycleCallbacks> list = (List<ActivityLifecycleCallbacks>) f.get(delegate);
            synchronized (list) {
                return new ArrayList<>(list);
            }
        } catch (ReflectiveOperationException e) {
            return new ArrayList<>();
        }
    }

    private final class Forwarder implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity a, Bundle b) { for (ActivityLifecycleCallbacks c : delegateCallbacks()) c.onActivityCreated(a, b); }
        @Override
        public void onActivityStarted(Activity a) { for (ActivityLifecycleCallbacks c : delegateCallbacks()) c.onActivityStarted(a); }
        @Override
        public void onActivityResumed(Activity a) { for (ActivityLifecycleCallbacks c : delegateCallbacks()) c.onActivityResumed(a); }
        @Override
        public void onActivityPaused(Activity a) { for (ActivityLifecycleCallbacks c : delegateCallbacks()) c.onActivityPaused(a); }
        @Override
        public void onActivityStopped(Activity a) { for (ActivityLifecycleCallbacks c : delegateCallbacks()) c.onActivityStopped(a); }
        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle b) { for (ActivityLifecycleCallbacks c : delegateCallbacks()) c.onActivitySaveInstanceState(a, b); }
        @Override
        public void onActivityDestroyed(Activity a) { for (ActivityLifecycleCallbacks c : delegateCallbacks()) c.onActivityDestroyed(a); }
    }
}
