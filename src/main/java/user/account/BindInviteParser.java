/*
 * Turns a response body into a BindInviteResponse with the JSON parser, returning null for a null
 * or empty body instead of trying to parse it.
 */
package user.account;

import android.text.TextUtils;

import com.quanoto.modules.net.SimpleResponseParser;
import com.allania.star.login.model.BindInviteResponse;

import app.json2.JsonParser;

public final class BindInviteParser extends SimpleResponseParser {
    @Override
    public final Object parseBody(String body) throws Exception {
        return TextUtils.isEmpty(body) ? null : JsonParser.parseObject(body, BindInviteResponse.class);
    }
}
