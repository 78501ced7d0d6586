/*
 * Builds a video capture intent whose output file is fixed in advance, and stores that path in
 * currentVideoPath for CameraHelper.takeVideoResult to read. If no activity can handle the intent,
 * it returns null and leaves the stored path unchanged.
 */
package com.quanoto.modules.camera

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.util.AppHelper
import com.quanoto.base.util.file.FileProviderUtils
import java.io.File

class TakeVideoManager {

    /**
     * Stays empty until a resolvable intent is built, and each such build overwrites it.
     */
    @JvmField
    var currentVideoPath: String = ""

    fun dispatchTakeVideoIntent(context: Context): Intent? {
        var takeVideoIntent: Intent? = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        takeVideoIntent?.let {
            it.addCategory(Intent.CATEGORY_DEFAULT)
            if (it.resolveActivity(context.packageManager) != null) {
                // Create the File where the video should go
                val timeStamp: String = "${AppHelper.getTime(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss")}"
                val imageFileName: String = "Video_${timeStamp}.mp4"
                // From Android R the public Movies directory is used, and below it the app's own
                // cache directory.
                val storageDir: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                } else {
                    AppHelper.getOwnCacheDirectory()
                }
                val videoPath = "${storageDir.absolutePath}${File.separator}$imageFileName"
                currentVideoPath = videoPath
                // From N the output uri comes from the file provider; earlier versions use
                // buildStorageUri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val videoUri = FileProviderUtils.buildSecureUri(context, File(videoPath))
                    FileProviderUtils.intentAddPermission(it)
                    it.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                } else {
                    it.putExtra(MediaStore.EXTRA_OUTPUT, ImageCaptureManager.buildStorageUri(videoPath))
                }
            } else {
                takeVideoIntent = null
            }
        }
        return takeVideoIntent
    }
}
