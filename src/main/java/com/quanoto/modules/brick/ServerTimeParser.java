/*
 * Reads the serverTime number from a JSON response body and returns it as a Long, or null.
 */
package com.quanoto.modules.brick;

import android.text.TextUtils;

import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.net.QuanotoSimpleParser;

import org.json.JSONObject;

public class ServerTimeParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String jsonData) throws Exception {
        Long l = null;
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                // Gives -1 when serverTime is absent, and null stays when the body is empty or
                // unparseable.
                l = new JSONObject(jsonData).optLong("serverTime", -1L);
            } catch (Exception e) {
                ExceptionUtils.printExceptionTrace(e);
            }
        }
        return l;
    }
}
