package net.callback;

import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.ResponseException;

import io.reactivex.ObservableEmitter;

/**
 * Hands a request's outcome to an Rx emitter: a result is emitted and the stream completes; a
 * failure ends it with a ResponseException carrying the code, reason and cached body.
 */
public final class SubscriberCallback<T> implements RequestEngine.Callback2<T> {
    private final ObservableEmitter<T> emitter;

    public SubscriberCallback(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(T result) {
        if (emitter.isDisposed()) {
            return;
        }
        // Rx streams carry no nulls, so an empty result only completes the stream.
        if (result != null) {
            emitter.onNext(result);
        }
        emitter.onComplete();
    }

    @Override
    public void onFailure(int errorCode, String reason, Object loadFromCache) {
        emitter.tryOnError(new ResponseException(errorCode, reason, loadFromCache));
    }
}
