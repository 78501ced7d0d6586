/* Stand-in for com.taobao.pexode.decoder.FilledBitmapDecoder (pexode image decoder (Alibaba-family SDK, not served to this build)): the base of decoders that fill a bitmap made beforehand. The base
 * knows no format: it detects none and decodes nothing (null); it makes the target bitmap at the size found (newBitmap), tells a
 * missing or ill-sized one (invalidBitmap), and gives the pixels of a bitmap as bytes (no native pinning here, so no address: 0). */
package com.taobao.pexode.decoder;
import android.graphics.Bitmap;
import com.taobao.pexode.entity.RewindableStream;
import com.taobao.pexode.common.DegradeEventListener;
import com.taobao.pexode.exception.PexodeException;
import com.taobao.pexode.PexodeResult;
import com.taobao.pexode.PexodeOptions;
import android.content.Context;
import com.taobao.pexode.mimetype.MimeType;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FilledBitmapDecoder {
    /** The AVIF format: an ISO media file whose "ftyp" box names the brand "avif" or "avis". */
    public static class AvifMimeType extends MimeType {
        public static final AvifMimeType AVIF = new AvifMimeType();

        private AvifMimeType() {
            super("AVIF", "avif", header -> header != null && header.length >= 12
                    && header[4] == 'f' && header[5] == 't' && header[6] == 'y' && header[7] == 'p'
                    && header[8] == 'a' && header[9] == 'v' && header[10] == 'i' && (header[11] == 'f' || header[11] == 's'));
        }
    }

    public MimeType detectMimeType(byte[] header) { return null; }
    public void prepare(Context context) { }
    public boolean acceptInputType(int inputType, MimeType mimeType, boolean valid) { return false; }
    public boolean isSupported(MimeType mimeType) { return false; }
    public boolean canDecodeIncrementally(MimeType mimeType) { return false; }
    public PexodeResult decode(RewindableStream stream, PexodeOptions options, DegradeEventListener listener) throws PexodeException, IOException { return null; }
    public Bitmap decodeAshmem(RewindableStream stream, PexodeOptions options, DegradeEventListener listener) throws PexodeException, IOException { return null; }
    public Bitmap decodeInBitmap(RewindableStream stream, PexodeOptions options, DegradeEventListener listener) throws PexodeException, IOException { return null; }
    public Bitmap decodeNormal(RewindableStream stream, PexodeOptions options) throws PexodeException { return null; }

    public Bitmap newBitmap(PexodeOptions options, boolean ashmem) {
        if (!options.isSizeAvailable()) {
            return null;
        }
        return Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
    }

    public boolean invalidBitmap(Bitmap bitmap, PexodeOptions options, String where) {
        return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != options.outWidth || bitmap.getHeight() != options.outHeight;
    }

    public long getPixelAddressFromBitmap(Bitmap bitmap) { return 0; }

    public byte[] getPixelBufferFromBitmap(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
}
