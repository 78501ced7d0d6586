/*
 * Serves one View.OnClickListener class to several screens: the int type picks a branch in
 * onClick, and target is cast to the object that branch expects. Each branch either calls a
 * handler on the target, or tracks the click and then dismisses, routes from or requests a
 * permission for a dialog. Any type outside 0 to 7 reaches the default branch, which treats target
 * as a BackgroundSettingDialog, so type and target must be paired correctly when the listener is
 * built.
 */
package com.quanoto.modules.authentication.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quanoto.modules.home.holder.HomeTopAndNewestViewHolder;
import com.quanoto.modules.home.model.HomeActivityModel;
import com.quanoto.modules.main.model.popwindow.ShareSelectDialog;
import com.quanoto.modules.share.core.channel.WeixinShare;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.search.ui.widget.goods.SearchSalerGoodsView;

import app.action.AliMemberDialog;
import app.permission.PermissionRequester;
import app.check.CommonUtils;
import app.crop.task.AppRouter;
import app.util.ActivityStack;
import app.util.ToastUtils;
import app.share.dialog.WechatShareDialog;
import dialog.click.WechatPromptDialog;
import com.allania.star.config.yiupin.splash.AgreementDialogHelper;
import com.allania.star.config.yiupin.splash.PrivacyDialog;
import com.allania.star.shopkeeper.module.setting.ui.BackgroundSettingDialog;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Branch selector: 0 to 7 pick a specific branch and every other value falls through to
     * default.
     */
    public final int type;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ((NewCertificationActivity) this.target).commitInfo();
                return;
            case 1:
                HomeTopAndNewestViewHolder.Companion.openNewestJumpUrl((HomeActivityModel) this.target, v);
                return;
            case 2:
                AliMemberDialog aliMemberDialog = (AliMemberDialog) this.target;
                CommonUtils.checkParameterNotNull(aliMemberDialog, "this$0");
                UTTrackHelper.trackClick(aliMemberDialog.context, "cancel", null, null, null);
                aliMemberDialog.dismissDialog();
                return;
            case 3:
                ShareSelectDialog shareSelectDialog = (ShareSelectDialog) this.target;
                CommonUtils.checkParameterNotNull(shareSelectDialog, "this$0");
                // The dialog's result is set before the permission request; the dialog stays open
                // until the permission callback dismisses it.
                shareSelectDialog.result = "result_ok";
                UTTrackHelper.trackClick(shareSelectDialog.context, "batch", null, null, null);
                String[] storageAuthorities = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                // The ActionDispatcher wraps this same dialog, so the ShareSelectDialog cast in
                // its onPermissionsResult matches.
                PermissionRequester.requestPermissions(shareSelectDialog.context, storageAuthorities, new ActionDispatcher(shareSelectDialog), null, null);
                return;
            case 4:
                WechatPromptDialog wechatPromptDialog = (WechatPromptDialog) this.target;
                CommonUtils.checkParameterNotNull(wechatPromptDialog, "this$0");
                // The dialog is closed before the route starts, and the click is tracked
                // afterwards.
                wechatPromptDialog.dismissDialog();
                new AppRouter(wechatPromptDialog.context).route("https://m.shop.example/native/dialog/upload_wechat?type=shop").start();
                UTTrackHelper.trackClick(wechatPromptDialog.context, "upload-wx", "nil", null, null);
                return;
            case 5:
                PrivacyDialog privacyDialog = (PrivacyDialog) this.target;
                CommonUtils.checkParameterNotNull(privacyDialog, "this$0");
                // With no listener only finishAll runs; with one, it is told the result 2 before
                // the activities are finished.
                AgreementDialogHelper.ResultCallback resultCallback = privacyDialog.getListener();
                if (resultCallback != null) {
                    resultCallback.onResult(2);
                }
                // Runs whether or not a listener exists, finishing every activity held in
                // ActivityStack.
                ActivityStack.finishAll();
                return;
            case 6:
                ((SearchSalerGoodsView) this.target).handleSellClick(v);
                return;
            case 7:
                WechatShareDialog wechatShareDialog = (WechatShareDialog) this.target;
                CommonUtils.checkParameterNotNull(wechatShareDialog, "this$0");
                // Only when the app is installed is its launcher activity started through an
                // explicit component, and only on that path is the dialog dismissed; otherwise a
                // toast is shown and the dialog stays open.
                if (WeixinShare.Companion.getInstance().getApi().isWXAppInstalled()) {
                    UTTrackHelper.trackClick(wechatShareDialog.context, "save", "openWx", null, wechatShareDialog.extras);
                    Context context = wechatShareDialog.context;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.addFlags(268435456);
                    intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                    context.startActivity(intent);
                    wechatShareDialog.dismissDialog();
                    return;
                }
                ToastUtils.showToast("抱歉，您尚未安装微信客户端", 0);
                return;
            default:
                BackgroundSettingDialog backgroundSettingDialog = (BackgroundSettingDialog) this.target;
                CommonUtils.checkParameterNotNull(backgroundSettingDialog, "this$0");
                backgroundSettingDialog.dismissDialog();
                return;
        }
    }

    /**
     * Arguments come as (target, type), the reverse of the field order.
     */
    public ClickDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
