/*
 * Groups callback contracts for success and failure results, JSON-aware failures and loading-aware
 * results, plus a wrapper that drops results once its target is no longer valid.
 */
package app.ui.callback;

import org.json.JSONObject;

import app.share.AppContextHolder;
import app.task.callback.Liveness;
import app.task.callback.WeakCallback;

public class Callbacks {

    public interface Callback2<T> {

        void onSuccess(T t);

        void onFail(int code, String message);
    }

    // forwards results only while the wrapped callback is still valid
    public final static class SafeCallback<T> implements Callback2<T> {

        public WeakCallback delegate;

        public SafeCallback(Callback2<T> originCallback, Liveness liveness) {
            // The original callback is held through WeakCallback together with its liveness, and
            // each forward first asks AppContextHolder whether that wrapper is invalid.
            this.delegate = new WeakCallback(originCallback, liveness);
        }

        @Override
        public final void onSuccess(T t) {
            // An invalid delegate makes the result vanish silently, and the original callback is
            // never told.
            if (AppContextHolder.isInvalid(delegate)) {
                return;
            }
            ((Callback2<T>) delegate.callback).onSuccess(t);
        }

        @Override
        public final void onFail(int code, String message) {
            if (AppContextHolder.isInvalid(delegate)) {
                return;
            }
            ((Callback2<T>) this.delegate.callback).onFail(code, message);
        }
    }

    public interface JsonCallback<T> extends Callback2<T> {

        @Override
        void onSuccess(T t);

        void onFailJson(int code, String message, JSONObject jsonObject);
    }

    public interface ResultCallback<T> {
        void onResult(T result, boolean showLoading);

        void onValue(String action, Object value, boolean showLoading);
    }
}
