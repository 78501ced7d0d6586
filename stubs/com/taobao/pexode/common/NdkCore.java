/* Stand-in for com.taobao.pexode.common.NdkCore (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode.common;
import android.graphics.Bitmap;

public class NdkCore {
    public static void nativeUnpinBitmap(Bitmap a0) { }
}
