/* Stand-in for com.alibaba.mtl.appmonitor.AppMonitor (AppMonitor SDK, not served to this build): only what this tree calls. */
package com.alibaba.mtl.appmonitor;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.DimensionSet;

public class AppMonitor {
    public static void register(String a0, String a1, MeasureSet a2, DimensionSet a3, boolean a4) { }
}
