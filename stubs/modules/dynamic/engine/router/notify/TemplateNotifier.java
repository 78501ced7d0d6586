/* Stand-in for the listener list of the maker's dynamic-template engine (modules.dynamic.engine.router, not in the tree): keeps the listeners of TemplateRouter.getNotifier(). */
package modules.dynamic.engine.router.notify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TemplateNotifier {
    private final List<NotificationListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(NotificationListener listener) { listeners.add(listener); }

    public void removeListener(NotificationListener listener) { listeners.remove(listener); }
}
