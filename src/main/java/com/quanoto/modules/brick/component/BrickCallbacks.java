package com.quanoto.modules.brick.component;

import org.json.JSONObject;

import app.task.callback.Liveness;

/**
 * Callback types of page requests (order, payment, lists).
 */
public final class BrickCallbacks {

    private BrickCallbacks() {
    }

    /**
     * Result of a request: the parsed data, or an error code and message.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onFailure(int code, String message);
    }

    /**
     * An order request, which can also fail with the server's error body.
     */
    public interface OrderCallback extends ResultCallback {
        void onFailure(int code, String message, JSONObject body);
    }

    /**
     * A submitted form; a failure says whether a photo may be submitted instead.
     */
    public interface ApiCallback {
        void onSuccess(Object data);

        void onFailure(int code, String message, boolean canSubmitPhoto);

        /**
         * A failure that says nothing about photos.
         */
        default void onFailure(int code, String message) {
            onFailure(code, message, false);
        }
    }

    /**
     * Data of a list page, and whether it came back empty.
     */
    public interface DataCallback<T> {
        void onSuccess(T data, boolean isEmptyData);

        void onFail(int code, String msg, T data, boolean isEmptyData);
    }

    /**
     * Hands the result of a request of type T on to its ResultCallback.
     */
    public static class RequestHandler<T> {
        public final ResultCallback callback;

        public RequestHandler(ResultCallback callback) {
            this.callback = callback;
        }

        /**
         * Results reach callback only while owner is alive, so a closed screen gets none.
         */
        public RequestHandler(final ResultCallback callback, final Liveness owner) {
            this.callback = new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (owner == null || owner.isAlive()) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (owner == null || owner.isAlive()) {
                        callback.onFailure(code, message);
                    }
                }
            };
        }
    }
}
