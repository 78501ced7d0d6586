/*
 * Handles the "statistics" call from web pages. It reads category, eventId and label from the JSON
 * payload, plus an optional attributes map, and passes them to StatisticsTracker.trackEvent. The
 * callback, the context and the int argument go unused.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.statistics.StatisticsTracker;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.jsbridge.listener.JsCallback;

import java.util.HashMap;
import java.util.Map;

class StatisticsObserver implements JsObserver {
    @Override
    public void onEvent(final Context context, int i, JSONObject jsonObject, final JsCallback jsCallback) throws JSONException, NumberFormatException {
        // Missing keys come through as null rather than throwing, so trackEvent may receive null
        // strings.
        String category = jsonObject.getString("category");
        String action = jsonObject.getString("eventId");
        String label = jsonObject.getString("label");
        Map<String, String> attr = null;
        if (jsonObject.containsKey("attributes")) {
            // The attributes object is read as a raw Map and cast unchecked, so non-string values
            // are not filtered here.
            attr = (Map<String, String>) jsonObject.getObject("attributes", Map.class);
        }
        // Only attributes passed in by the page get a timestamp-based vcId
        if (attr == null)
            attr = new HashMap<>();
        else
            attr.put("vcId", String.valueOf(System.currentTimeMillis()));
        StatisticsTracker.trackEvent(category, action, label, attr);
    }

    @Override
    public String getJsMethod() {
        // The bridge method name this observer answers to.
        return "statistics";
    }

}
