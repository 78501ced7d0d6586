/*
 * Serves as an Rx consumer, a permission callback and a response callback in one class. What
 * payload and extra hold depends on which method is called and, for accept, on kind. With kind 0,
 * accept handles a failed image save: it logs the error, dismisses the progress dialog and shows a
 * toast. Any other kind treats the value as a settings edit result and passes it to
 * ShopkeeperSettingActivity. onPermissionsResult saves a QR bitmap off the calling thread, and
 * onResponse forwards its arguments to a static handler.
 */
package com.allania.star.share.yiupin.newarch;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;

import com.zalmefen.yiupin.R;
import com.allania.star.share.yiupin.newarch.activity.SaveQrImageTask;
import com.allania.star.share.yiupin.newarch.activity.ShareQrDialog;
import com.allania.star.shopkeeper.module.home.model.rsp.StoreConfigInfo;
import com.allania.star.shopkeeper.module.setting.model.rsp.EditResult;
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity;

import app.jsbridge.BridgeHelper;
import app.permission2.PermissionResultCallback;
import share.ShareUtils;
import app.task.ThreadManager;
import app.util.ToastUtils;

import java.util.Objects;

import org.json.JSONObject;

public final class ShareResultHandler implements io.reactivex.functions.Consumer, PermissionResultCallback, com.qiyukf.nimlib.net.a.d.b_2.a_2 {
    public final Object extra;

    public final Object payload;

    public final int kind;

    public ShareResultHandler(Object o, Object o2, int kind) {
        this.kind = kind;
        this.payload = o;
        this.extra = o2;
    }

    @Override
    public final void accept(Object o) {
        // Only 0 is singled out; every other kind takes the default branch.
        switch (kind) {
            case 0: {
                ProgressDialog dialog = (ProgressDialog) payload;
                Context context = (Context) this.extra;
                Throwable t= (Throwable)o;
                t.printStackTrace();
                BridgeHelper.dismissSafely(dialog);
                // ActivityNotFoundException gets its own message instead of the generic
                // save-failure string.
                if (t instanceof ActivityNotFoundException) {
                    ToastUtils.showToast("图片已保存进相册，请打开微信分享", 0);
                } else {
                    ToastUtils.showToast(context.getString(R.string.save_fail), 0);
                }
                return;
            }
            default: {
                StoreConfigInfo config = (StoreConfigInfo) payload;
                ShopkeeperSettingActivity activity = (ShopkeeperSettingActivity) extra;
                EditResult result = (EditResult) o;
                ShopkeeperSettingActivity.onPersonalizedRankingSaved(config, activity, result);
                return;
            }
        }
    }

    @Override // app.permission2.PermissionResultCallback
    public final void onPermissionsResult(Context context, String[] permissions) {
        // These paths need payload to be a ShareQrDialog and extra a Bitmap.
        ShareQrDialog listener = (ShareQrDialog) this.payload;
        Bitmap bitmap = (Bitmap) this.extra;
        // Fails fast with a NullPointerException if payload is null, before any path is built.
        Objects.requireNonNull(listener);
        String path = ShareUtils.getExternalSharePath(ShareUtils.createShareFileName());
        // The save runs through ThreadManager's async executor with a newly built path.
        ThreadManager.getInstance().executeAsync(new SaveQrImageTask(listener, bitmap, path));
    }

    @Override
    public final void onResponse(String message, int code, Throwable cause) {
        com.qiyukf.nimlib.d.f.a_2.b((JSONObject) payload, (com.qiyukf.nimlib.net.a.d.b_2.a_2) extra, message, code, cause);
    }
}
