package media.capture;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.device.DeviceInfo;
import app.util.BitmapUtils;
import app.util.DateUtils;
import app.check.CommonUtils;
import com.quanoto.base.util.file.FileProviderUtils;

import java.io.File;

/**
 * real operation of camera capture
 */
public final class CaptureManager {

    /**
     * Set by createCaptureIntent and read back by CaptureResultHandler, so this manager must be
     * the same instance across the camera round trip.
     */
    public String imagePath;
    /**
     * Set by createCropIntent and read back by both crop result handlers.
     */
    public String cropImagePath;

    /**
     * convert a path to uri
     *
     * @param path - the path of the file.
     * @return uri of the path
     */
    public static Uri toUri(String path) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        return uri;
    }

    /**
     * scan the media file
     *
     * @param context   The context to use.
     * @param mediaPath The file path of the media.
     */
    public static void scanMediaFile(final Context context, final String mediaPath) {
        // Only asks the media scanner to index the file; sendBroadcast returns without waiting for
        // the scan.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(mediaPath);
        Uri fileContentUri = Uri.fromFile(file);
        mediaScanIntent.setData(fileContentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * rotate the image if its exif data says it is rotated
     * @param context - The context given to this camera capture.
     * @param path - the image path to judge
     * @return the path of the rotated image, or the given path if no rotation is needed
     */
    public final String rotateImageIfNeeded(Context context, String path) {
        // A rotation of 0 returns the input path unchanged. Otherwise a new "_ROTATED" JPEG is
        // written and its path returned, and the source file is left in place.
        final int rotation = BitmapUtils.readExifRotation(path);
        if (rotation != 0) {
            String imagePath = this.createImageFile(context, "_ROTATED");
            Bitmap bitmap = null;
            // For an empty path no bitmap is decoded, and saveBitmapAsJpeg receives null.
            if (!TextUtils.isEmpty(path)) {
                bitmap = BitmapFactory.decodeFile(path);
                bitmap = BitmapUtils.rotateBitmap(bitmap, rotation);
            }
            BitmapUtils.saveBitmapAsJpeg(bitmap, imagePath);
            // The unrotated source is deleted and rescanned so the gallery drops it; the rotated
            // file is always scanned.
            if (CommonUtils.deleteFile(path)) {
                scanMediaFile(context, path);
            }
            scanMediaFile(context, imagePath);
            return imagePath;
        }
        return path;
    }

    /**
     * create image file path
     *
     * @param context the context to create file path
     * @param imgType the suffix appended to the file name
     * @return file path
     */
    public final String createImageFile(final Context context, final String imgType) {

        // Names take the form IMG_yyyy_MM_dd_HH_mm_ss + imgType + .jpg, at one-second resolution.
        // Two calls in the same second with the same imgType return the same path.
        final StringBuilder sb = new StringBuilder("IMG_");
        final String timestamp = DateUtils.formatTimeWithPattern(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss");
        sb.append(timestamp);
        sb.append(imgType);
        sb.append(".jpg");

        final String imageFileName = sb.toString();

        File imageDirectory = null;
        // From Android Q the app's own Pictures directory is used. Older versions, and a null
        // result when external storage is unavailable, fall back to the default cache directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            imageDirectory = DeviceInfo.getDefaultCacheDir();
        }
        if (imageDirectory == null) {
            imageDirectory = DeviceInfo.getDefaultCacheDir();
        }
        String mediaPath = imageDirectory.getAbsolutePath() + File.separator + imageFileName;

        return mediaPath;
    }

    /**
     * create crop intent for result
     *
     * @param context    context
     * @param uri        image uri
     * @param outputX    crop width
     * @param outputY    crop height
     * @param aspectX    aspect x
     * @param aspectY    aspect y
     * @return crop intent
     */
    public final Intent createCropIntent(final Context context, final Uri uri,
                                   final int outputX, final int outputY
            , final int aspectX, final int aspectY) {
        // With "return-data" false the crop app writes to EXTRA_OUTPUT instead of returning a
        // bitmap. That is why the result handlers read cropImagePath.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);

        // From Android Q the output is a new MediaStore image entry. Its DISPLAY_NAME matches the
        // file name used to build cropImagePath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final StringBuilder sb = new StringBuilder("IMG_");
            final String imgType = "_CROP";
            final String timestamp = DateUtils.formatTimeWithPattern(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss");
            sb.append(timestamp);
            sb.append(imgType);
            sb.append(".jpg");

            final String imageFileName = sb.toString();
            final File imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            cropImagePath = imageDirectory.getAbsolutePath() + File.separator + imageFileName;


            final String crop_path = cropImagePath;
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, crop_path);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            ContentResolver anImageResolver = context.getContentResolver();
            Uri imageUri = anImageResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            FileProviderUtils.intentAddPermission(intent);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            // Below Android Q the crop output is a plain file in the directory chosen by
            // createImageFile.
            cropImagePath = createImageFile(context, "_CROP");
            Uri cropImageUri = toUri(cropImagePath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        }

        return intent;
    }

    /**
     * create image intent for result
     *
     * @param context    context
     * @return capture intent, or null if no camera app can handle it
     */
    public final Intent createCaptureIntent(final Context context) {
        // Returns null when no activity resolves ACTION_IMAGE_CAPTURE. In that case imagePath is
        // not updated, so any earlier value stays.
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            final String imgType = "";
            imagePath = createImageFile(context, imgType);

            // From Android N the output location goes out as a content URI with grants on the
            // intent, because file URIs may not cross app boundaries there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File imageFile = new File(imagePath);
                Uri uri = FileProviderUtils.buildSecureUri(context, imageFile);
                FileProviderUtils.intentAddPermission(intent);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                Uri uri = toUri(imagePath);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        } else {
            return null;
        }
        return intent;
    }
}
