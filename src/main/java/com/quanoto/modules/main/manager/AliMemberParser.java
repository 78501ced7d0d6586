package com.quanoto.modules.main.manager;

import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.main.dialog.model.AliMemberModel;
import com.quanoto.modules.net.QuanotoSimpleParser;

public class AliMemberParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String s) throws Exception {
        // The whole response body maps to AliMemberModel, which is the type AliMemberResponseListener
        // casts to.
        return JSON.parseObject(s, AliMemberModel.class);
    }
}
