/* Stand-in for com.taobao.pexode.decoder.FilledBitmapDecoder (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode.decoder;
import android.graphics.Bitmap;
import com.taobao.pexode.entity.RewindableStream;
import com.taobao.pexode.common.DegradeEventListener;
import com.taobao.pexode.PexodeResult;
import com.taobao.pexode.PexodeOptions;
import android.content.Context;
import com.taobao.pexode.mimetype.MimeType;

public class FilledBitmapDecoder {
    public MimeType detectMimeType(byte[] a0) { return null; }
    public void prepare(Context a0) { }
    public boolean acceptInputType(int a0, MimeType a1, boolean a2) { return false; }
    public boolean isSupported(MimeType a0) { return false; }
    public boolean canDecodeIncrementally(MimeType a0) { return false; }
    public PexodeResult decode(RewindableStream a0, PexodeOptions a1, DegradeEventListener a2) { return null; }
    public Bitmap decodeAshmem(RewindableStream a0, PexodeOptions a1, DegradeEventListener a2) { return null; }
    public Bitmap decodeInBitmap(RewindableStream a0, PexodeOptions a1, DegradeEventListener a2) { return null; }
    public Bitmap decodeNormal(RewindableStream a0, PexodeOptions a1) { return null; }
    public static class AvifMimeType {
        public static final AvifMimeType AVIF = new AvifMimeType();
    }
    public Bitmap newBitmap(PexodeOptions a0, boolean a1) { return null; }
    public boolean invalidBitmap(Bitmap a0, PexodeOptions a1, String a2) { return false; }
    public long getPixelAddressFromBitmap(Bitmap a0) { return 0; }
    public byte[] getPixelBufferFromBitmap(Bitmap a0) { return null; }
}
