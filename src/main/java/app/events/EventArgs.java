/*
 * Bundles the source listener and the string tag that every handler of one dispatch receives.
 */
package app.events;

import model.EventSource;

public final class EventArgs {
    public EventSource listener;
    public String tag;

    public EventArgs(EventSource listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }
}
