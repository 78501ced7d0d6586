/*
 * Passes a request's Boolean result, or its failure code and message, to a Callbacks.Callback2,
 * and does nothing in either case when the callback is null. The cast comes before the null check,
 * so a non-Boolean result throws even with no callback.
 */
package user.account;

import com.quanoto.modules.net.QuanotoRequestEngine;

import app.ui.callback.Callbacks;

public final class BooleanCallback implements QuanotoRequestEngine.RequestCallback {
    public final Callbacks.Callback2 callback;

    public BooleanCallback(Callbacks.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        Boolean obj = (Boolean) object;
        if (this.callback != null) {
            this.callback.onSuccess(obj);
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage, Object result) {
        if (this.callback != null) {
            this.callback.onFail(errorCode, errorMessage);
        }
    }
}
