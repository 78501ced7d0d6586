/* Stand-in for com.taobao.alivfsadapter.AVFSAdapterManager (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.alivfsadapter;
import android.app.Application;

public class AVFSAdapterManager {
    private static final AVFSAdapterManager instance = new AVFSAdapterManager();
    public static AVFSAdapterManager getInstance() { return instance; }
    public static boolean mInitialized;
    public void ensureInitialized(Application a0, Object a1, Object a2) { }
}
