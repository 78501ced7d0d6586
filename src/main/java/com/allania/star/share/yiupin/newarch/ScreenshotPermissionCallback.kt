/*
 * Once the permission request returns, this optionally shows a loading dialog and picks an
 * external or internal share path for a newly named file. It then runs a SaveImageTask
 * asynchronously to write the screenshot there.
 */
package com.allania.star.share.yiupin.newarch

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import com.quanoto.modules.dialog.LoadingDialogFactory
import kotlin.jvm.internal.Ref
import app.permission2.PermissionResultCallback
import share.ShareUtils
import app.task.ThreadManager

class ScreenshotPermissionCallback(
    private val showProgress: Boolean,
    private val context: Context,
    private val isPublicDir: Boolean,
    private val screenshot: Bitmap,
    private val listener: ShareHelper.ShareImagePathListener
): PermissionResultCallback {
    override fun onPermissionsResult(requestContext: Context, permissions: Array<out String>) {
        // The reference stays empty when showProgress is false; the task receives the reference
        // rather than the dialog itself.
        val ref = Ref.ObjectRef<ProgressDialog>()
        if (showProgress) {
            ref.element = LoadingDialogFactory.showLoading(context, "正在生成图片")
        }
        val imagePath = if (isPublicDir) {
            ShareUtils.getExternalSharePath(ShareUtils.createShareFileName())
        } else {
            ShareUtils.getInternalSharePath(ShareUtils.createShareFileName())
        }
        // isPublicDir also serves as saveToAlbum, so only files in the external share path are
        // imported into the media store.
        val task = SaveImageTask(
            screenshot,
            imagePath,
            ref,
            isPublicDir,
            listener
        )
        ThreadManager.getInstance().executeAsync(task)
    }

}
