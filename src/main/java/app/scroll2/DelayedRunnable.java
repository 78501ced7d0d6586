/*
 * The stored delay is never read in this class. The caller has to apply it when scheduling.
 */
package app.scroll2;

/**
 * Runs the wrapped action and then drops it; the delay is only held.
 */
public final class DelayedRunnable implements Runnable {
    public long delayMillis;
    public Runnable action;

    public DelayedRunnable(Runnable action, long delayMillis) {
        this.action = action;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        try {
            Runnable runnable = action;
            if (runnable != null) {
                runnable.run();
                // The action is cleared only after it returns normally, so later runs do nothing.
                // A throwing action stays set and runs again on the next call.
                action = null;
            }
        } catch (Throwable t) {
            // No throwable escapes run. A NoClassDefFoundError is swallowed silently, and anything
            // else is only printed.
            if (!(t instanceof NoClassDefFoundError)) {
                t.printStackTrace();
            }
        }
    }
}
