/*
 * Dispatches a single View click to one of seven behaviors, selected by an action code fixed at
 * construction, with the target cast to the type its branch needs. Each instance is bound to one
 * target and one code. A mismatched target throws ClassCastException only when the view is
 * clicked. Any code other than 0 through 5 takes the default branch, which passes 0 to the
 * background dialog's selection callback.
 */
package app.ui.click2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalmefen.yiupin.magic.widget.MagicTitleView;
import com.quanoto.modules.dialog.InfoDialog;
import com.quanoto.modules.main.dialog.AddWeChatDialog;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.login.ui.AccountFreezeActivity;
import com.allania.star.shopkeeper.module.setting.ui.BackgroundSettingDialog;

import app.crop.task.AppRouter;
import app.util.ToastUtils;
import kotlin.jvm.functions.Function0;
import dialog.click.WechatIdDialog;

/**
 * Shared click listener; {@code actionId} selects which target and behavior are used.
 */
public final class ShopkeeperClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ShopkeeperClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ((Function0) this.target).invoke();
                return;
            case 1:
                InfoDialog infoDialog = (InfoDialog) this.target;
                infoDialog.dismissDialog();
                return;
            // Behaves the same as case 1.
            case 2:
                InfoDialog infoDialog2 = (InfoDialog) this.target;
                infoDialog2.dismissDialog();
                return;
            case 3:
                // Opens another app's launcher activity through an explicit component. Any
                // failure, including the app not being installed, is caught, printed and reported
                // to the user as a toast.
                AddWeChatDialog wechatAddDialog = (AddWeChatDialog) this.target;
                Context context = wechatAddDialog.getContext();
                try {
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    // This value equals Intent.FLAG_ACTIVITY_NEW_TASK, which lets startActivity
                    // launch from a context that is not an Activity.
                    intent.addFlags(268435456);
                    intent.setComponent(componentName);
                    context.startActivity(intent);
                } catch (Throwable th) {
                    th.printStackTrace();
                    ToastUtils.showToast("抱歉，您尚未安装微信客户端", 0);
                }
                // Tracking and closing follow the try block, so they run whether or not the launch
                // succeeded.
                UTTrackHelper.trackClick(context, "addWechat", null, null, null);
                wechatAddDialog.close();
                return;
            case 4:
                WechatIdDialog wechatIdDialog = (WechatIdDialog) this.target;
                // Routes to a fixed in-app page using the dialog's context, then dismisses the
                // dialog.
                new AppRouter(wechatIdDialog.context).route("https://m.shop.example/native/dialog/upload_wechat?type=identity").start();
                wechatIdDialog.dismissDialog();
                return;
            case 5:
                ((AccountFreezeActivity) this.target).onCloseClick(view);
                return;
            default:
                BackgroundSettingDialog backgroundSettingDialog = (BackgroundSettingDialog) this.target;
                // Passes 0, where HomeClickListener's default passes 1.
                backgroundSettingDialog.getOnSelected().invoke(0);
                backgroundSettingDialog.dismissDialog();
                return;
        }
    }
}
