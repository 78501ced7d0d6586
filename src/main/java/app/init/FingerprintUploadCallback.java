/*
 * Only logs the fingerprint upload result: the code and message on failure, or a fixed line on
 * success without reading the response.
 */
package app.init;

import com.quanoto.modules.net.LegacyHttpClient;

import app.util.DebugLog;

import org.json.JSONObject;

public final class FingerprintUploadCallback implements LegacyHttpClient.ResultCallback {
    @Override
    public final void onFailure(int code, String message) {
        DebugLog.logInfo("code=" + code + ",msg=" + message);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        DebugLog.logInfo("upload finger success");
    }
}
