/*
 * Callback notified when a session is created, with its info, and when one is removed.
 */
package app.session2;

public interface SessionObserver {
    void onSessionCreated(RequestInfo requestInfo);

    void onSessionRemoved();
}
