/*
 * Holds the timestamps of one native page load and serializes them as JSON with four stages:
 * onCreate, visible, usable and interactive. Durations are measured from createdTime, and end
 * times are moved onto startTime's clock by adding startTime minus createdTime.
 */
package app.apm.page;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PageStats {
    /**
     * Stays the literal string "NULL" unless a caller assigns a URL.
     */
    public String url;
    public long startTime;
    public long createdTime;
    public long visibleTime;
    public long usableTime;
    public long interactiveTime;
    public String pageName;

    public PageStats() {
        super();
        this.url = "NULL";
        this.startTime = 0L;
        this.createdTime = 0L;
        this.visibleTime = 0L;
        this.usableTime = 0L;
        this.interactiveTime = 0L;
        this.pageName = "";
    }

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();

        try {
            json.put("type", "native");
            json.put("url", this.url);
            json.put("pageName", this.pageName);
            JSONArray stages = new JSONArray();
            JSONObject oncreate = new JSONObject();
            oncreate.put("stageName", "onCreate");
            oncreate.put("beginTime", this.startTime);
            oncreate.put("createdTime", this.createdTime);
            // onCreate ends at its own begin time; createdTime is reported separately.
            oncreate.put("endTime", this.startTime);
            stages.put(oncreate);

            JSONObject visible = new JSONObject();
            visible.put("stageName", "visible");
            visible.put("beginTime", this.startTime);
            // A zero visibleTime means the stage was not reached and yields -1. Example: startTime
            // 1000, createdTime 200 and visibleTime 500 give a duration of 300 and an endTime of
            // 1300.
            visible.put("visibleDuration", this.visibleTime > 0L ? this.visibleTime - this.createdTime : -1L);
            visible.put("endTime", this.visibleTime > 0L ? this.visibleTime - this.createdTime + this.startTime : -1L);
            stages.put(visible);

            JSONObject usable = new JSONObject();
            usable.put("stageName", "usable");
            // Each stage begins where the previous one ended, or at -1 if that stage was never
            // reached.
            usable.put("beginTime", this.visibleTime > 0L ? this.visibleTime - this.createdTime + this.startTime : -1L);
            usable.put("usableDuration", this.usableTime > 0L ? this.usableTime - this.createdTime : -1L);
            usable.put("endTime", this.usableTime > 0L ? this.usableTime - this.createdTime + this.startTime : -1L);
            stages.put(usable);

            JSONObject interactive = new JSONObject();
            interactive.put("stageName", "interactive");
            interactive.put("beginTime", this.usableTime > 0L ? this.usableTime - this.createdTime + this.startTime : -1L);
            interactive.put("interactiveDuration", this.interactiveTime > 0L ? this.interactiveTime - this.createdTime : -1L);
            interactive.put("endTime", this.interactiveTime > 0L ? this.interactiveTime - this.createdTime + this.startTime : -1L);
            stages.put(interactive);
            json.put("stages", stages);
        }
        catch(Exception e) {
        }

        // Any JSON error keeps the fields added so far, and that partial object is still returned.
        return json.toString();
    }
}
