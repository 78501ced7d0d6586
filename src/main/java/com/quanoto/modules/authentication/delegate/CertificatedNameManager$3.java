package com.quanoto.modules.authentication.delegate;

import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.modules.net.QuanotoParser;

import org.json.JSONObject;

public class CertificatedNameManager$3 extends QuanotoParser<String> {
    public CertificatedNameManager$3(CertificatedNameManager manager) {
    }

    @Override
    public QuanotoResponse<String> onParse(String json) throws Exception {
        QuanotoResponse<String> response = new QuanotoResponse<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws if code is absent or not a number; the catch turns that into a
            // parse-exception response.
            response.mCode = jsonObject.getInt("code");
            // On a negative code, body also goes into mExtra so the failure path receives it.
            if (response.mCode < 0) {
                response.mExtra = jsonObject.optString("body");
            }
            response.mResult = jsonObject.optString("body");
            response.mMsg = jsonObject.optString("msg");
        } catch (Exception e) {
            response = buildParseExceptionResponse(response, e);
        }
        return response;
    }
}
