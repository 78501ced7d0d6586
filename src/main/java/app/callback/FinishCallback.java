/*
 * Network callback with a single no-argument notification for when a request finishes.
 */
package app.callback;

public interface FinishCallback extends NetworkCallback {
    void onFinished();
}
