/*
 * Holds the luminance source that each subclass turns into a BitMatrix of black and white values,
 * throwing NotFoundException when no matrix can be produced.
 */
package com.quanoto.core.zxing;

import com.quanoto.core.zxing.common.BitMatrix;

/**
 * 二值化器：根据亮度源把原始图像转换为只含黑白两种取值的位矩阵。
 */
public abstract class Binarizer {

    public final PlanarYUVLuminanceSource source;

    public Binarizer(PlanarYUVLuminanceSource source) {
        this.source = source;
    }

    public abstract BitMatrix getBlackMatrix() throws NotFoundException;
}
