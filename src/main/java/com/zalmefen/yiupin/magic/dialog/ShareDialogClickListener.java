/*
 * A click listener whose int kind, set at construction, picks the owner type and the action; a
 * wrong owner type fails with a ClassCastException on click. The kinds close the network dialog
 * and run its dismiss callback, close a dialog, forward to a view holder's shelves listener, start
 * an external app's launcher activity from the ID upload dialog, leave the splash screen without a
 * link, open the add-address handler, or re-click the share preview's bottom bar.
 */
package com.zalmefen.yiupin.magic.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.check.CommonUtils;
import app.util.ToastUtils;

import com.zalmefen.yiupin.R;

import com.quanoto.modules.dialog.IllustrateDialog;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.home.holder.HomeGoodsInfoViewHolder;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.config.yiupin.splash.SplashCountdown;
import com.allania.star.personalcenter.modules.address.activity.PayAddressActivity;
import com.allania.star.share.yiupin.newarch.activity.ShareImgPreviewActivity;

import dialog.click.WechatIdUploadDialog;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ShareDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ShareDialogClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                MagicNetworkDialog dialog = (MagicNetworkDialog) this.owner;
                CommonUtils.checkParameterNotNull(dialog, "this$0");
                // A click on a hidden dialog does nothing. Otherwise the dialog is dismissed
                // first, and then its onDismiss callback, if any, runs.
                if (dialog.isShowing) {
                    dialog.dismiss();
                    Function0<Unit> function0 = dialog.onDismiss;
                    if (function0 != null) {
                        function0.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                BaseDialogManager manager = (IllustrateDialog) this.owner;
                CommonUtils.checkParameterNotNull(manager, "this$0");
                manager.dismissDialog();
                return;
            case 2:
                ((HomeGoodsInfoViewHolder) this.owner).onShelves.onClick(v);
                return;
            case 3:
                BaseDialogManager wechatDialog = (WechatIdUploadDialog) this.owner;
                CommonUtils.checkParameterNotNull(wechatDialog, "this$0");
                Context context = wechatDialog.context;
                // The context is null-checked before the intent is built, so a null context fails
                // here and not at startActivity.
                CommonUtils.checkParameterNotNull(context, "context");
                // Opens the WeChat launcher activity
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.addFlags(268435456);
                // Any failure to start the activity is printed and shown as a toast. The click is
                // tracked afterwards whether or not the launch worked.
                try {
                    context.startActivity(intent);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                    ToastUtils.showToast("抱歉，您尚未安装微信客户端", 0);
                }
                UTTrackHelper.trackClick(wechatDialog.context, "go-wx", "nil", null, null);
                return;
            case 4:
                SplashCountdown splashCountdown = (SplashCountdown) this.owner;
                CommonUtils.checkParameterNotNull(splashCountdown, "this$0");
                // Unlike the splash click in MagicRequestClickListener, no link is passed and
                // nothing is tracked.
                splashCountdown.jumpToMain(null);
                return;
            case 5:
                // Forwards the activity and the clicked view to the activity's static add-address
                // handler.
                PayAddressActivity.onAddAddressClick((PayAddressActivity) this.owner, v);
                return;
            // Any kind above 5 lands here and needs a ShareImgPreviewActivity owner.
            default:
                // The activity's bottom layout holds the action.
                ((ShareImgPreviewActivity) this.owner).findViewById(R.id.share_preview_bottom_layout).performClick();
                return;
        }
    }
}
