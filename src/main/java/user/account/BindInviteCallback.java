/*
 * Adapts a network request callback to a Callbacks.Callback2 for bind-invite requests. On success
 * the parsed result is cast to BindInviteResponse and forwarded; on failure the code and message
 * are forwarded and the extra result object is dropped. A null callback makes both methods do
 * nothing.
 */
package user.account;

import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.login.model.BindInviteResponse;

import app.ui.callback.Callbacks;

public final class BindInviteCallback implements QuanotoRequestEngine.RequestCallback {
    public final Callbacks.Callback2 callback;

    public BindInviteCallback(Callbacks.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int code, String msg, Object result) {
        if (this.callback != null) {
            this.callback.onFail(code, msg);
        }
    }

    @Override
    public final void onSuccess(Object object) {
        BindInviteResponse response = (BindInviteResponse) object;
        if (this.callback != null) {
            this.callback.onSuccess(response);
        }
    }
}
