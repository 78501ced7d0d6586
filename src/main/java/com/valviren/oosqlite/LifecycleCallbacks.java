/*
 * Contract of four no-argument lifecycle hooks: create, start, pause, stop.
 */
package com.valviren.oosqlite;

public interface LifecycleCallbacks {

    void onCreate();

    void onStart();

    void onPause();

    void onStop();

}
