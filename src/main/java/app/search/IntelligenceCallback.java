/*
 * Adapts a network callback for a list of SearchIntelligenceKeyType to a Callbacks.Callback2,
 * passing results straight through.
 */
package app.search;

import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.search.model.SearchIntelligenceKeyType;
import app.ui.callback.Callbacks;

import java.util.List;

public final class IntelligenceCallback implements QuanotoRequestEngine.Callback2<List<SearchIntelligenceKeyType>> {
    public final Callbacks.Callback2<List<SearchIntelligenceKeyType>> listener;

    public IntelligenceCallback(Callbacks.Callback2<List<SearchIntelligenceKeyType>> listener) {
        this.listener = listener;
    }


    @Override
    public void onSuccess(List<SearchIntelligenceKeyType> result) {
        listener.onSuccess(result);
    }
    /**
     * Only the code and message reach the listener; the data argument is dropped. The listener
     * must be non-null, as it is called directly.
     */
    @Override
    public void onFailure(int errorCode, String message, Object data) {
        listener.onFail(errorCode, message);
    }
}
