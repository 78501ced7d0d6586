/* Stand-in for com.taobao.pexode.PexodeOptions (pexode image decoder (Alibaba-family SDK, not served to this build)): how one image is to be decoded (sample size, target size, bitmap reuse and
 * memory choices) and the size found. */
package com.taobao.pexode;
import android.graphics.Bitmap;

public class PexodeOptions {
    public int sampleSize = 1;
    public int lastSampleSize = 1;
    public int outWidth;
    public int outHeight;
    public boolean justDecodeBounds;
    public boolean cancelled;
    public boolean enableAshmem;
    public Bitmap inBitmap;
    public boolean allowDegrade2NoAshmem;
    public boolean allowDegrade2NoInBitmap;

    public boolean isSizeAvailable() { return outWidth > 0 && outHeight > 0; }
}
