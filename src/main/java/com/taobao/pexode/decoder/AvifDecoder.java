/*
 * Decodes AVIF images through a native library and tracks whether that library loaded in static
 * state shared across instances. The constructor calls loadRemoteSo, which retries on failure and
 * sets sIsSoInstalled; this flag gates format detection and support checks. decode first works out
 * the output size, then picks one of three bitmap paths: shared memory, the caller's inBitmap, or
 * a fresh bitmap. The first two paths fall back to the fresh path on failure when allowed. Every
 * path ends in doNativeDecode, which picks a pixel destination and a native entry point by input
 * type.
 */
package com.taobao.pexode.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.taobao.tao.image.Logger;
import com.taobao.android.remoteso.EmptyLoaderImpl;
import com.taobao.android.remoteso.RemoteSo;
import com.taobao.android.remoteso.api.RSoException;
import com.taobao.android.remoteso.api.loader.LoadResult;
import com.taobao.pexode.DecodeHelper;
import com.taobao.pexode.PexodeOptions;
import com.taobao.pexode.PexodeResult;
import com.taobao.pexode.common.DegradeEventListener;
import com.taobao.pexode.common.NdkCore;
import com.taobao.pexode.entity.RewindableStream;
import com.taobao.pexode.exception.NotSupportedException;
import com.taobao.pexode.exception.PexodeException;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.pexode.mimetype.MimeType;
import com.taobao.phenix.compat.stat.TBImageFlowMonitor;

import java.io.FileDescriptor;
import java.io.IOException;

public class AvifDecoder extends FilledBitmapDecoder {
    /**
     * Set by each load attempt's outcome, or cleared if the constructor's load throws; while
     * false, detectMimeType and isSupported both reject AVIF.
     */
    public static boolean sIsSoInstalled = false;

    public interface RemoteSoLoadListener {}

    public static final int MAX_RETRY_TIME = 2;
    /**
     * This counter is shared by all loads in the process. With MAX_RETRY_TIME 2, one loadRemoteSo
     * call makes at most three attempts (counter 0, 1, 2). Nothing here resets it, so after it
     * runs out, later loads try only once.
     */
    public static int sRetryTime = 0;
    static {
        // Runs at class initialization, so the AVIF type joins the shared extension list before
        // any decoder instance exists.
        DefaultMimeTypes.ALL_EXTENSION_TYPES.add(AvifMimeType.AVIF);
    }

    public static RemoteSoLoadListener mRemoteSoLoadListener = null;
    /**
     * Set when a load finishes before any listener is registered, so setRemoteSoLoadListener can
     * replay the last result later.
     */
    public static boolean sDelayReport = false;

    public AvifDecoder() {
        final String libraryName = getLibraryName();
        // Any error that escapes the load, including a link error, is caught so construction
        // itself does not fail; the decoder just stays unsupported.
        try {
            loadRemoteSo(libraryName);
        } catch (Throwable e) {
            sIsSoInstalled = false;
            Logger.e("Pexode", "system load lib%s.so error=%s", libraryName, e);
        }
    }

    @Override
    public MimeType detectMimeType(byte[] buffer) {
        // Returns null while the library is missing, leaving the header unclaimed even if it
        // matches.
        if (sIsSoInstalled && AvifMimeType.AVIF.mMimeTypeChecker.isMyHeader(buffer)) {
            return AvifMimeType.AVIF;
        }
        return null;
    }

    @Override
    public void prepare(Context context) {
        // Only logs the current state; no load is attempted here.
        if (!sIsSoInstalled) {
            Logger.i("Pexode", "retry load lib%s.so result=%b", getLibraryName(), sIsSoInstalled);
        }
    }

    @Override
    public boolean acceptInputType(int streamType, MimeType mimeType, boolean valid) {
        // input streams (type 3) are not supported
        return streamType != 3;
    }

    @Override
    public boolean isSupported(MimeType mimeType) {
        return sIsSoInstalled && AvifMimeType.AVIF.isSame(mimeType);
    }

    @Override
    public boolean canDecodeIncrementally(MimeType mimeType) {
        return false;
    }

