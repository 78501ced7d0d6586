/*
 * Handles a long press on a popup image by asking whether to save a bitmap captured when the press
 * began. The dialog's first button writes the bitmap into the system image store under a timestamp
 * title, shows a result toast and broadcasts a media-scan request for the new entry's URI. A
 * missing context or bitmap, an empty result or any exception during saving shows a failure toast
 * instead. The adapter supplies the activity, which serves as the dialog's owner, the source of
 * button and message strings, and the Context for the ContentResolver.
 */
package com.allania.base.widget.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.dialog.builder.TextMessageDialogBuilder;
import com.quanoto.modules.dialog.config.DialogStyle;

import callback.DialogButtonCallback;
import app.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Long-press handler that offers to save a bitmap, captured when the image is long-pressed, to the
 * system gallery.
 */
public final class ImageSaveLongClickListener implements View.OnLongClickListener {
    /**
     * Held only to reach its activity field, which acts as the Context for the dialog, the strings
     * and the save.
     */
    public final BannerImagePopActivity.ImagePagerAdapter adapter;
    /**
     * Captured when the press happens; may be null if capture failed, which the save path reports
     * as a failure.
     */
    public final Bitmap bitmap;

    @Override
    public final boolean onLongClick(View view) {
        TextMessageDialogBuilder dialogBuilder = new TextMessageDialogBuilder(adapter.activity, DialogStyle.SELF_DEFINED);
        dialogBuilder.message = adapter.activity.getString(R.string.image_save_to_the_gallery);
        // Button order fixes the callback index: 0 is save and 1 is cancel.
        dialogBuilder.buttonTexts = new String[]{adapter.activity.getString(R.string.save), adapter.activity.getString(R.string.cancel)};
        dialogBuilder.listener = new DialogButtonCallback() {
            public final void onClick(int n) {
                // Only index 0 does any work; any other index leaves the callback without acting.
                if (n == 0) {
                    Context context = ImageSaveLongClickListener.this.adapter.activity;
                    Bitmap bitmap = ImageSaveLongClickListener.this.bitmap;
                    if (context == null || bitmap == null) {
                        ToastUtils.showToast("图片保存失败", 0);
                        return;
                    }
                    try {
                        // Title uses year.month.day hour:minute:second in the device's default
                        // locale, so two saves within the same second get the same title.
                        String string = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(new Date());
                        // insertImage returns the new entry's content URI as a string, or null
                        // when the insert fails, which the empty check below treats as failure.
                        String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, string, "");
                        if (TextUtils.isEmpty(insertImage)) {
                            ToastUtils.showToast("图片保存失败", 0);
                            return;
                        }
                        // Success is reported once insertImage returns a content URI without
                        // throwing.
                        ToastUtils.showToast("成功保存图片到手机", 0);
                        if (!TextUtils.isEmpty(insertImage)) {
                            // Asks the media scanner to pick up the new entry at the returned URI
                            // so gallery apps show it.
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.parse(insertImage));
                            context.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        // Any exception from the insert or the broadcast is reported with the same
                        // failure toast and its stack trace is printed.
                        ToastUtils.showToast("图片保存失败", 0);
                        e.printStackTrace();
                    }
                }
            }
        };
        dialogBuilder.build().show();
        // Returning false leaves the long-click event marked as not consumed, even though the
        // dialog has been shown.
        return false;
    }

    public ImageSaveLongClickListener(BannerImagePopActivity.ImagePagerAdapter imagePagerAdapter, Bitmap bitmap) {
        this.adapter = imagePagerAdapter;
        this.bitmap = bitmap;
    }

}
