/* Stand-in for com.alibaba.mtl.appmonitor.AppMonitor (AppMonitor SDK, not served to this build): keeps the registered metrics (no upload). */
package com.alibaba.mtl.appmonitor;

import android.util.Log;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMonitor {
    public static final Map<String, Object[]> REGISTERED = new ConcurrentHashMap<>();

    /**
     * The isCommitDetail argument is ignored here, unlike the real AppMonitor; registering the
     * same module and point again replaces the earlier entry.
     */
    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions, boolean isCommitDetail) {
        REGISTERED.put(module + "/" + point, new Object[] {measures, dimensions});
    }

    public static class Stat {
        public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            Log.i("AppMonitor", module + "/" + point + " " + dimensions + " " + measures);
        }
    }
}
