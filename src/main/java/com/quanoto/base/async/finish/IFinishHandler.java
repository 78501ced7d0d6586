package com.quanoto.base.async.finish;

/**
 * Interface to finish something.
 *
 */
public interface IFinishHandler {

    /**
     * do finish handler
     */
    void onFinish();
}
