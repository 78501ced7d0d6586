/*
 * Base listener registry that each subclass fixes to one listener type. register keeps a listener
 * only if it is an instance of that type argument. register, unregister and notifyAll each post a
 * runnable to the handler from ServiceRegistry, so this class changes and walks the listener list
 * only when the handler runs those runnables. Event classes implement Notifier, and notifyAll
 * calls its dispatch once for each listener.
 */
package app.events3;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import core.ServiceRegistry;
import push.log.PushLogger;

public class AbsDispatcher<LISTENER> implements ListenerRegistry<LISTENER> {
    /**
     * Kept in registration order; register adds a listener only when no equal one is already
     * present.
     */
    public final ArrayList listeners = new ArrayList<>();

    public AbsDispatcher() {
        PushLogger.logToConsole("AbsDispatcher", getClass().getSimpleName(), " init");
    }

    /**
     * Ignores null and the no-op dispatcher; otherwise the posted step removes the first equal
     * entry, or does nothing if none is present.
     */
    @Override
    public final void unregister(final LISTENER listener) {
        if (this instanceof NoOpDispatcher) {
            return;
        }
        if (listener == null) {
            return;
        }
        post2(new Runnable() {
            @Override
            public final void run() {
                AbsDispatcher.this.listeners.remove(listener);
            }
        });
    }

    @Override
    public final void register(final LISTENER listener) {
        if (this instanceof NoOpDispatcher) {
            return;
        }
        if (listener == null) {
            return;
        }
        Class typeClass = Object.class;
        boolean functional = false;
        try {
            // For TouchDispatcher this yields TouchListener.class. A plain AbsDispatcher, or a
            // non-class type argument, leaves Object, which accepts any listener.
            final Type genericSuperclass = this.getClass().getGenericSuperclass();
            if (genericSuperclass instanceof ParameterizedType) {
                final Type[] typeArguments = ((ParameterizedType)genericSuperclass).getActualTypeArguments();
                if (typeArguments != null && typeArguments.length != 0) {
                    typeClass = (Class)typeArguments[0];
                }
            }
        }
        catch (Throwable t) {}
        // Only listeners of the subclass's declared listener type are accepted.
        if (typeClass != null) {
            // functional is true when the listener is rejected. For example, a Runnable passed to
            // ActivityDispatcher through a raw ListenerRegistry fails isInstance and is dropped
            // without any error.
            functional = !typeClass.isInstance(listener);
        }
        else {
            functional = true;
        }
        if (!functional) {
            post2(new Runnable() {
                @Override
                public final void run() {
                    if (AbsDispatcher.this.listeners.contains(listener)) {
                        return;
                    }
                    AbsDispatcher.this.listeners.add(listener);
                }
            });
        }
    }

    private void post2(final Runnable runnable) {
        ServiceRegistry.Holder.INSTANCE.getHandler().post(runnable);
    }

    /**
     * Overloads Object.notifyAll(); the same notifier object is handed to every listener in list
     * order.
     */
    public final void notifyAll(final Notifier<LISTENER> notifier) {
        this.post2(new Runnable() {
            @Override
            public final void run() {
                final Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    notifier.dispatch((LISTENER) iterator.next());
                }
            }
        });
    }
    
    public interface Notifier<LISTENER>
    {
        void dispatch(LISTENER listener);
    }
}
