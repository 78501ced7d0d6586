/*
 * Maps the whole response body straight onto AliMemberModel, unlike AddTutorResponseParser, which
 * first unwraps a "data" field.
 */
package com.quanoto.modules.main.manager;

import com.quanoto.modules.main.dialog.model.AliMemberModel;
import com.quanoto.modules.net.SimpleResponseParser;

import app.json2.JsonParser;

public final class AliMemberResponseParser extends SimpleResponseParser {
    @Override // com.quanoto.modules.net.SimpleResponseParser
    public final Object parseBody(String str) throws Exception {
        return JsonParser.parseObject(str, AliMemberModel.class);
    }
}
