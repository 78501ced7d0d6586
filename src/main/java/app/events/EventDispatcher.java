/*
 * Routes numbered events through one shared dispatcher to handlers kept in three priority lists.
 * dispatch offers the event to high, then normal, then low handlers, each list in registration
 * order, and stops at the first result marked handled; a null or unhandled reply passes the event
 * on. Registering, unregistering and dispatching all lock the same instance.
 */
package app.events;

import java.util.ArrayList;

import model.EventSource;

public final class EventDispatcher {

    /**
     * Volatile so the unlocked first check in getInstance never sees a partly built dispatcher.
     */
    public static volatile EventDispatcher instance;
    public ArrayList highPriorityHandlers = new ArrayList();
    public ArrayList normalHandlers = new ArrayList();
    public ArrayList lowPriorityHandlers = new ArrayList();

    /**
     * The second null check inside the lock stops two racing first callers from creating two
     * instances.
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Passes a null listener and tag and an empty eventArgs array, so a handler that indexes
     * eventArgs gets nothing to read.
     */
    public final EventResult dispatchSimple(int eventId) {
        return dispatch(eventId, null, null);
    }

    /**
     * The caller's array becomes eventArgs itself rather than being wrapped as a single element.
     */
    public final EventResult dispatchWithArgs(int eventId, Object... eventArgs) {
        return dispatch(eventId, null, null, eventArgs);
    }

    /**
     * Example: a high handler replies unhandled and a normal one replies handled with data, so
     * that normal result is returned and no low handler runs. With no taker the caller gets a new
     * unhandled result, never null.
     */
    public final synchronized EventResult dispatch(int eventId, EventSource listener, String tag, Object... eventArgs) {
        int i;
        // One args object is shared by every handler in this call, so changes one handler makes to
        // its public fields reach the handlers after it.
        EventArgs args = new EventArgs(listener, tag);

        // 高优先级
        i = 0;
        while (highPriorityHandlers != null && i < highPriorityHandlers.size()) {
            if (highPriorityHandlers.get(i) != null) {
                EventResult result = ((EventHandler) highPriorityHandlers.get(i)).onEvent(eventId, args, eventArgs);
                if (result != null && result.handled) {
                    return result; // 高优先级处理成功立即返回
                }
            }
            i++;
        }

        // 普通优先级
        i = 0;
        while (normalHandlers != null && i < normalHandlers.size()) {
            if (normalHandlers.get(i) != null) {
                EventResult result = ((EventHandler) normalHandlers.get(i)).onEvent(eventId, args, eventArgs);
                if (result != null && result.handled) {
                    return result; // 普通优先级处理成功立即返回
                }
            }
            i++;
        }

        // 低优先级
        i = 0;
        while (lowPriorityHandlers != null && i < lowPriorityHandlers.size()) {
            if (lowPriorityHandlers.get(i) != null) {
                EventResult result = ((EventHandler) lowPriorityHandlers.get(i)).onEvent(eventId, args, eventArgs);
                if (result != null && result.handled) {
                    return result; // 低优先级处理成功立即返回
                }
            }
            i++;
        }

        return new EventResult();
    }

    /**
     * Priorities other than 1, 0 and -1 are ignored without notice, and nothing stops the same
     * handler from being added twice.
     */
    public final synchronized void registerAt(EventHandler listener, int priority) {
        if (listener != null) {
            if (priority == 1) { // 高优先级
                highPriorityHandlers.add(listener);
            } else if (priority == 0) { // 普通优先级
                normalHandlers.add(listener);
            } else if (priority == -1) { // 低优先级
                lowPriorityHandlers.add(listener);
            }
        }
    }

    public final synchronized void register(EventHandler listener) {
        registerAt(listener, 0);
    }

    /**
     * Only the first match in each list is removed, so a handler added twice to one list stays
     * registered there once.
     */
    public final synchronized void unregister(EventHandler listener) {
        if (listener != null) {
            int index = normalHandlers.indexOf(listener);
            if (-1 != index) {
                normalHandlers.remove(index);
            }
            index = highPriorityHandlers.indexOf(listener);
            if (-1 != index) {
                highPriorityHandlers.remove(index);
            }
            index = lowPriorityHandlers.indexOf(listener);
            if (-1 != lowPriorityHandlers.indexOf(listener)) {
                lowPriorityHandlers.remove(index);
            }
        }
    }

}
