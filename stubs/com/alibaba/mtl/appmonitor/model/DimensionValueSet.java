/* Stand-in for com.alibaba.mtl.appmonitor.model.DimensionValueSet (AppMonitor SDK, not served to this build): the dimension values of one record. */
package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

public class DimensionValueSet {
    public final Map<String, String> map = new HashMap<>();

    public static DimensionValueSet create() { return new DimensionValueSet(); }

    public DimensionValueSet setMap(Map<String, String> values) {
        if (values != null) map.putAll(values);
        return this;
    }

    @Override
    public String toString() { return map.toString(); }
}
