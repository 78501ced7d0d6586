/*
 * Adapts a network-engine Callback2 to a UI Callbacks.Callback2 for the add-tutor request.
 * Failures pass on their code and message, and successes pass on the parsed AddTutorModel.
 */
package com.quanoto.modules.main.manager;

import app.ui.callback.Callbacks;

import com.quanoto.modules.main.dialog.model.AddTutorModel;
import com.quanoto.modules.net.QuanotoRequestEngine;

public final class AddTutorCallback implements QuanotoRequestEngine.Callback2 {
    public final Callbacks.Callback2 callback;

    public AddTutorCallback(Callbacks.Callback2 callback2) {
        this.callback = callback2;
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.Callback2
    public final void onFailure(int i, String str, Object obj) {
        // The third failure argument is dropped, and a null UI callback makes both paths do
        // nothing.
        if (this.callback != null) {
            this.callback.onFail(i, str);
        }
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.Callback2
    public final void onSuccess(Object obj) {
        // The cast assumes the request used AddTutorResponseParser; any other result type throws
        // ClassCastException here, before the null check.
        AddTutorModel addTutorModel = (AddTutorModel) obj;
        if (this.callback != null) {
            this.callback.onSuccess(addTutorModel);
        }
    }
}
