package app.weex3;

import app.weex.MappingFetchCallback;

/**
 * A callback for bundle mapping fetches that does nothing.
 */
public final class NoopCallback implements MappingFetchCallback {

    /**
     * Both outcomes are ignored, so a fetch is fire-and-forget.
     */
    @Override
    public final void onSuccess() {
        // Default no-op
    }

    @Override
    public final void onFailure() {
        // Default no-op
    }
}
