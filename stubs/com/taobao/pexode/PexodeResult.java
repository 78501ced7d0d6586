/* Stand-in for com.taobao.pexode.PexodeResult (pexode image decoder (Alibaba-family SDK, not served to this build)): the result of one decoding: the bitmap (null when none was made). */
package com.taobao.pexode;
import android.graphics.Bitmap;

public class PexodeResult {
    public Bitmap bitmap;

    public static PexodeResult wrap(Bitmap bitmap) {
        PexodeResult result = new PexodeResult();
        result.bitmap = bitmap;
        return result;
    }
}
