/*
 * Turns a response body into a ConfirmInviteResponse with the JSON helper; an empty or null body
 * yields null instead of a parse error.
 */
package com.allania.star.login.net;

import android.text.TextUtils;

import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.net.QuanotoSimpleParser;
import com.allania.star.login.model.ConfirmInviteResponse;

public class ConfirmInviteParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String body) throws Exception {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        return JSON.parseObject(body, ConfirmInviteResponse.class);
    }
}
