/*
 * Relays a SearchResult outcome to a Callbacks.Callback2, doing nothing when the listener is null;
 * failures drop the data argument.
 */
package app.search;

import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.search.model.SearchResult;
import app.ui.callback.Callbacks;

public final class SearchResultCallback implements QuanotoRequestEngine.Callback2<SearchResult> {
    public final Callbacks.Callback2<SearchResult> listener;

    public SearchResultCallback(Callbacks.Callback2<SearchResult> listener) {
        this.listener = listener;
    }


    @Override
    public void onFailure(int errorCode, String message, Object data) {
       if(this.listener!=null)
        this.listener.onFail(errorCode,message);
    }

    @Override
    public void onSuccess(SearchResult searchResult) {
       // A parser result of null, as SearchResultParser gives when result is missing, is passed on
       // unchanged.
       if(this.listener!=null)
        this.listener.onSuccess(searchResult);
    }
}
