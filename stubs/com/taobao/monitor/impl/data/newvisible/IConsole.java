/* Stand-in for com.taobao.monitor.impl.data.newvisible.IConsole (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.impl.data.newvisible;
import android.os.Bundle;
import android.app.Activity;

public interface IConsole {
    default void showInfo(String a0) { }
    void onActivityCreated(Activity a0, Bundle a1);
    void onActivityStarted(Activity a0);
    void onActivityResumed(Activity a0);
    void onActivityPaused(Activity a0);
    void onActivityStopped(Activity a0);
    void onActivitySaveInstanceState(Activity a0, Bundle a1);
    void onActivityDestroyed(Activity a0);
}
