/*
 * Declares how a handler reports whether an event targets it, and handles it.
 */
package event;

import com.quanoto.modules.brick.event.IEventData;

public interface EventHandler {

    boolean isEventTarget(int eventType, IEventData eventData);

    boolean onEvent(int eventType, IEventData eventData);
}
