/*
 * Base for turning a luminance source into a black-and-white bit matrix; subclasses implement
 * decode.
 */
package barcode.reader;

import com.quanoto.core.zxing.NotFoundException;

import barcode.common.BitMatrix;

/**
 * 将图像转换成二值位矩阵的基类
 */
public abstract class Binarizer {

    public final LuminanceSource source;

    public Binarizer(LuminanceSource source) {
        this.source = source;
    }

    public abstract BitMatrix decode() throws NotFoundException;
}
