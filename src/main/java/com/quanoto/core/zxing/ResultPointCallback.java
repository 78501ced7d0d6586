package com.quanoto.core.zxing;

/**
 * Callback which is invoked when a possible result point (significant
 * point in the barcode image such as a corner) is found.
 */
public interface ResultPointCallback {

    /**
     * Receives candidates, so a reported point need not belong to a barcode that finally decodes.
     */
    void foundPossibleResultPoint(ResultPoint point);

}
