/*
 * Turns the raw reply text into a QuanotoResponse for the request engine, filling either the
 * parsed result or the message from the code.
 */
package adapter;

import com.allania.star.personalcenter.modules.personal.net.model.ApiResponsePersonalCenter;
import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.net.ResponseParser;

import org.json.JSONObject;

/**
 * Parses the user API's reply: code, with the personal-center data in body on success, else msg.
 */
public final class ResultParser extends ResponseParser<ApiResponsePersonalCenter> {
    @Override
    public final QuanotoResponse<ApiResponsePersonalCenter> parse(String body) throws Exception {
        QuanotoResponse<ApiResponsePersonalCenter> response = new QuanotoResponse<>();
        try {
            JSONObject json = new JSONObject(body);
            response.mCode = json.getInt("code");
            // Zero counts as success: code 0 parses the body field, while code -1 keeps only msg.
            if (response.mCode >= 0) {
                response.mResult = JSON.parseObject(json.optString("body"), ApiResponsePersonalCenter.class);
            } else {
                response.mMsg = json.optString("msg");
            }
        } catch (Exception e) {
            // Malformed JSON or a missing code lands here; the exception goes to fillParseError
            // rather than propagating.
            return fillParseError(response, e);
        }
        return response;
    }
}
