/*
 * Carries a handler's reply: whether it took the event, plus an optional payload.
 */
package app.events;

public final class EventResult {
    public boolean handled;
    public Object result;

    public EventResult(boolean handled, Object result) {
        this.handled = handled;
        this.result = result;
    }

    public EventResult() {
        this.handled = false;
        this.result = null;
    }
}