    @Override
    public PexodeResult decode(RewindableStream stream, PexodeOptions options, DegradeEventListener listener) throws PexodeException, IOException {
        // Without a known size, a native decode runs on the raw input first; for input type 2 no
        // output buffer is passed. Whether the size became available is checked again after the
        // early-return checks.
        if (!options.isSizeAvailable()) {
            // input types: 1 = byte array, 2 = file descriptor, 3 = input stream
            if (stream.getInputType() == 1) {
                nativeDecodeBytesWithOutBuffer(stream.getBuffer(), stream.getBufferOffset(), stream.getBufferLength(), options, stream.getBuffer());
            } else if (stream.getInputType() == 2) {
                nativeDecodeFdWithOutBuffer(stream.getFD(), options, null);
            } else if (stream.getInputType() == 3) {
                throw new NotSupportedException("Not support stream type when AvifImage decoding!");
            }
        } else {
            // Rescale only when the sample size changed since the last call, keeping the aspect
            // ratio with integer math. For example, outWidth 1000, outHeight 600 and sampleSize 4
            // give width 250 and height 600*250/1000 = 150.
            if (options.sampleSize != options.lastSampleSize) {
                int originalWidth = options.outWidth;
                options.outWidth = (originalWidth / options.sampleSize);
                options.outHeight = (options.outHeight * options.outWidth / originalWidth);
            }
        }
        // Recorded so that a repeat call with the same sample size does not shrink the dimensions
        // a second time.
        options.lastSampleSize = options.sampleSize;

        // Bounds-only or cancelled requests stop here, after the size work, with a null result.
        if (options.justDecodeBounds || options.cancelled) {
            return null;
        }

        if (!options.isSizeAvailable()) {
            Logger.e("Pexode", "AvifDecoder size unavailable before bitmap decoding");
            return null;
        }

        Bitmap pendingBitmap;
        // Shared memory is tried first, then the caller's inBitmap, else a fresh bitmap; the
        // global forced-degrade flags skip a path outright.
        if (options.enableAshmem && !DecodeHelper.Singleton.INSTANCE.forcedDegrade2NoAshmem) {
            pendingBitmap = decodeAshmem(stream, options, listener);
        } else if (options.inBitmap != null && !DecodeHelper.Singleton.INSTANCE.forcedDegrade2NoInBitmap) {
            pendingBitmap = decodeInBitmap(stream, options, listener);
        } else {
            pendingBitmap = decodeNormal(stream, options);
        }
        Logger.e("Pexode", "AvifDecoder returnBitmap=%s", pendingBitmap);
        return PexodeResult.wrap(pendingBitmap);
    }

    @Override
    public Bitmap decodeAshmem(RewindableStream stream, PexodeOptions options, DegradeEventListener listener) throws PexodeException, IOException {
        final Bitmap bitmap = newBitmap(options, true);
        // Decodes with usePinnedBuffer set, so doNativeDecode writes through the bitmap's pixel
        // address without unpinning it.
        if (doNativeDecode(stream, options, bitmap, true)) {
            return bitmap;
        } else {
            Bitmap retryBitmap = null;
            // The fallback needs the request to be uncancelled and degrading to be allowed. The
            // stream is rewound because the failed attempt may have consumed it. The listener
            // learns whether the fallback produced a bitmap, unless cancellation arrived in the
            // meantime.
            if (!options.cancelled && options.allowDegrade2NoAshmem) {
                stream.rewind();
                retryBitmap = decodeNormal(stream, options);
                if (!options.cancelled) {
                    ((DecodeHelper) listener).onDegraded2NoAshmem(retryBitmap != null);
                }
            }
            return retryBitmap;
        }
    }

    @Override
    public Bitmap decodeInBitmap(RewindableStream stream, PexodeOptions options, DegradeEventListener listener) throws PexodeException, IOException {
        final Bitmap bitmap = options.inBitmap;
        if (doNativeDecode(stream, options, bitmap, false)) {
            return options.inBitmap;
        } else {
            Bitmap retryBitmap = null;
            // Same fallback rules as the shared-memory path, reported through the inBitmap degrade
            // callback.
            if (!options.cancelled && options.allowDegrade2NoInBitmap) {
                stream.rewind();
                retryBitmap = decodeNormal(stream, options);
                if (!options.cancelled) {
                    ((DecodeHelper) listener).onDegraded2NoInBitmap(retryBitmap != null);
                }
            }
            return retryBitmap;
        }
    }

    @Override
    public Bitmap decodeNormal(RewindableStream stream, PexodeOptions options) throws PexodeException {
        // Returns null on any native failure; this path has no further fallback.
        final Bitmap bitmap = newBitmap(options, false);
        if (doNativeDecode(stream, options, bitmap, false)) {
            return bitmap;
        }
        return null;
    }

    public String toString() {
        return "AvifDecoder@" + Integer.toHexString(hashCode());
    }

