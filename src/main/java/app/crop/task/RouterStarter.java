/*
 * Single entry point that runs a prepared RouterRequestBuilder and reports through a
 * ResultCallback.
 */
package app.crop.task;

import app.crop.ResultCallback;

public interface RouterStarter<T extends RouterRequestBuilder> {
    void start(T routerRequestBuilder, ResultCallback resultCallback);
}
