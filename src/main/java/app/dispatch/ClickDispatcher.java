/*
 * Dispatches view clicks for several screens through one OnClickListener, choosing the action by
 * kind and casting owner and payload to the types that kind needs. Kinds 0 and 1 forward to
 * handlers on an activity or the home fragment. Kind 2 asks for storage write permission before
 * saving a QR code and ID, and kind 3 launches an external app and closes its dialog. Kind 4
 * closes two dialogs, kind 5 handles a push popup, and any other kind reports an address choice.
 * The two-argument constructor fixes kind 3.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.action.InviteSaveDialog;
import app.address2.ShowAddressable;
import app.callback3.SaveGraphicTextHandler;
import app.launch.LaunchCallback;
import app.permission.PermissionRequester;
import app.popup.PushMessagePopup;
import app.util.ToastUtils;
import service.ServiceRouter;

import com.quanoto.modules.brick.base.ui.BaseCompatActivity;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.home.HomeFragment;
import com.quanoto.modules.main.dialog.AddTutorDialog;
import com.quanoto.modules.main.dialog.model.AddTutorModel;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.personalcenter.modules.address.adapter.NewAddressSelectAdapter;
import com.allania.star.sdk.push.model.PushMessageBody;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ClickDispatcher(final Object owner, final Object payload, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(final android.view.View view) {
        AddTutorDialog addTutorDialog2;
        AddTutorModel info;
        final BaseDialogManager baseDialogManager2;
        QuanotoDialog commonDialog;
        BaseDialogManager baseDialogManager3;
        PushMessagePopup pushMessagePopup;
        PushMessageBody pushMessageBody;
        final NewAddressSelectAdapter newAddressSelectAdapter;
        final ShowAddressable showAddressable;
        switch (this.kind) {
            case 0: {
                ((BaseCompatActivity) this.owner).onSingleClick((View) this.payload);
                return;
            }
            case 1: {
                HomeFragment.onSearchShadeClick((HomeFragment) this.owner, (String) this.payload, view);
                return;
            }
            case 2: {
                addTutorDialog2 = (AddTutorDialog) this.owner;
                info = (AddTutorModel) this.payload;
                com.quanoto.modules.track.ut.UTTrackHelper.trackClick(addTutorDialog2.context, "add-wx", null, null, null);
                final Context context = addTutorDialog2.context;
                final String weChatQRCode = info.getWeChatQRCode();
                final String info2 = info.getWeChatId();
                final app.action.TutorSaveAction callback = new app.action.TutorSaveAction(addTutorDialog2);
                // The save is handed to SaveGraphicTextHandler, which holds the context, QR code
                // and ID, and runs through the permission request. TutorSaveAction wraps the
                // dialog as its callback.
                PermissionRequester.requestPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new SaveGraphicTextHandler(context, weChatQRCode, info2, callback), null, null);
                return;
            }
            case 3: {
                final View anchor = (View) this.payload;
                baseDialogManager2 = (InviteSaveDialog) this.owner;
                // The click is tracked before the launch, so it is counted even when the app is
                // missing.
                UTTrackHelper.trackClick(anchor.getContext(), "weChat", null, null, null);
                final Context context2 = anchor.getContext();
                // Launch the WeChat app directly
                final Intent intent = new Intent();
                final ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context
                // start the launcher.
                intent.addFlags(268435456);
                intent.setComponent(component);
                try {
                    context2.startActivity(intent);
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    ToastUtils.showToast("\u62b1\u6b49\uff0c\u60a8\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", 0);
                }
                // The catch does not return, so the dialog closes whether or not the launch
                // succeeded.
                baseDialogManager2.dismissDialog();
                return;
            }
            case 4: {
                commonDialog = (QuanotoDialog) this.owner;
                baseDialogManager3 = (BaseDialogManager) this.payload;
                // The confirm dialog is closed first, then the dialog it was opened over. Both
                // come from the constructor, not from the clicked view.
                commonDialog.dismiss();
                baseDialogManager3.dismissDialog();
                return;
            }
            case 5: {
                pushMessagePopup = (PushMessagePopup) this.owner;
                pushMessageBody = (PushMessageBody) this.payload;
                // A popup without a message body only closes. With a body, jumpToPage is called
                // with 3 before the popup closes.
                if (pushMessageBody == null) {
                    pushMessagePopup.dismiss();
                    return;
                }
                ServiceRouter.getService(LaunchCallback.class).jumpToPage(pushMessagePopup.context, 3);
                pushMessagePopup.dismiss();
                return;
            }
            default: {
                newAddressSelectAdapter = (NewAddressSelectAdapter) this.owner;
                showAddressable = (ShowAddressable) this.payload;
                final NewAddressSelectAdapter.OnAddressSelectListener onAddressSelectListener = newAddressSelectAdapter.listener;
                // The listener may be unset. All rows are still rebound, so any data change the
                // listener made becomes visible.
                if (onAddressSelectListener != null) {
                    onAddressSelectListener.onItemClick(showAddressable);
                }
                newAddressSelectAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets kind 3 for the invite dialog's button. The payload is the clicked view, whose context
     * tracks the click and starts the launch.
     */
    public ClickDispatcher(final View payload, final InviteSaveDialog owner) {
        this.kind = 3;
        this.payload = payload;
        this.owner = owner;
    }
}
