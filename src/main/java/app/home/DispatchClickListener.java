/*
 * A single click listener whose kind, fixed at construction, picks one of five actions on target.
 * Kinds 0 to 3 each cast target to a specific holder, dialog or activity. Any other value treats
 * target as a dialog manager that opens this app's notification settings. If kind and target do
 * not match, a ClassCastException is thrown only when the view is clicked.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.check.CommonUtils;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.home.holder.HomeGoodsInfoViewHolder;
import com.quanoto.modules.main.model.popwindow.InviteDialog;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.modules.raiselayer.RaiseLayerPopActivity;
import com.allania.star.personalcenter.modules.personal.ui.SettingsActivity;
import app.crop.task.AppRouter;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((HomeGoodsInfoViewHolder) target).getToDetail().onClick(view);
                break;
            case 1:
                // The invite dialog is used through BaseDialogManager to reach its context and
                // dismissDialog. The click is tracked as "cancel" and then the dialog closes.
                BaseDialogManager inviteDialog = ((InviteDialog) target);
                CommonUtils.checkParameterNotNull(inviteDialog, "this$0");
                UTTrackHelper.trackClick(
                        inviteDialog.context, "cancel", null, null, null);
                inviteDialog.dismissDialog();
                break;
            case 2:
                RaiseLayerPopActivity.dispatchClick(((RaiseLayerPopActivity) target), view);
                break;
            case 3:
                // The settings activity serves as the router's starting context for the
                // phone-authorization page.
                new AppRouter((SettingsActivity) target).route("https://m.shop.example/native/dialog/phone_empower").start();
                break;
            default:
                // Any kind outside 0 to 3 ends up here. The click is tracked as "open" before the
                // system settings screen is launched.
                BaseDialogManager settingDialog = (BaseDialogManager) target;
                CommonUtils.checkParameterNotNull(settingDialog, "this$0");
                UTTrackHelper.trackClick(settingDialog.context, "open", null, null, null);
                Intent intent = new Intent();
                try {
                    // From API 26 on, the package goes in the platform's documented extra. Older
                    // releases are given app_package and app_uid extras instead.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", settingDialog.context.getPackageName());
                    } else {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", settingDialog.context.getPackageName());
                        intent.putExtra("app_uid", settingDialog.context.getApplicationInfo().uid);
                    }
                    settingDialog.context.startActivity(intent);
                } catch (Throwable t) {
                    t.printStackTrace();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.putExtra("package", settingDialog.context.getPackageName());
                    intent.setData(Uri.fromParts("package", settingDialog.context.getPackageName(), null));
                    settingDialog.context.startActivity(intent);
                }
                // The dialog closes only after one of the settings screens has launched.
                settingDialog.dismissDialog();
        }
    }
}
