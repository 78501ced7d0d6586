/*
 * Parses a JSON envelope: a code of zero or more passes the body string to parseBody, a negative
 * code keeps msg.
 */
package com.quanoto.modules.net;

import com.quanoto.base.net.QuanotoResponse;

import org.json.JSONObject;

public abstract class SimpleResponseParser<T> extends ResponseParser<T> {
    @Override
    public final QuanotoResponse<T> parse(String json) {
        QuanotoResponse<T> response = new QuanotoResponse<>();

        try {
            JSONObject jsonObject = new JSONObject(json);
            response.mCode = jsonObject.getInt("code");
            if (response.mCode >= 0) {
                response.mResult = this.parseBody(jsonObject.optString("body"));
            } else {
                response.mMsg = jsonObject.optString("msg");
            }
        } catch (Exception e) {
            // Bad JSON, a missing code or a failing parseBody all go to fillParseError, and the
            // response is still returned.
            this.fillParseError(response, e);
        }

        return response;
    }

    public abstract T parseBody(String bodyJson) throws Exception;
}
