package com.quanoto.modules.main.manager;

import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.main.dialog.model.InvitationModel;
import com.quanoto.modules.net.QuanotoSimpleParser;

public class InvitationParser extends QuanotoSimpleParser {
    @Override
    public Object onSimpleParse(String s) throws Exception {
        // The whole response body maps to InvitationModel, which is the type InvitationResponseListener
        // casts to.
        return JSON.parseObject(s, InvitationModel.class);
    }
}
