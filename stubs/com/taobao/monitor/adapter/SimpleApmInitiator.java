/* Stand-in for com.taobao.monitor.adapter.SimpleApmInitiator (APM SDK, not served to this build): only what this tree calls.
 * Logs the start-up parameters it is given; no page measurement is done. */
package com.taobao.monitor.adapter;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class SimpleApmInitiator {

    public void init(Application application, Map<String, Object> params) {
        Log.i("SimpleApmInitiator", "init " + params);
    }
}
