/*
 * Concrete event manager that is built through the base builder, then copies its inherited pool
 * size into the network stat reporter's static field.
 */
package analytics.event;

import analytics.core.EventManagerBase;
import app.request.NetworkStatReporter;

public final class DefaultEventManager
        extends EventManagerBase {

    public DefaultEventManager(EventManagerBase.Builder builder) {
        super(builder);
        NetworkStatReporter.poolSize = poolSize;
    }
}
