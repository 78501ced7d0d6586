/*
 * A click listener whose kind picks what happens to target. Kind 0 opens the top jump URL of a
 * new-shopkeeper model. Kinds 1 to 3 close a dialog, and kind 1 also tracks a "cancel" click. Any
 * other kind passes target, as a PopupWindow, to a static method of WatchVideoActivity. Every
 * branch except kind 0 casts target, so a mismatched target fails only when the view is clicked.
 */
package app.home;

import android.view.View;
import android.widget.PopupWindow;

import app.action.InviteSaveDialog;
import app.check.CommonUtils;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.home.holder.HomeTopAndNewestViewHolder;
import com.quanoto.modules.home.model.HomeNewShopkeeperModel;
import com.quanoto.modules.main.model.popwindow.ProtocolDialog;
import com.quanoto.modules.track.ut.UTTrackHelper;
import login.AuthorizePhoneDialog;
import com.qiyukf.uikit.session.activity.WatchVideoActivity;

public final class PopupClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PopupClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                HomeTopAndNewestViewHolder.Companion.openTopJumpUrl((HomeNewShopkeeperModel) target, view);
                break;
            case 1:
                // The click is tracked first, while the dialog's context is still available
                // through the manager, and then the dialog is dismissed.
                BaseDialogManager inviteSaveDialog = ((InviteSaveDialog) target);
                CommonUtils.checkParameterNotNull(inviteSaveDialog, "this$0");
                UTTrackHelper.trackClick(
                        inviteSaveDialog.context, "cancel", null, null, null);
                inviteSaveDialog.dismissDialog();
                break;
            case 2:
                BaseDialogManager protocolDialog = ((ProtocolDialog) target);
                // Unlike kind 1, closing the protocol and authorization dialogs records no
                // tracking event.
                CommonUtils.checkParameterNotNull(protocolDialog, "this$0");
                protocolDialog.dismissDialog();
                break;
            case 3:
                BaseDialogManager authorizeDialog = ((AuthorizePhoneDialog) target);
                CommonUtils.checkParameterNotNull(authorizeDialog, "this$0");
                authorizeDialog.dismissDialog();
                break;
            default:
                // Every kind other than 0 to 3 ends up here, so target must be a PopupWindow.
                WatchVideoActivity.i(((PopupWindow) target), view);

        }
    }
}
