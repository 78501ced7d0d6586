/*
 * Maps the whole response body straight onto InvitationModel, with no unwrapping of a "data" field
 * as AddTutorResponseParser does.
 */
package com.quanoto.modules.main.manager;

import com.quanoto.modules.main.dialog.model.InvitationModel;
import com.quanoto.modules.net.SimpleResponseParser;

import app.json2.JsonParser;

public final class InvitationResponseParser extends SimpleResponseParser {
    @Override // com.quanoto.modules.net.SimpleResponseParser
    public final Object parseBody(String str) throws Exception {
        return JsonParser.parseObject(str, InvitationModel.class);
    }
}
