/*
 * Hands out stage listeners. When AppConfig.trackingEnabled is set, each getListener call builds a
 * new PageProcedureTracker, which registers itself with its dispatchers; otherwise it reuses one
 * no-op listener. Either way, the listener is wrapped so that onStage runs through the service
 * handler, not on the caller's thread.
 */
package app.tracing;

import runtime.AppConfig;
import runtime.ServiceLocator;
import stage.StageListener;
import stage.StageListenerFactory;

public final class StageListenerProvider implements StageListenerFactory {

    /**
     * One no-op instance is shared by every wrapper created while tracking is off.
     */
    public NoOpStageListener noOpListener = new NoOpStageListener();

    @Override
    public final StageListener getListener() {
        StageListener delegate = AppConfig.trackingEnabled
                ? new PageProcedureTracker()
                : noOpListener;

        return new MainThreadStageListener(delegate);
    }

    public static final class MainThreadStageListener
        implements StageListener {

        public final StageListener delegate;

        public MainThreadStageListener(StageListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onStage(
            String eventName, long timeStamp
        ) {
            // The caller returns at once; the delegate gets the stage later, in the order the
            // posts were made.
            ServiceLocator.ServiceRegistry.INSTANCE.getHandler().post(
                () -> delegate.onStage(eventName, timeStamp)
            );
        }
    }


    public static final class NoOpStageListener
        implements StageListener {

        @Override
        public void onStage(String key, long timeStamp) {
            // internal no-op
        }

    }
}
