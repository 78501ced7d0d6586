/*
 * Handles the reply to the guide-triggered report. It forwards results to the callback field when
 * one is present, and after a successful report it logs the account out for guide types "1" and
 * "2".
 */
package com.quanoto.modules.main.manager;

import app.account.AccountService;
import app.ui.callback.Callbacks;

import com.quanoto.modules.net.QuanotoRequestEngine;

import org.json.JSONObject;

import service.ServiceRouter;

public final class UpdateTriggeredCallback implements QuanotoRequestEngine.Callback2 {
    public final Callbacks.Callback2 callback = null;
    public final String guideType;

    public UpdateTriggeredCallback(String str) {
        this.guideType = str;
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.Callback2
    public final void onFailure(int i, String str, Object obj) {
        if (this.callback != null) {
            this.callback.onFail(i, str);
        }
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.Callback2
    public final void onSuccess(Object obj) {
        // The cast expects the JSONObject produced by JsonObjectResponseParser, which may be null
        // for an empty body.
        JSONObject jSONObject = (JSONObject) obj;
        if (this.callback != null) {
            this.callback.onSuccess(jSONObject);
        }
        // Logout depends only on guideType, not on the response content: reportTriggered("2") logs
        // out after success, while reportTriggered("3") or a null type does not.
        if ("1".equals(this.guideType) || "2".equals(this.guideType)) {
            ServiceRouter.getService(AccountService.class).logout();
        }
    }
}
