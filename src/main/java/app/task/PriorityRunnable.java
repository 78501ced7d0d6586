/*
 * compareTo returns this priority minus the other's, so lower values order first.
 */
package app.task;

public abstract class PriorityRunnable implements Runnable, Comparable {

    public int priority = 0;

    @Override
    public final int compareTo(Object o) {
        PriorityRunnable another = (PriorityRunnable) o;

        return this.priority - another.priority;
    }
}
