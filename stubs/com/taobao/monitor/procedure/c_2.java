/* Stand-in for com.taobao.monitor.procedure.c_2 (APM SDK, not served to this build; machine-renamed): one measured procedure (a page
 * load, say). A monitoring service that is not rebuilt: it keeps its properties, stages, events and counts so that they can be read
 * back, and logs them when it ends (i); nothing is uploaded. */
package com.taobao.monitor.procedure;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c_2 implements IProcedure {
    public final String name;
    public final c_2 parent;
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private final Map<String, Long> stages = new LinkedHashMap<>();
    private final Map<String, Object> stats = new LinkedHashMap<>();
    private final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();
    private boolean ended;

    public c_2() { this("procedure", null); }

    public c_2(String name, c_2 parent) {
        this.name = name;
        this.parent = parent;
    }

    @Override
    public synchronized void addProperty(String key, Object value) { properties.put(key, value); }
    public void addProperty(String a0, long a1) { addProperty(a0, (Object) a1); }
    public void addProperty(String a0, int a1) { addProperty(a0, (Object) a1); }
    public void addProperty(String a0, float a1) { addProperty(a0, (Object) a1); }

    /** Marks the time a stage was reached. */
    public synchronized c_2 c(String stage, long time) { stages.put(stage, time); return this; }

    public synchronized void event(String a0, Map<String,Object> a1) { events.add(new java.util.AbstractMap.SimpleEntry<>(a0, a1)); }

    /** Sets a count or statistic. */
    public synchronized void d(String a0, int a1) { stats.put(a0, a1); }
    public synchronized void d(String a0, String a1) { stats.put(a0, a1); }

    /** Ends the procedure and logs what it measured. */
    public synchronized void i() {
        if (ended) {
            return;
        }
        ended = true;
        Log.i("Procedure", name + " properties=" + properties + " stages=" + stages + " stats=" + stats + " events=" + events.size());
    }

    public synchronized Map<String, Object> getProperties() { return new LinkedHashMap<>(properties); }
    public synchronized Map<String, Long> getStages() { return new LinkedHashMap<>(stages); }
    public synchronized Map<String, Object> getStats() { return new LinkedHashMap<>(stats); }
    public synchronized boolean isEnded() { return ended; }
}
