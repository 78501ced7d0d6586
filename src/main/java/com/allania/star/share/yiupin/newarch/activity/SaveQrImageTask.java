/*
 * Writes a captured bitmap to filePath as PNG in compute. Then, in onResult, if the owning
 * dialog's context is still alive, it shows a saved toast and broadcasts a media-scan request so
 * the gallery indexes the file. compute always returns null, and onResult ignores its argument.
 */
package com.allania.star.share.yiupin.newarch.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalmefen.yiupin.R;

import app.share.AppContextHolder;
import app.share.ErrorLogger;
import app.task.TaskCallback;
import app.util.ActivityStack;
import app.util.BitmapUtils;
import app.util.ToastUtils;

import java.io.File;

/**
 * 保存二维码图片并通知相册
 */
public final class SaveQrImageTask implements TaskCallback {
    public final ShareQrDialog owner;
    public final String filePath;
    public final Bitmap bitmap;

    public SaveQrImageTask(ShareQrDialog owner, Bitmap bitmap, String filePath) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    @Override
    public Object compute() {
        BitmapUtils.saveBitmap(bitmap, filePath, Bitmap.CompressFormat.PNG);
        return null;
    }

    @Override
    public void onResult(Object obj) {
        // Skipped when the activity behind the dialog is gone, so neither the toast nor the
        // broadcast reaches a dead context.
        if (ActivityStack.isActivityAlive(owner.context)) {
            ToastUtils.showToast(owner.context.getString(R.string.qr_save_local), Toast.LENGTH_SHORT);
            addImageToSystemGallery(owner.context, filePath);
        }
    }

    /**
     * 通知系统相册扫描图片
     *
     * @param context 上下文
     * @param path 媒体路径
     */
    private void addImageToSystemGallery(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A null context falls back to the application context, which can also send the broadcast.
        if (context == null) {
            context = AppContextHolder.appContext.getApplicationContext();
        }
        try {
            File file = new File(path);
            // No broadcast is sent when the file is absent, for example if the save in compute
            // produced nothing.
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // Any failure while building or sending the broadcast is logged and swallowed.
            ErrorLogger.logException(e);
        }
    }
}
