package app.share;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Turns a stream of pending share results (ShareImgListMapper gives one observable of downloaded
 * media per list) into the results themselves.
 */
public final class ShareResultMapper implements ObservableTransformer<Object, Object> {
    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<Object> apply(Observable<Object> upstream) {
        return upstream.flatMap(pending -> (ObservableSource<Object>) pending);
    }
}
