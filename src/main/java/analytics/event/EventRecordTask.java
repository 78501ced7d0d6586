/*
 * Runnable that turns one push event payload into a flat key/value map and hands it to the
 * manager's event storage. The manager, payload and immediate flag are captured at construction,
 * and run does nothing while the manager's enabled flag is false. When the manager has extras,
 * their attributes are merged into the map. The payload's schema entries, plus geolocation and
 * mobile info when they are non-empty, are then nested under the et key.
 */
package analytics.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import analytics.core.EventExtras;
import analytics.core.EventManagerBase;
import analytics.push.PushEventPayload;
import app.payload.MapPayload;
import app.payload.SchemaPayload;
import push.log.PushLogger;

public final class EventRecordTask
        implements Runnable {

    public final DefaultEventManager manager;
    public final PushEventPayload payload;
    public final boolean immediate;

    @Override
    public final void run() {
        EventManagerBase eventManager = manager;
        PushEventPayload payload = this.payload;
        boolean immediate = this.immediate;
        // Checked when the task runs, so a task queued before the manager was disabled records
        // nothing.
        if (!eventManager.enabled.get()) {
            return;
        }

        Objects.requireNonNull(payload);
        // Copied so that appending geolocation and mobile info below leaves the payload's own list
        // untouched.
        List<SchemaPayload> payloads = new ArrayList(payload.payloads);
        MapPayload mapPayload = new MapPayload();
        mapPayload.add("en", payload.eventName);
        mapPayload.add("ti", payload.eventTitle);
        // Only one identifier is written: fdId when it is non-empty, otherwise deviceId, never
        // both.
        if (!TextUtils.isEmpty(payload.fdId)) {
            mapPayload.add("fdId", payload.fdId);
        } else {
            mapPayload.add("di", payload.deviceId);
        }

        mapPayload.add("pv", payload.pageVersion);
        mapPayload.add("pn", payload.packageName);
        mapPayload.add("si", payload.sessionId);
        mapPayload.add("ms", payload.mediaSource);
        mapPayload.add("ect", payload.effectiveConnectionType);
        // The brand id goes in as a boxed Integer through put, while the neighbouring fields go
        // through add.
        mapPayload.put("br", Integer.valueOf(payload.brandId));
        mapPayload.add("ei", payload.eventId);
        // The timestamp is stored as its decimal string, so 1234L becomes "1234".
        mapPayload.add("ts", Long.toString(payload.timestamp));
        // Without extras the et entry is left out entirely, so the payload's own schema entries
        // are not sent either.
        if (eventManager.extras != null) {
            mapPayload.putAll(new HashMap(eventManager.extras.attributes));

            EventExtras extras = eventManager.extras;
            if (extras != null) {
                if (!extras.geolocation.isEmpty()) {
                    payloads.add(new SchemaPayload("geolocation", eventManager.extras.geolocation));
                }

                if (!eventManager.extras.mobileInfo.isEmpty()) {
                    payloads.add(new SchemaPayload("mobileinfo", eventManager.extras.mobileInfo));
                }
            }

            // Only each entry's data is kept; the schema names, including geolocation and
            // mobileinfo, do not appear in the nested list.
            List<Object> dataList = new LinkedList();
            for (SchemaPayload item : payloads) {
                dataList.add(item.data);
            }

            Map<String, Object> schemaMap = new HashMap();
            schemaMap.put("sa", "push_extra_info");
            schemaMap.put("dt", dataList);
            mapPayload.put("et", schemaMap);
        }

        PushLogger.info("a", "Adding new payload to event storage: %s", mapPayload);
        // The immediate flag is passed to storage unchanged.
        eventManager.storage.add(mapPayload, immediate);
    }

    public EventRecordTask(DefaultEventManager manager, PushEventPayload payload, boolean immediate) {
        this.manager = manager;
        this.payload = payload;
        this.immediate = immediate;
    }
}
