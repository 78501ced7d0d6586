/*
 * Holds the timing of one native page load and serialises it to JSON as four stages: onCreate,
 * visible, usable and interactive. Each stage's begin time is the previous stage's end time. The
 * visible, usable and interactive times are turned into durations by subtracting createdTime, then
 * shifted onto the onCreatedSystemTime clock.
 */
package com.taobao.monitor.impl.data.newvisible;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewVisibleData {

    public String url = "NULL";

    /**
     * Wall-clock time of onCreate, used as the base for every begin and end time in the output.
     */
    public long onCreatedSystemTime = 0;

    /**
     * Same clock as visibleTime, usableTime and interactiveTime; it is subtracted from each of
     * them to get durations.
     */
    public long createdTime = 0;

    public long visibleTime = 0;

    public long usableTime = 0;

    public long interactiveTime = 0;

    public String extend = "";


    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "native");
            jsonObject.put("url", url);
            jsonObject.put("pageName", extend);

            JSONArray stages = new JSONArray();
            JSONObject onCreate = new JSONObject();
            onCreate.put("stageName", "onCreate");
            onCreate.put("beginTime", onCreatedSystemTime);
            onCreate.put("createdTime", createdTime);
            onCreate.put("endTime", onCreatedSystemTime);
            stages.put(onCreate);

            JSONObject visible = new JSONObject();
            visible.put("stageName", "visible");
            visible.put("beginTime", onCreatedSystemTime);
            // A time of zero or less means the stage was not reached and is written as -1. For
            // example, createdTime 50 and visibleTime 350 give a duration of 300, and with
            // onCreatedSystemTime 1000 an end time of 1300.
            visible.put("visibleDuration", visibleTime <= 0 ? -1 : visibleTime - createdTime);
            visible.put("endTime", visibleTime <= 0 ? -1 : onCreatedSystemTime + visibleTime - createdTime);
            stages.put(visible);

            JSONObject usable = new JSONObject();
            usable.put("stageName", "usable");
            usable.put("beginTime", visibleTime <= 0 ? -1 : onCreatedSystemTime + visibleTime - createdTime);
            usable.put("usableDuration", usableTime <= 0 ? -1 : usableTime - createdTime);
            usable.put("endTime", usableTime <= 0 ? -1 : onCreatedSystemTime + usableTime - createdTime);
            stages.put(usable);

            JSONObject interactive = new JSONObject();
            interactive.put("stageName", "interactive");
            interactive.put("beginTime", usableTime <= 0 ? -1 : onCreatedSystemTime + usableTime - createdTime);
            interactive.put("interactiveDuration", interactiveTime <= 0 ? -1 : interactiveTime - createdTime);
            interactive.put("endTime", interactiveTime <= 0 ? -1 : onCreatedSystemTime + interactiveTime - createdTime);
            stages.put(interactive);

            jsonObject.put("stages", stages);
        }catch (Exception e){
            //do nothing
        }

        return jsonObject.toString();
    }
}
