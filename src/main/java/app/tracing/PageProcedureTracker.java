/*
 * Gathers page metrics into one procedure object and publishes them when the page ends. The
 * constructor creates the procedure under a prefixed name, looks up six listener registries by
 * name and registers itself with each one. While recording is true, callbacks fill in timing
 * properties (each once, guarded by its flag), fps samples, jank counts and network-request
 * counters. finish writes the totals, unregisters from the same six registries, calls
 * procedure.i() and then the base finish. The ended flag turns any later finish into a no-op. A
 * move to the background posts finish to the service handler.
 */
package app.tracing;

import android.os.SystemClock;

import com.taobao.monitor.procedure.c_2;
import com.taobao.monitor.procedure.h_2;
import com.taobao.monitor.procedure.j_2;
import com.taobao.monitor.procedure.l_2;

import app.events3.ApplicationMemoryDispatcher;
import app.events3.IntEventDispatcher;
import app.events3.ListenerLookup;
import app.events3.ListenerRegistry;
import app.events3.MemoryLevelDispatcher;
import app.events3.SimpleDispatcher;
import app.events3.TrimLevelDispatcher;

import app.core.AppSupport;

import network.RequestListener;

import runtime.ServiceLocator;

import stage.StageListener;

import tracker.BaseTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PageProcedureTracker
    extends BaseTracker
    implements StageListener,
    TrimLevelDispatcher.TrimLevelListener,
    SimpleDispatcher.SimpleListener,
    ApplicationMemoryDispatcher.ApplicationMemoryListener,
    IntEventDispatcher.IntEventListener,
    MemoryLevelDispatcher.MemoryLevelListener,
    RequestListener
{

    /**
     * Target of every property, stage time and event this tracker writes; it is created once in
     * the constructor.
     */
    public final c_2 procedure;
    public int networkRequestCount;
    public int networkRequestSuccessCount;
    public int networkRequestFailCount;
    public int networkRequestCancelCount;
    /**
     * Capped at 200 entries by onTrimLevelHigh.
     */
    public ArrayList<Integer> fpsSamples = new ArrayList<>();
    public int jankCount = 0;
    public int gcCount = 0;
    public boolean recording = true;
    public boolean ended = false;
    /**
     * Each of the three one-shot flags is cleared after its first record, so later callbacks
     * cannot overwrite that page timing.
     */
    public boolean shouldRecordDisplayedData = true;
    public boolean shouldRecordInteractivePageMetricsData = true;
    public boolean shouldRecordRenderStartData = true;

    public ListenerRegistry activityEventDispatcher;
    public ListenerRegistry appLowMemoryDispatcher;
    public ListenerRegistry activityFpsDispatcher;
    public ListenerRegistry appGcDispatcher;
    public ListenerRegistry appBackgroundDispatcher;
    public ListenerRegistry activityUsableVisibleDispatcher;

    public PageProcedureTracker() {
        h_2.a_2 builder
            = new h_2.a_2();
        builder.b = true;
        builder.a = true;
        builder.c = true;
        builder.d = l_2.b.a();
        h_2 config = new h_2(
            builder
        );
        // The procedure name is "/WindVane.H5" passed through AppSupport.formatWithPrefix.
        this.procedure = j_2.b.a(
            AppSupport.formatWithPrefix("/WindVane.H5"),
            config
        );

        activityEventDispatcher =
            ListenerLookup.lookup("ACTIVITY_EVENT_DISPATCHER");
        appLowMemoryDispatcher =
            ListenerLookup.lookup("APPLICATION_LOW_MEMORY_DISPATCHER");
        activityFpsDispatcher =
            ListenerLookup.lookup("ACTIVITY_FPS_DISPATCHER");
        appGcDispatcher =
            ListenerLookup.lookup("APPLICATION_GC_DISPATCHER");
        appBackgroundDispatcher =
            ListenerLookup.lookup(
                "APPLICATION_BACKGROUND_CHANGED_DISPATCHER"
            );
        activityUsableVisibleDispatcher =
            ListenerLookup.lookup("ACTIVITY_USABLE_VISIBLE_DISPATCHER");

        // finish unregisters every registry registered here, so a registry added here must also be
        // removed there.
        appLowMemoryDispatcher.register(this);
        activityEventDispatcher.register(this);
        activityFpsDispatcher.register(this);
        appGcDispatcher.register(this);
        appBackgroundDispatcher.register(this);
        activityUsableVisibleDispatcher.register(this);
    }

    @Override
    public void onInteractive(
        Object activity,
        int schedule,
        long timeStamp
    ) {
        if (shouldRecordInteractivePageMetricsData && recording) {
            // Only schedule 2 records. Other values leave the flag set, so a later call with
            // schedule 2 still records.
            if (schedule == 2) {
                // Subtracting 0L makes the duration equal the raw timestamp; for example,
                // timeStamp 1500 gives interactiveDuration and loadDuration of 1500.
                procedure.addProperty("interactiveDuration", timeStamp - 0L);
                procedure.addProperty("loadDuration", timeStamp - 0L);
                procedure.c(
                    "interactiveTime",
                    timeStamp
                );
                shouldRecordInteractivePageMetricsData = false;
            }
        }
    }


    @Override
    public void onTrimLevelLow(int count) {
        if (recording) {
            // Counts add up: three calls with count 2 give jankCount 6.
            jankCount += count;
        }
    }

    @Override
    public void onTrimLevelHigh(int fps) {
        // After 200 samples are held, further fps values are dropped.
        if (fpsSamples.size() < 200 && recording) {
            fpsSamples.add(fps);
        }
    }

    @Override
    public void onIntEvent(int eventId, long timestamp) {
        switch (eventId) {
            // Id 1 means going to the background; every other id is logged as a return to the
            // foreground.
            case 1:
                Map<String, Object> backgroundPropMap = new HashMap<>(1);
                backgroundPropMap.put("timestamp", timestamp);
                procedure.event("foreground2Background", backgroundPropMap);
                // finish is posted rather than called directly, so it runs later on the handler's
                // thread, after this event is logged.
                ServiceLocator.ServiceRegistry.INSTANCE.getHandler().post(this::finish);
                break;
            default:
                Map<String, Object> foregroundPropMap = new HashMap<>(1);
                foregroundPropMap.put("timestamp", timestamp);
                procedure.event("background2Foreground", foregroundPropMap);
        }
    }

    @Override
    public void finish() {
        // A second finish skips the whole block, so nothing is written or unregistered twice.
        if (!ended) {
            procedure.c(
                "procedureEndTime",
                SystemClock.uptimeMillis()
            );
            procedure.d("gcCount", gcCount);
            // The samples are written as the list's string form, for example "[60, 58]".
            procedure.d("fps", fpsSamples.toString());
            procedure.d("jankCount", jankCount);
            // Device level, runtime levels and CPU usage are written as a constant -1, and the
            // image counts below as 0.
            procedure.addProperty("deviceLevel", -1);
            procedure.addProperty("runtimeLevel", -1);


            procedure.addProperty("cpuUsageOfDevcie", -1.0F);
            procedure.addProperty("memoryRuntimeLevel", -1);

            procedure.d("imgLoadCount", 0);
            procedure.d("imgLoadSuccessCount", 0);
            procedure.d("imgLoadFailCount", 0);
            procedure.d("imgLoadCancelCount", 0);

            procedure.d("networkRequestCount", networkRequestCount);
            procedure.d("networkRequestSuccessCount", networkRequestSuccessCount);
            procedure.d("networkRequestFailCount", networkRequestFailCount);
            procedure.d("networkRequestCancelCount", networkRequestCancelCount);

            appLowMemoryDispatcher.unregister(this);
            activityEventDispatcher.unregister(this);
            activityFpsDispatcher.unregister(this);
            appGcDispatcher.unregister(this);
            appBackgroundDispatcher.unregister(this);
            activityUsableVisibleDispatcher.unregister(this);

            // Called only after every property and counter has been written and all listeners are
            // removed.
            procedure.i();

            super.finish();
        }
        ended = true;
    }

    @Override
    public void onLowMemory() {
        Map<String, Object> propMap = new HashMap<>(1);
        // Uses SystemClock.uptimeMillis, the same clock finish uses for procedureEndTime.
        propMap.put("timestamp", SystemClock.uptimeMillis());
        procedure.event("onLowMemory", propMap);
    }

    @Override
    public void onRender(
        Object activity, float pageUseableFraction, long timeStamp
    ) {
        if (recording) {
            // Not one-shot: each call overwrites both properties, so the values from the last call
            // before finish are the ones kept.
            procedure.addProperty("onRenderPercent", pageUseableFraction);
            procedure.addProperty("drawPercentTime", timeStamp);
        }
    }

    @Override
    public void onRenderStart(Object activity, long timeStamp) {
        // Runs once: the flag is cleared after the first render start while recording.
        if (shouldRecordRenderStartData && recording) {
            c_2 procedure1 = procedure;
            procedure1.addProperty("pageInitDuration", timeStamp - 0L);
            procedure.c("renderStartTime", timeStamp);
            shouldRecordRenderStartData = false;
        }
    }

    @Override
    public void onDisplayed(
        Object activity,
        int schedule,
        long timeStamp
    ) {
        if (shouldRecordDisplayedData && recording) {
            // Same rule as onInteractive: only schedule 2 records and clears the flag.
            if (schedule == 2) {
                c_2 procedure1 = procedure;
                procedure1.addProperty("displayDuration", timeStamp - 0L);
                procedure.c("displayedTime", timeStamp);
                shouldRecordDisplayedData = false;
            }
        }
    }

    @Override
    public void onMemoryLevel(int eventId) {
        if (recording) {
            // Ids 0 to 3 raise the total, success, fail and cancel request counters; any other id
            // is ignored.
            if (eventId == 0) {
                networkRequestCount++;
            } else if (eventId == 1) {
                networkRequestSuccessCount++;
            } else if (eventId == 2) {
                networkRequestFailCount++;
            } else if (eventId == 3) {
                networkRequestCancelCount++;
            }
        }
    }

    @Override
    public void onSimpleEvent() {
        // Unlike the other counters, gcCount grows even when recording is false.
        gcCount++;
    }

    @Override
    public void onStage(String eventName, long timeStamp) {
        // Any stage name is written straight through as a time, with no recording or ended check.
        procedure.c(eventName, timeStamp);
    }
}