    /**
     * Returns true only when the native call reports success. Pinned bitmaps give their pixel
     * address directly; on API 26 and up the address is read and the bitmap unpinned at once;
     * older versions get a Java byte buffer instead. Input type 3, or no destination obtained,
     * yields false.
     */
    private boolean doNativeDecode(RewindableStream stream, PexodeOptions options, Bitmap bitmap, boolean usePinnedBuffer) {
        if (invalidBitmap(bitmap, options, "AvifDecoder decodeIntoBitmap")) {
            return false;
        }

        byte[] buffer = null;
        long nativeAddress = 0;
        if (usePinnedBuffer) {
            nativeAddress = getPixelAddressFromBitmap(bitmap);
        } else if (Build.VERSION.SDK_INT >= 26) {
            nativeAddress = getPixelAddressFromBitmap(bitmap);
            NdkCore.nativeUnpinBitmap(bitmap);
        } else {
            buffer = getPixelBufferFromBitmap(bitmap);
        }

        if (stream.getInputType() == 1) {
            // A non-null buffer takes priority over an address; an address of zero means no usable
            // destination.
            if (buffer != null) {
                return nativeDecodeBytesWithOutBuffer(stream.getBuffer(), stream.getBufferOffset(), stream.getBufferLength(), options, buffer);
            } else if (nativeAddress != 0) {
                return nativeDecodeBytesWithOutAddress(stream.getBuffer(), stream.getBufferOffset(), stream.getBufferLength(), options, nativeAddress);
            }
        } else if (stream.getInputType() == 2) {
            if (buffer != null) {
                return nativeDecodeFdWithOutBuffer(stream.getFD(), options, buffer);
            } else if (nativeAddress != 0) {
                return nativeDecodeFdWithOutAddress(stream.getFD(), options, nativeAddress);
            }
        }
        return false;
    }

    /**
     * Calls System.loadLibrary, records the outcome in both static flags, reports it, and recurses
     * on failure while sRetryTime is below MAX_RETRY_TIME. Three failures run with counter 0, 1
     * and 2, each reported with its own index; the third stops because 2 is not below 2.
     */
    public static void loadRemoteSo(final String name)
    {
        EmptyLoaderImpl loader = RemoteSo.loader;
        LoadResult result;
        try {
            System.loadLibrary(name);
            System.out.println("W/RemoteSoload() - empty impl, do System.loadLibrary(" + name + ")");
            result = new LoadResult(name, null);
        } catch (Throwable e) {
            // The failure is wrapped with code 4002 so the result carries an exception, and that
            // exception is what marks the load as failed below.
            RSoException ex = RSoException.error(4002, e);
            System.err.println("W/RemoteSoload() - empty impl, System.loadLibrary(" + name + ") caught exception=" + ex.getErrorMsg());
            result = new LoadResult(name, ex);
        }

        sIsSoInstalled = (result.exception == null);
        Logger.e("Pexode", "load remote lib%s.so status=%b index=%d", name, sIsSoInstalled, sRetryTime);
        // With a listener present, the result is sent now and any pending replay is cleared;
        // otherwise the flag holds it for setRemoteSoLoadListener.
        if (mRemoteSoLoadListener != null) {
            sDelayReport = false;
            ((TBImageFlowMonitor) mRemoteSoLoadListener).loadFinished(sIsSoInstalled, sRetryTime);
        } else {
            sDelayReport = true;
        }

        // Copied into the helper flag after every attempt, so it always reflects the latest one.
        RemoteSoFetchHelper.sRemoteSoLoadSucceess = sIsSoInstalled;
        if (!sIsSoInstalled && sRetryTime < MAX_RETRY_TIME) {
            sRetryTime++;
            loadRemoteSo(name);
        }
    }

    /**
     * Stores the listener and, if an earlier load finished without one, replays that stored
     * outcome; sDelayReport stays set here, so registering another listener replays it again.
     */
    public static void setRemoteSoLoadListener(RemoteSoLoadListener listener) {
        mRemoteSoLoadListener = listener;
        if (sDelayReport) {
            ((TBImageFlowMonitor) mRemoteSoLoadListener).loadFinished(sIsSoInstalled, sRetryTime);
        }
    }

    public static String getLibraryName() {
        return "pexavif";
    }

    /**
     * Each native entry returns true on success. The Bytes variants read length bytes from offset
     * in source, and the Fd variants read the descriptor. Output goes either into a byte buffer or
     * to a raw pixel address.
     */
    public static native boolean nativeDecodeBytesWithOutBuffer(byte[] source, int offset, int length, PexodeOptions options, byte[] bitmapBuffer);
    public static native boolean nativeDecodeFdWithOutBuffer(FileDescriptor fd, PexodeOptions options, byte[] bitmapBuffer);
    public static native boolean nativeDecodeBytesWithOutAddress(byte[] source, int offset, int length, PexodeOptions options, long bitmapAddress);
    public static native boolean nativeDecodeFdWithOutAddress(FileDescriptor fd, PexodeOptions options, long bitmapAddress);
}
