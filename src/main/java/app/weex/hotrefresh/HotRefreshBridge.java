/*
 * Looks up a devtools hot-refresh manager by reflection once, for the shared instance, and caches
 * its singleton together with its handler, connect and disconnect methods.
 */
package app.weex.hotrefresh;

import android.os.Handler;

import java.lang.reflect.Method;

/**
 * @see com.taobao.weex.devtools.HotRefreshManager
 */
public final class HotRefreshBridge {

    public static HotRefreshBridge shared = new HotRefreshBridge();

    public Object hotRefreshInstance;
    public Class hostClass;
    public Method connectMethod, disconnectMethod, setHandlerMethod;

    public HotRefreshBridge() {
        // If the class or any method is missing, the stack trace is printed and every field not
        // yet assigned stays null.
        try {
            hostClass = Class.forName("com.taobao.weex.devtools.HotRefreshManager");
            Method method = hostClass.getDeclaredMethod("getInstance");
            hotRefreshInstance = method.invoke(null);
            setHandlerMethod = hostClass.getDeclaredMethod("setHandler", Handler.class);
            disconnectMethod = hostClass.getDeclaredMethod("disConnect");
            connectMethod = hostClass.getDeclaredMethod("connect", String.class);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
