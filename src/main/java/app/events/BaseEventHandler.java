/*
 * Turns the dispatcher's single onEvent callback into two hooks that subclasses may override.
 * onEvent is final and maps each event id to a fixed reply, calling handleSource or resolveData
 * where the id needs it. Unknown ids return null, which the dispatcher treats like an unhandled
 * reply.
 */
package app.events;

import model.EventData;
import model.EventSource;

public abstract class BaseEventHandler implements EventHandler {

    @Override
    public final EventResult onEvent(int eventId, EventArgs args, Object... eventArgs) {
        EventResult result = new EventResult();
        switch (eventId) {
            case 1002:
                handleSource(args.listener);
                return result;

            case 1003:
                result.handled = false;
                return result;

            case 1001:
                return result;

            // These ids count as handled only when resolveData returns non-null, so with the base
            // null return they fall through to later handlers.
            case 1004:
            case 1008:
                EventData data = resolveData(args.tag);
                if (data != null) {
                    result.handled = true;
                    result.result = data;
                }
                return result;

            // Needs eventArgs to hold an Integer and two Strings in that order; fewer entries or
            // other types throw before the result returns.
            case 1005:
                int errorCode = (Integer) eventArgs[0];
                String errorMessage = (String) eventArgs[1];
                String detail = (String) eventArgs[2];
                return result;

            default:
                return null;
        }
    }

    public EventData resolveData(String tag) {
        return null;
    }

    public void handleSource(EventSource listener) {
    }
}
