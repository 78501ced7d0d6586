/*
 * Builds camera-capture and crop intents that write to timestamped JPEG paths and records those
 * paths in mCurrentImagePath and mCurrentCropImagePath, so the caller can read the file when the
 * activity returns. On Android N and above, output URIs come from FileProviderUtils with
 * permission flags added; older versions pass plain file URIs. buildRotatedPath rewrites a photo
 * upright when it has rotation, and galleryAddPic broadcasts a media scan so the gallery reflects
 * new and deleted files.
 */
package com.quanoto.modules.camera;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.file.FileProviderUtils;

import java.io.File;

public class ImageCaptureManager {
    public String mCurrentImagePath;
    public String mCurrentCropImagePath;

    public Intent dispatchTakePictureIntent(Context context) {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // When no app handles image capture, null is returned and mCurrentImagePath keeps its
        // previous value.
        if (takePhotoIntent.resolveActivity(context.getPackageManager()) != null) {
            String path = buildStoragePath("");
            mCurrentImagePath = path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri photoUri = FileProviderUtils.buildSecureUri(context, new File(mCurrentImagePath));
                FileProviderUtils.intentAddPermission(takePhotoIntent);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, buildStorageUri(path));
            }
            return takePhotoIntent;
        }
        return null;
    }

    public static Uri buildStorageUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public String buildRotatedPath(Context context, String imagePath) {
        // A degree of 0 returns the input path unchanged. Otherwise the decoded bitmap is rotated
        // and saved as a new "_ROTATED" JPEG.
        int degree = AppHelper.getBitmapRorateDegree(imagePath);
        if(degree != 0){
            final String newFilePath = buildStoragePath("_ROTATED");
            AppHelper.saveBitmap(TextUtils.isEmpty(imagePath) ? null :
                    AppHelper.rotateBitmapByDegree(BitmapFactory.decodeFile(imagePath), degree), newFilePath, Bitmap.CompressFormat.JPEG);
            // 通知相册刷新
            if (UrlUtils.deleteFile(imagePath)) {
                galleryAddPic(context, imagePath);
            }
            galleryAddPic(context, newFilePath);
            return newFilePath;
        }
        return imagePath;
    }

    public String buildStoragePath(String suffix) {
        // Names follow "IMG_" + time as yyyy_MM_dd_HH_mm_ss + suffix + ".jpg". The time has
        // one-second resolution, so two calls with the same suffix in the same second return the
        // same path. Only the suffix ("", "_ROTATED", "_CROP") separates the files of one second.
        String imageFileName = "IMG_" + AppHelper.getTime(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + suffix + ".jpg";
        File mediaStore = null;
        // API 30 及以上使用公共图片目录，否则使用应用自己的缓存目录
        if(Build.VERSION.SDK_INT >= 30){
            mediaStore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }else{
            mediaStore = AppHelper.getOwnCacheDirectory();
        }
        return mediaStore.getAbsolutePath() + File.separator + imageFileName;
    }

    public Intent dispatchCropPictureIntent(Context context, Uri sourceUri, int outputX, int outputY, int ratioX, int ratioY) {
        final Intent cropImageIntent = new Intent("com.android.camera.action.CROP");
        cropImageIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 设置裁剪数据源
        cropImageIntent.setDataAndType(sourceUri, "image/*");
        cropImageIntent.putExtra("crop", "true");
        cropImageIntent.putExtra("aspectX", ratioX);
        cropImageIntent.putExtra("aspectY", ratioY);
        cropImageIntent.putExtra("outputX", outputX);
        cropImageIntent.putExtra("outputY", outputY);

        cropImageIntent.putExtra("scale", true);
        //黑边
        cropImageIntent.putExtra("scaleUpIfNeeded", true);

        // The crop activity is asked to write the result to the EXTRA_OUTPUT URI, at
        // mCurrentCropImagePath, rather than return bitmap data in the result intent.
        cropImageIntent.putExtra("return-data", false);
        mCurrentCropImagePath = buildStoragePath("_CROP");
        //根据路径取得Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri cropUri = FileProviderUtils.buildSecureUri(context, new File(mCurrentCropImagePath));
            FileProviderUtils.intentAddPermission(cropImageIntent);
            // URI grant flags cover the intent's data and ClipData, not extras, so the output URI
            // is placed in ClipData for the crop app to gain write access.
            cropImageIntent.setClipData(ClipData.newRawUri("", cropUri));
            cropImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        } else {
            cropImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, buildStorageUri(mCurrentCropImagePath));
        }
        return cropImageIntent;
    }

    public static void galleryAddPic(Context context, String imagePath) {
        // Uses a file URI even on newer versions. This is a broadcast to the media scanner, not a
        // handoff of the file to another app.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
