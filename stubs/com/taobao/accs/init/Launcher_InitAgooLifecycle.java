/* Stand-in for com.taobao.accs.init.Launcher_InitAgooLifecycle (Alibaba ACCS/Agoo push SDK, not served to this build): no push channel is opened here; the start parameters are kept. */
package com.taobao.accs.init;

import android.app.Application;
import java.util.Map;

public class Launcher_InitAgooLifecycle {
    public static volatile Map<String, Object> params;

    public void init(Application application, Map<String, Object> startParams) { params = startParams; }
}
