/* Stand-in for com.taobao.monitor.impl.data.newvisible.IConsole (APM SDK, not served to this build): a console that shows the monitor's
 * text (showInfo). A console that follows activities gets their life-cycle calls; by default it ignores them. */
package com.taobao.monitor.impl.data.newvisible;
import android.os.Bundle;
import android.app.Activity;

public interface IConsole {
    default void showInfo(String a0) { }
    default void onActivityCreated(Activity a0, Bundle a1) { }
    default void onActivityStarted(Activity a0) { }
    default void onActivityResumed(Activity a0) { }
    default void onActivityPaused(Activity a0) { }
    default void onActivityStopped(Activity a0) { }
    default void onActivitySaveInstanceState(Activity a0, Bundle a1) { }
    default void onActivityDestroyed(Activity a0) { }
}
