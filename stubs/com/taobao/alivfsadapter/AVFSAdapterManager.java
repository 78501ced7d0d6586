/* Stand-in for com.taobao.alivfsadapter.AVFSAdapterManager (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.alivfsadapter;
import android.app.Application;

public class AVFSAdapterManager {
    public static AVFSAdapterManager getInstance() { return null; }
    public static boolean mInitialized;
    public void ensureInitialized(Application a0, Object a1, Object a2) { }
}
