/*
 * Network callback that receives the response body as a ParcelableInputStream.
 */
package app.callback;

import anetwork.channel.aidl.ParcelableInputStream;

public interface InputStreamCallback extends NetworkCallback {
    void onInputStream(ParcelableInputStream input);
}
