/*
 * Turns the app-info response body into whatever InitializationAppInfo.parseJson builds, passing
 * along the initialize flag given at construction.
 */
package com.quanoto.modules.boot.init;

import android.text.TextUtils;

import com.quanoto.modules.net.QuanotoSimpleParser;

import org.json.JSONObject;

public class AppInfoParser extends QuanotoSimpleParser {

    public final boolean val$initialize;

    public AppInfoParser(boolean initialize) {
        this.val$initialize = initialize;
    }

    @Override
    public Object onSimpleParse(String jsonString) throws Exception {
        // Null or empty bodies yield null instead of a JSON parse error.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return InitializationAppInfo.parseJson(new JSONObject(jsonString), this.val$initialize);
    }
}
