/* Stand-in for com.alibaba.mtl.appmonitor.model.DimensionSet (AppMonitor SDK, not served to this build): the dimension names of a metric. */
package com.alibaba.mtl.appmonitor.model;

import java.util.HashSet;
import java.util.Set;

public class DimensionSet {
    public final Set<String> names = new HashSet<>();

    public static DimensionSet create(Set<String> names) {
        DimensionSet s = new DimensionSet();
        if (names != null) s.names.addAll(names);
        return s;
    }
}
