/*
 * Contract for a stream read step by step, then released.
 */
package app.elrelio;

public interface MediaStream {
	void readNext();

	boolean isFinished();

	boolean hasRemaining();

	void release();

	long getTimestamp();
}
