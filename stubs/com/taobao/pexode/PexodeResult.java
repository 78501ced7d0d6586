/* Stand-in for com.taobao.pexode.PexodeResult (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode;
import android.graphics.Bitmap;

public class PexodeResult {
    public static PexodeResult wrap(Bitmap a0) { return null; }
}
