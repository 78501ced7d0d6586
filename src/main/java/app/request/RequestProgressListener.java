package app.request;

import progress.ProgressListener;

/**
 * Passes an upload's progress to the request's own listener, if it has one.
 */
public final class RequestProgressListener implements ProgressListener {
    public final RequestParams params;

    public RequestProgressListener(RequestParams params) {
        this.params = params;
    }

    @Override
    public void onProgress(long progress, long total) {
        if (params.uploadProgressListener != null) {
            params.uploadProgressListener.onProgress(progress, total);
        }
    }
}
