/*
 * Turns the app-info response body into an InitializationAppInfo, passing on the debug flag it was
 * built with.
 */
package app.init;

import android.text.TextUtils;

import com.quanoto.modules.boot.init.InitializationAppInfo;
import com.quanoto.modules.net.SimpleResponseParser;

import org.json.JSONObject;

public final class AppInfoParser extends SimpleResponseParser<InitializationAppInfo> {
    public final boolean debug;

    public AppInfoParser(boolean debug) {
        this.debug = debug;
    }

    @Override
    public final InitializationAppInfo parseBody(String responseBody) throws Exception {
        if (TextUtils.isEmpty(responseBody)) {
            // An empty or null body yields null; other text that is not a JSON object makes the
            // JSONObject constructor throw.
            return null;
        } else {
            return InitializationAppInfo.parseJson(new JSONObject(responseBody), this.debug);
        }
    }
}
