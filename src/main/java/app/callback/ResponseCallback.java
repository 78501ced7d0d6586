/*
 * Network callback that is handed a NetworkResponse with description, code and statistics.
 */
package app.callback;

public interface ResponseCallback extends NetworkCallback {
    void onResponse(NetworkResponse response);
}
