/*
 * Adapts a network callback for a list of strings to a Callbacks.Callback2: successes pass
 * through, and failures forward code and message while dropping the extra data.
 */
package app.search;

import com.quanoto.modules.net.QuanotoRequestEngine;
import app.ui.callback.Callbacks;

import java.util.List;

public final class DiscoverCallback implements QuanotoRequestEngine.Callback2<List<String>> {
    public final Callbacks.Callback2<List<String>> listener;

    public DiscoverCallback(Callbacks.Callback2<List<String>> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<String> result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(int errorCode, String message, Object data) {
        listener.onFail(errorCode, message);
    }


}
