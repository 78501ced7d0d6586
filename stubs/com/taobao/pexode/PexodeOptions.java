/* Stand-in for com.taobao.pexode.PexodeOptions (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode;
import android.graphics.Bitmap;

public class PexodeOptions {
    public boolean isSizeAvailable() { return false; }
    public Object sampleSize;
    public Object lastSampleSize;
    public int outWidth;
    public Object outHeight;
    public boolean justDecodeBounds;
    public boolean cancelled;
    public Object enableAshmem;
    public Bitmap inBitmap;
    public boolean allowDegrade2NoAshmem;
    public boolean allowDegrade2NoInBitmap;
}
