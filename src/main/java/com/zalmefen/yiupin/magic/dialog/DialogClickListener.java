/*
 * A click listener whose int kind, fixed at construction, decides what the Object owner is and
 * what a click does. The owner's runtime type must match the kind, or the cast fails on click. The
 * kinds show a floating window, run a stored callback, close dialogs with or without click
 * tracking, save an invite screenshot after a storage permission request, forward to an address
 * screen's handler, or re-click a sort tab view.
 */
package com.zalmefen.yiupin.magic.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.action.LevelOnlineDialog;
import app.check.CommonUtils;
import app.permission.PermissionRequester;
import app.util.BitmapUtils;
import app.util.ToastUtils;

import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.main.model.popwindow.InviteDialog;
import com.quanoto.modules.main.model.popwindow.SaveCompleteCallback;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.personalcenter.modules.address.activity.NewAddressActivity;
import com.allania.star.search.ui.widget.searchtab.SearchSortTextView;
import com.allania.star.share.yiupin.newarch.ScreenshotPermissionCallback;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                FloatingWindowHelper helper = (FloatingWindowHelper) this.owner;
                CommonUtils.checkParameterNotNull(helper, "this$0");
                // No isShowing check is made here. When the helper has no show callback, the click
                // is a no-op.
                Function0<Unit> function0 = helper.getOnShow();
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 1:
                // Here the owner is the callback itself, checked under the name $next and invoked
                // directly.
                Function0 next = (Function0) this.owner;
                CommonUtils.checkParameterNotNull(next, "$next");
                next.invoke();
                return;
            case 2:
                BaseDialogManager manager = (LevelOnlineDialog) this.owner;
                CommonUtils.checkParameterNotNull(manager, "this$0");
                // Tracks a cancel click against the dialog's context, then closes the dialog.
                UTTrackHelper.trackClick(manager.context, "cancel", null, null, null);
                manager.dismissDialog();
                return;
            case 3:
                InviteDialog inviteDialog = (InviteDialog) this.owner;
                CommonUtils.checkParameterNotNull(inviteDialog, "this$0");
                UTTrackHelper.trackClick(inviteDialog.context, "invite", null, null, null);
                // Captures the dialog's content layout as a bitmap. A null result sends the click
                // to the failure branch instead of the permission request.
                Bitmap screenshot = BitmapUtils.captureDrawingCache(inviteDialog.getContentLayout());
                if (screenshot != null) {
                    Context context = inviteDialog.context;
                    SaveCompleteCallback callback = new SaveCompleteCallback(inviteDialog);
                    CommonUtils.checkParameterNotNull(context, "context");
                    // The bitmap and SaveCompleteCallback go to ScreenshotPermissionCallback with
                    // the storage write permission request. On this path the dialog is not
                    // dismissed here.
                    PermissionRequester.requestPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                            new ScreenshotPermissionCallback(true, context, true, screenshot, callback), null, null);
                    return;
                } else {
                    // When capture fails, a toast is shown and the dialog is closed.
                    ToastUtils.showToast("图片保存失败，请稍后再试", 0);
                    inviteDialog.dismissDialog();
                    return;
                }
            case 4:
                ((QuanotoDialog) this.owner).dismiss();
                return;
            case 5:
                // Forwards the activity and the clicked view to the activity's static
                // area-selection handler.
                NewAddressActivity.onSelectAreaClick((NewAddressActivity) this.owner, v);
                return;
            // Any kind above 5 re-fires the click on the SearchSortTextView owner through
            // performClick, which runs that view's own click listener.
            default:
                ((SearchSortTextView) this.owner).performClick();
                return;
        }
    }
}
