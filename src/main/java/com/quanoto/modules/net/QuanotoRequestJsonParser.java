/*
 * Parses the envelope's body string into a JSONObject for legacy QuanotoRequest callers.
 */
package com.quanoto.modules.net;

import android.text.TextUtils;

import com.quanoto.core.util.ExceptionUtils;

import org.json.JSONObject;

public class QuanotoRequestJsonParser extends QuanotoSimpleParser {
    /**
     * The request argument is not stored.
     */
    public QuanotoRequestJsonParser(QuanotoRequest request) {
    }

    @Override
    public Object onSimpleParse(String body) throws Exception {
        JSONObject result = null;
        // A null or empty body yields null rather than an error; malformed JSON is logged and
        // rethrown, so QuanotoSimpleParser.onParse turns it into code -90002.
        if (!TextUtils.isEmpty(body)) {
            try {
                result = new JSONObject(body);
            } catch (Exception e) {
                ExceptionUtils.printExceptionTrace(e);
                throw e;
            }
        }

        return result;
    }
}
