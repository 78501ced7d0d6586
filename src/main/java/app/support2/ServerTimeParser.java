/*
 * Extracts the "serverTime" field from a JSON body. An empty body or invalid JSON gives null, and
 * a missing field gives -1.
 */
package app.support2;

import android.text.TextUtils;

import com.quanoto.modules.net.SimpleResponseParser;

import org.json.JSONObject;

import app.share.ErrorLogger;

/**
 * 服务器时间
 */
public final class ServerTimeParser extends SimpleResponseParser {

    @Override
    public Object parseBody(String body) throws Exception {
        Long result = null;
        if (!TextUtils.isEmpty(body)) {
            try {
                result = new JSONObject(body).optLong("serverTime", -1);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }

        return result;
    }
}
