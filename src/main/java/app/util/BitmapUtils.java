package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    /**
     * 从文件中根据指定的最大宽和高读取出一个缩放过Bitmap对象。
     * 
     * @param filePath Bitmap文件的路径。
     * @param reqWidth 指定的最大宽。
     * @param reqHeight 指定的最大高。
     * @return 读取出的缩放Bitmap对象。
     */
    public static Bitmap decodeSampledBitmap(String filePath, final int reqWidth, final int reqHeight) {
        if (filePath == null) {
            return null;
        }
        // A non-positive bound turns scaling off and decodes at full size.
        if (reqHeight <= 0 || reqWidth <= 0) {
            return BitmapFactory.decodeFile(filePath);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels. The same
        // options object, RGB_565 included, is reused for the real decode.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;

        int width = options.outWidth;


        int height = options.outHeight;

        // These are quotients of the stored size by the request, rounded up, and the larger one
        // wins so that both sides fit. For example, 4000x3000 against 1000x1000 gives max(4, 3) = 4,
        // which decodes at 1000x750.
        int fitSize = Math.max((int) Math.ceil((double) width / reqWidth),
                (int) Math.ceil((double) height / reqHeight));
        // The decoder honours only powers of two, so the quotient is raised to the next one.
        int scaleSize = 1;
        while (scaleSize < fitSize) {
            scaleSize *= 2;
        }
        // A scale below one, when the image is already smaller than the request, means no
        // subsampling.
        options.inSampleSize = scaleSize > 0 ? scaleSize : 1;

        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap limitBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        long byteCount = bitmap.getAllocationByteCount();
        if (byteCount < MAX_BITMAP_BITE_COUNT) {
            return bitmap;
        }
        // Floating-point division by 3 MiB, then the square root rounded up, gives a per-side divisor that cuts the
        // pixel count by about scale squared. For example, 12 MiB / 3 MiB = 4, whose root is 2, so
        // each side is halved and the copy needs about 3 MiB.
        int scale = (int) Math.ceil(Math.sqrt((double) byteCount / MAX_BITMAP_BITE_COUNT));
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale, true);
    }
    
    @Nullable
    public static String toBase64DataUri(Uri uri) {
        Bitmap b = BitmapFactory.decodeFile(uri.getPath());
        ByteArrayOutputStream baos = null;
        String base64 = null;
        // Any failure, including a file that cannot be decoded (b is null), is caught and leaves
        // the result null.
        try {
            baos = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            String temp = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            if(temp.split(",").length > 1) {
                base64 = temp;
            } else {
                base64 = "data:image/jpeg;base64," + temp;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if(baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return base64;
    }

    /**
     * 捕获给定view的内容到bitmap中。
     * 
     * @param view 要捕获内容的view。
     * @param withDst 捕获时View的宽度，如果为<code>0</code>则设置使用View本身的宽度。
     * @param heightDst 捕获时View的高度，如果为<code>0</code>则设置使用View本身的高度。
     * @param background 设置View的背景色。
     * @return View被捕获的内容。
     */
    public static Bitmap captureView(View view, int withDst, int heightDst, @ColorInt int background) {
        if (view == null) {
            return null;
        }

        int withSrc = view.getWidth();
        int heightSrc = view.getHeight();

        // This changes the view's own background, and it is not restored afterwards.
        view.setBackgroundColor(background);

        // A view with no size yet is measured and laid out here. Only in this case do withDst and
        // heightDst apply: nonzero forces that exact size and zero lets the view choose.
        if (withSrc == 0 || heightSrc == 0) {
            int imageWidth = withDst != 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED;
            int imageHeight = heightDst != 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED;

            view.measure(View.MeasureSpec.makeMeasureSpec(withDst, imageWidth),
                    View.MeasureSpec.makeMeasureSpec(heightDst, imageHeight));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            withSrc = view.getWidth();
            heightSrc = view.getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(withSrc, heightSrc, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * 捕获给定view的内容到bitmap中，并且view的背景是白色。
     * 
     * @param view 需要捕获的View。
     * @param withDst 捕获时View的宽度，如果为<code>0</code>则设置使用View本身的宽度。
     * @param heightDst 捕获时View的高度，如果为<code>0</code>则设置使用View本身的高度。
     * @return View被捕获的内容。
     */
    public static Bitmap captureViewWhite(View view, int withDst, int heightDst) {
        return captureView(view, withDst, heightDst, Color.WHITE);
    }

    /**
     * bitmap以JPEG格式保存到path中。
     * 
     * @param bitmap 要保存的bitmap。
     * @param path 文件路径名称。
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, String path) {
        saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
    }

    /**
     * bitmap保存到path中。
     * 
     * @param bitmap 要保存的bitmap。
     * @param path 文件路径名称。
     * @param format bitmap的格式。JPEG为{@link Bitmap#CompressFormat#JPEG}，PNG为
     *        {@link Bitmap#CompressFormat#PNG}。
     */
    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        FileOutputStream outStream = null;

        // Errors are only logged, so callers cannot tell whether the file was written. The quality
        // of 100 has no effect for PNG.
        try {
            outStream = new FileOutputStream(path);
            bitmap.compress(format, 100, outStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap captureDrawingCache(View captureView) {
        captureView.setDrawingCacheEnabled(true);
        captureView.buildDrawingCache(true);
        Bitmap cacheBitmap = captureView.getDrawingCache();

        Bitmap cachedBitmap = null;
        if (cacheBitmap != null) {
            // The cache bitmap belongs to the view, so a copy is taken before the cache is
            // disabled. If no cache was built, it stays enabled and null is returned.
            cachedBitmap = Bitmap.createBitmap(cacheBitmap);
            captureView.setDrawingCacheEnabled(false);
        }

        return cachedBitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null || rotationDegrees == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        if (bitmap != rotatedBitmap) {
            // The input is recycled whenever a new bitmap was produced, so callers must use only
            // the returned bitmap afterwards. If rotation fails, the input comes back unrecycled.
            bitmap.recycle();
        }

        return rotatedBitmap;
    }

    public static int readExifRotation(String imagePath) {
        int rotationAngle = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);

            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only pure rotations map to an angle. Mirrored orientations, a missing tag and read
            // errors all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotationAngle;
    }

    /**
     * This is 3 MiB, or 3,145,728 bytes. It is a long; limitBitmapSize divides by it in
     * floating-point arithmetic.
     */
    private static final long MAX_BITMAP_BITE_COUNT = 3 * 1024 * 1024;
}
