/*
 * Network callback handed the HTTP status code together with the raw response headers map.
 */
package app.callback;

import java.util.Map;

public interface ResponseCodeCallback extends NetworkCallback {
    void onResponseCode(int status, Map headers);
}
