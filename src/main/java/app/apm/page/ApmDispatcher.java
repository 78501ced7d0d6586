/*
 * Routes log lines to one delegate chosen at construction: an on-screen PageMonitor when
 * ApmConfig.showDebugView is set, otherwise a listener that drops them.
 */
package app.apm.page;

import app.apm.core.ApmConfig;

public final class ApmDispatcher implements LogListener {
    public LogListener delegate;

    public ApmDispatcher() {
        super();
        this.delegate = new NoopLogListener();
        if (ApmConfig.showDebugView) {
            this.delegate = new PageMonitor();
        }
    }

    @Override // app.apm.page.LogListener
    public final void log(String s) {
        this.delegate.log(s);
    }


    /**
     * Creates the shared dispatcher once, when this holder class first loads.
     */
    public static final class InstanceHolder {
        public static final ApmDispatcher INSTANCE;

        static {
            INSTANCE = new ApmDispatcher();
        }
    }
}
