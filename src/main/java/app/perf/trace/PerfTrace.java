/*
 * Records named time spans for one trace and turns them into JSON, keeping the last result. Stage
 * lists are shared across traces in a static map keyed by trace name, and a default list is used
 * on first lookup.
 */
package app.perf.trace;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PerfTrace {
    public JSONObject cachedJson;
    public boolean closed;
    public boolean cached;
    public HashMap spans;
    public String name;

    public String tag;
    public static HashMap stagesByTag = new HashMap();
    public static final ArrayList defaultStages;

    public PerfTrace(String name) {
        super();
        this.spans = new HashMap();
        this.cached = false;
        this.closed = false;
        this.name = name;
    }

    /**
     * Looks up by name, not tag; an unknown name gets the default list registered for it, which a
     * later registerStages call replaces.
     */
    public final boolean hasStage(String stage) {
        List list = (List)PerfTrace.stagesByTag.get(this.name);
        if (list == null) {
            list = defaultStages;
            registerStages(this.name, list);
        }
        return list.contains(stage);
    }

    public final JSONObject toJson() {

        // The cache is returned only when cached is set, though every build below stores its
        // result.
        if(this.cached && this.cachedJson != null) {
            return this.cachedJson;
        }

        JSONObject json = new JSONObject();

        try {
            json.put("tag", this.tag);
            for(Object item: this.spans.entrySet()) {
                Map.Entry entry = (Map.Entry)item;
                Pair span = (Pair)entry.getValue();
                // Spans must be Pair values of Long; a span with a start or end of zero or less is
                // left out.
                if(span == null || ((Long)span.first) <= 0 || ((Long)span.second) <= 0) {
                    continue;
                }

                JSONObject spanJson = new JSONObject();
                spanJson.put("start", span.first);
                spanJson.put("end", span.second);
                json.put(((String)entry.getKey()), spanJson);
            }
        }
        catch(Exception e) {
        }
        this.cachedJson = json;

        return json;
    }

    public static void registerStages(String tag, List<String> stages) {
        PerfTrace.stagesByTag.put(tag, stages);
    }

    static {
        defaultStages = new ArrayList();
        PerfTrace.defaultStages.add("process");
        PerfTrace.defaultStages.add("parse");
        PerfTrace.defaultStages.add("render");
    }
}
