package app.timing;

/**
 * Limits how often an action can fire within a cooldown window, measured with an {@link ElapsedTimer}.
 */
public final class ClickThrottle {

    private static final long CLICK_INTERVAL = 1500L;
    public ElapsedTimer timer;

    /**
     * The first call only creates the timer and returns false; afterwards this is true for 1500 ms
     * after each restart.
     */
    public final boolean isWithinWindow() {
        if (this.timer == null) {
            this.timer = new ElapsedTimer();
            return false;
        }

        return this.timer.elapsedMillis() < CLICK_INTERVAL;
    }

    public final void restartTimer() {
        if (this.timer == null) {
            this.timer = new ElapsedTimer();
        }

        this.timer.startTime = System.currentTimeMillis();
    }
}
