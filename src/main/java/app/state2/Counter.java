/*
 * Plain mutable int holder starting at zero, with no synchronization.
 */
package app.state2;

public final class Counter {
    public int count = 0;
}
