/*
 * Turns network request statistics into a JSON monitor log entry and a timed trace, and adds
 * share-tracking parameters to URLs. Only commitStat does work: for a RequestStatistic it posts a
 * log task to a background executor, derives a trace id, and feeds the request's timestamps to the
 * shared TraceManager in begin, request-start, stage, stage, end order. It then calls each
 * registered trace listener. appendShareParams gets the target's statistics from findStatistics,
 * which falls back to a default. obtainExecutor lazily creates one scheduled pool and shares it
 * through the static field.
 */
package app.request;

import android.net.Uri;
import android.text.TextUtils;

import anet.channel.statist.RequestStatistic;
import anet.channel.statist.StatObject;

import app.utils.MonitorLoggers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.core.bridge.BridgeChannel;
import com.quanoto.modules.share.core.bridge.StatisticsProvider;
import com.quanoto.modules.share.core.model.ShareStatistics;

import e1.MonitorEvent;
import e1.MonitorRecord;

import em.TraceListener;
import em.TraceListenerRegistry;
import em.TraceManager;

import app.log.LogTask;

import h4.MonitorLogger;

import app.util.DebugLog;
import app.util.StringUtils;
import app.util.UrlUtils;

import hl.BackgroundExecutor;

import p0.StatMonitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class NetworkStatReporter implements StatMonitor {
    /**
     * Created on the first obtainExecutor call and reused after that; it is assigned only inside
     * the class lock.
     */
    public static ScheduledExecutorService scheduler;
    /**
     * Read only when the pool is first created, so changing it afterwards does not resize an
     * existing pool.
     */
    public static int poolSize = 2;

    /**
     * Records and events are accepted and dropped; only stat objects get processed.
     */
    @Override
    public void commitRecord(MonitorRecord record) {
    }

    @Override
    public void commitEvent(MonitorEvent event) {
    }

    @Override
    public void commitStat(StatObject statObject) {
        // Any other StatObject kind is ignored entirely, including the listener loop below.
        if (statObject instanceof RequestStatistic) {
            RequestStatistic request = (RequestStatistic) statObject;
            if (request != null) {
                // Serialization or posting failures are swallowed so the trace steps below still
                // run.
                try {
                    String json = JSON.toJSONString(request);
                    JSONObject tm = new JSONObject();
                    tm.put("procedureName", "NetworkLib");
                    tm.put("stage", "procedureSuccess");
                    tm.put("content", json);
                    MonitorLogger logger = MonitorLoggers.logger;
                    Object[] args = {tm.toJSONString()};
                    // The log write runs on the background executor, not on the thread that
                    // committed the stat.
                    BackgroundExecutor.post(new LogTask(logger, "network", args));
                } catch (Exception e) {
                }
                // A null url is appended as the text "null", so the seed and hash are still built.
                String str = request.url;
                StringBuilder seed = new StringBuilder();
                seed.append(str);
                seed.append(System.currentTimeMillis());
                String seedText = seed.toString();
                StringBuilder idBuilder = new StringBuilder();
                // The id is the decimal hash of the URL plus the current millis; for example, seed
                // "u" + "123" hashes "u123". Two stats for the same URL in the same millisecond
                // get the same id.
                idBuilder.append(seedText.hashCode());
                String traceId = idBuilder.toString();
                if (!TextUtils.isEmpty(traceId)) {
                    HashMap<String, Object> value = new HashMap<>();
                    // The begin time is start minus retryCostTime; for example, start 5000 and
                    // retryCostTime 300 give 4700.
                    value.put("timestamp", request.start - request.retryCostTime);
                    // All five calls use one id in a fixed order: begin, request start, two
                    // stages, then end, which also carries statusCode and tnetErrorCode.
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    traceManager.beginTrace(traceId, str, value);
                    HashMap<String, Object> value2 = new HashMap<>();
                    value2.put("timestamp", request.start);
                    traceManager.markRequestStart(traceId, str, value2);
                    HashMap<String, Object> value3 = new HashMap<>();
                    value3.put("timestamp", request.reqStart);
                    traceManager.markStage(traceId, "data_request", value3);
                    HashMap<String, Object> value4 = new HashMap<>();
                    value4.put("timestamp", request.rspStart);
                    traceManager.markStage(traceId, "first_package_response", value4);
                    HashMap<String, Object> value5 = new HashMap<>();
                    value5.put("timestamp", request.rspEnd);
                    value5.put("statusCode", request.statusCode);
                    value5.put("tnetErrorCode", request.tnetErrorCode);
                    traceManager.endTrace(traceId, value5);
                }
            }
            // Runs for every RequestStatistic. Iterating a copy-on-write list walks a snapshot, so
            // listeners added or removed during the loop are not seen in this pass.
            for (TraceListener listener : (CopyOnWriteArrayList<TraceListener>) TraceListenerRegistry.Holder.INSTANCE.listeners) {
                listener.call();
            }
        }
    }

    public static void execute(Runnable runnable) {
        // Runs the task on the shared pool and creates that pool on first use.
        obtainExecutor().execute(runnable);
    }

    public static final String appendShareParams(int target, String url) {
        String targetUrl;
        // Never null here, because findStatistics returns a default when nothing matches.
        ShareStatistics statistics = findStatistics(target);
        StringBuilder sb = new StringBuilder();
        sb.append("shareTo=");
        sb.append(statistics.getTail());
        sb.append("&shareOs=android");
        // For example, a tail of "wx" gives shareTo=wx&shareOs=android.
        String shareQuery = sb.toString();
        // A blank URL skips all rebuilding and reaches appendQuery unchanged.
        if (StringUtils.isNotBlank(url)) {
            if (StringUtils.isNotBlank(url) && url.contains("?")) {
                Uri uri = Uri.parse(url);
                // Keeps only the text before the first '?'; the parameters are added back below
                // from the parsed URI.
                targetUrl = url.substring(0, url.indexOf("?"));
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                // The map holds one value per name, and its iteration order decides the order of
                // the rebuilt query.
                HashMap<String, String> params = new HashMap<>();
                if (queryParameterNames != null) {
                    Iterator<String> it = queryParameterNames.iterator();
                    while (it.hasNext()) {
                        String name = it.next();
                        params.put(name, uri.getQueryParameter(name));
                    }
                    if (params.size() > 0) {
                        StringBuilder rebuilt = new StringBuilder();
                        rebuilt.append(targetUrl);
                        rebuilt.append('?');
                        rebuilt.append(UrlUtils.buildQueryString(params));
                        targetUrl = rebuilt.toString();
                    }
                }
            } else {
                targetUrl = url;
            }
            try {
                // datid is appended only when the rebuilt URL lacks a non-blank one, so an
                // existing datid is kept.
                if (StringUtils.isBlank(Uri.parse(targetUrl).getQueryParameter("datid"))) {
                    StringBuilder withDataId = new StringBuilder();
                    withDataId.append(shareQuery);
                    withDataId.append("&datid=");
                    withDataId.append(statistics.getDataid());
                    shareQuery = withDataId.toString();
                }
            } catch (Exception e) {
                DebugLog.logInfo("get share id exception");
            }
            url = targetUrl;
        }
        return UrlUtils.appendQuery(url, shareQuery);
    }

    public static final ShareStatistics findStatistics(int target) {
        // Returned when nothing matches, or when the matching source supplies null statistics.
        ShareStatistics defaultStatistics = new ShareStatistics(null, null, null, 7, null);
        ShareChannelBridge bridge = ShareChannelBridge.Companion.getInstance();
        // Registered channels take precedence over the extra share options
        int channelCount = bridge.channels.size();
        // Walks the channels by position and maps each position to its key through keyAt.
        for (int index = 0; index < channelCount; index++) {
            int key = bridge.channels.keyAt(index);
            BridgeChannel channel = bridge.channels.get(key);
            // A channel that is not a StatisticsProvider is skipped even when its id matches.
            if (channel instanceof StatisticsProvider && channel.getChannelId() == target) {
                ShareStatistics found = ((StatisticsProvider) channel).getStatistics();
                // The first matching provider ends the search; if it gives null, the default is
                // returned without checking the extra options.
                return found != null ? found : defaultStatistics;
            }
        }
        ShareStatistics found = null;
        int optionCount = bridge.extraOptions.size();
        for (int index = 0; index < optionCount; index++) {
            ShareChannelBridge.ShareBaseOption option = (ShareChannelBridge.ShareBaseOption) bridge.extraOptions.get(index);
            // The first option whose target matches wins.
            if (option.target == target) {
                found = option.getStatistics();
                break;
            }
        }
        return found != null ? found : defaultStatistics;
    }

    public static ExecutorService obtainExecutor() {
        // The class lock ensures that concurrent first calls create only one pool.
        synchronized (NetworkStatReporter.class) {
            if (scheduler == null) {
                scheduler = Executors.newScheduledThreadPool(poolSize);
            }
        }
        return scheduler;
    }
}
