package com.quanoto.modules.main.manager;

import com.alibaba.fastjson.JSONObject;
import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.main.dialog.model.AddTutorModel;
import com.quanoto.modules.net.QuanotoSimpleParser;

public class AddTutorParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String s) throws Exception {
        // Unlike AliMemberParser and InvitationParser, the model is read from the "data" key. If
        // the body parses to null, the parser returns null.
        JSONObject jSONObject = JSON.parseObject(s);
        if (jSONObject != null) {
            return JSON.parseObject(jSONObject.getString("data"), AddTutorModel.class);
        }
        return null;
    }
}
