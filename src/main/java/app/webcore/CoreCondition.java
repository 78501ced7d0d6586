/*
 * Abstract check that a subclass implements to report availability and an integer priority.
 */
package app.webcore;

public abstract class CoreCondition {
    public abstract boolean isAvailable();

    public abstract int getPriority();
}
