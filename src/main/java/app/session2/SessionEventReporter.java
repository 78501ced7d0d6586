/*
 * Turns a session event into a connection event object and passes it, with the session's host and
 * strategy, to the object returned by j_2.d(). Nothing is passed on unless the statistics of the
 * event's requestInfo say they were reported.
 */
package app.session2;

import event.EventCallback;
import event.EventInfo;
import util.Logger;

public final class SessionEventReporter implements EventCallback {
    public final SessionRequest request;
    public final RequestInfo session;

    @Override // event.EventCallback
    public final void onEvent(RequestInfo requestInfo, int i, EventInfo eventInfo) {
        Logger.info("awcn.SessionRequest", "Receive session event", null, "eventType", i);
        anet.channel.strategy.a_2 connEvent = new anet.channel.strategy.a_2();
        // Only event type 512 sets connEvent.a to true; any other type leaves it untouched.
        if (i == 512) {
            connEvent.a = true;
        }
        SessionConfig sessionConfig = this.request.config;
        // With no config on the request, connEvent.b is left as constructed.
        if (sessionConfig != null) {
            connEvent.b = sessionConfig.isAuto;
        }
        // The check reads the requestInfo argument, but the report below uses this.session's host
        // and strategy; when the check fails, a warning is logged with the session seq and nothing
        // is sent.
        if (!requestInfo.statistics.isReported) {
            Logger.warn("awcn.SessionRequest", "isReported is false!,we will not report to StrategyCenter", this.session.seq);
            return;
        }
        RequestInfo requestInfo2 = this.session;
        ((anet.channel.strategy.k_2) anet.channel.strategy.j_2.d()).k(requestInfo2.host, requestInfo2.strategy, connEvent);
    }

    public SessionEventReporter(SessionRequest request, RequestInfo session) {
        this.request = request;
        this.session = session;
    }
}
