// Stand-in for vivo push SDK's PushClient. There is no vivo push service here: it is not supported, has no
// registration id, and a turn-on request answers with the SDK's "not supported" code (101).
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public boolean isSupport() { return false; }

    public void initialize() {
    }

    public String getRegId() { return null; }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(101);
    }
}
