// Stand-in for NetEase's DA analytics SDK (the maker's, never fetched): its remote-debug link to NetEase's debug server, which can't be had here: remote debugging is never
// enabled, nothing is uploaded, and no screen-share grant ever comes.
package com.netease.mobidroid;

import com.netease.mobidroid.log.DALog;

public class RemoteDebugManager {
    private static final RemoteDebugManager instance = new RemoteDebugManager();
    private boolean logUpload;

    public static RemoteDebugManager getInstance() { return instance; }

    public void setLogUploadEnabled(boolean enabled) { logUpload = enabled; }
    public boolean isLogUploadEnabled() { return logUpload; }
    public boolean isRemoteDebugEnabled() { return false; }

    public void startRemoteDebug(String token) {
        DALog.warn("DA.RemoteDebug", "no remote debug server: not started");
    }

    /** Keeps the listener; with no debug server the grant it waits for never comes. */
    public void setOnScreenShotGrantListener(Object listener) {
    }
}
