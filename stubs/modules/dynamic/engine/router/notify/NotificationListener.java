/* Stand-in for modules.dynamic.engine.router.notify.NotificationListener (the maker's dynamic-template engine, not in the tree): told when template downloads finish. */
package modules.dynamic.engine.router.notify;

public interface NotificationListener {
    void onNotificationListener(NotificationEvent event);
}
