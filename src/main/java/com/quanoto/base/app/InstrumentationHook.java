/*
 * Swaps the framework's Instrumentation for this subclass through reflection, so that each
 * activity creation routed through it has its onCreate() timed and logged. attachOnBaseContext()
 * must run before activities are created for their timing to be captured.
 */
package com.quanoto.base.app;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Hook方式监听Activity启动过程中onCreate()方法耗时
 *
 */
public class InstrumentationHook extends Instrumentation {

    public static void attachOnBaseContext() {
        Log.i("PerformanceTest", "Start attachBaseContext");
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // The static method is invoked with a null receiver and returns the current
            // ActivityThread instance.
            Object currentObj = currentActivityThread.invoke(null);

            Field mInstrumentation = activityThread.getDeclaredField("mInstrumentation");
            mInstrumentation.setAccessible(true);
            mInstrumentation.set(currentObj, new InstrumentationHook());
            Log.i("PerformanceTest", "Hook instrumentation success!");
        } catch (Exception e) {
            // Any failure, such as the hidden field or method not being found, is caught and only
            // logged, and the existing Instrumentation stays in place.
            Log.e("PerformanceTest", "Hook instrumentation failed! [" + e.getMessage() + "]");
        }
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        long beforeTime = System.currentTimeMillis();
        super.callActivityOnCreate(activity, icicle);
        long duration = System.currentTimeMillis() - beforeTime;
        Log.e("PerformanceTest", activity.getClass().getSimpleName() + " call onCreate() method costs " + duration + " ms");
    }
}
