// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): its shared constants. EXIT_CALLBACK leaves the SDK with a failure: it hands the
// code and message to the SDK's exit step (the tree's com.netease.epay.sdk.ExitUtil.failCallback, looked
// up by name since stubs/ must compile without it).
package com.netease.epay.sdk;

import android.util.Log;

public class Constants {

    /** Leaves the SDK with the given failure. */
    public interface ExitCallback {
        void callback(String code, String msg);
    }

    public static final ExitCallback EXIT_CALLBACK = (code, msg) -> {
        try {
            Class.forName("com.netease.epay.sdk.ExitUtil").getMethod("failCallback", String.class, String.class).invoke(null, code, msg);
        } catch (ReflectiveOperationException e) {
            Log.e("EpaySdk", "exit " + code + " " + msg, e);
        }
    };
}
