/*
 * Rate limiter whose window grows each time it expires.
 */
package app.throttle;

public final class Throttle {

	public long interval = 20L;
	public long deadline;

	public Throttle() {

		long now = System.currentTimeMillis();
		long currentInterval = interval;
		// Windows run 20, 80, 320 … 81920 ms, then stay at 327680 ms, since growth stops once the
		// interval reaches that value.
		if (currentInterval < 327680L) {
			interval = currentInterval * 4L;
		}
		deadline = now + currentInterval;
	}

	public final boolean isWithinInterval() {

		long now = System.currentTimeMillis();
        // Returns false once per expired window and opens the next one; until the deadline passes,
        // it returns true.
        if (now > deadline) {
			long currentInterval = interval;
			if (currentInterval < 327680L) {
				interval = currentInterval * 4L;
			}
			deadline = now + currentInterval;
			return false;
		}
		return true;
	}
}
