package flowimpl;

import app.events3.ListenerLookup;
import pageflow.PageFlow;
import pageflow.PageTracker;

/**
 * The page-flow monitor: a PageTracker registered with the activity event dispatcher.
 */
public final class DefaultPageFlow implements PageFlow {
    public final PageTracker tracker = new PageTracker();

    @SuppressWarnings("unchecked")
    public DefaultPageFlow() {
        ListenerLookup.lookup("ACTIVITY_EVENT_DISPATCHER").register(tracker);
    }
}
