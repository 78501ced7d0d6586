package app.timing;

/**
 * Measures elapsed time from a start timestamp (ms since epoch).
 */
public final class ElapsedTimer {
    public long startTime = System.currentTimeMillis();

    /**
     * @return milliseconds since start time.
     */
    public final long elapsedMillis() {
        long now = System.currentTimeMillis();
        // Goes negative if the wall clock is set back past startTime.
        return now - startTime;
    }
}
