/*
 * A click listener that carries an owner and a payload whose types both depend on the int kind set
 * at construction. Kind 0 passes a row's MagicRequest to the view holder's item-click function.
 * Kind 1 clears an update dialog flag and tracks a click. Kind 2 records a cancel result and
 * closes a share dialog. Every other kind leaves the splash screen for the model's link and tracks
 * the click.
 */
package com.zalmefen.yiupin.magic.dialog;

import android.view.View;

import app.check.CommonUtils;

import com.zalmefen.yiupin.magic.model.MagicRequest;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.main.model.popwindow.ShareWindowDialog;
import com.quanoto.modules.main.model.popwindow.UpdateDialog;
import com.quanoto.modules.main.model.sharelist.TwoButtonView;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.config.yiupin.splash.SplashCountdown;
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class MagicRequestClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public MagicRequestClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Function1<MagicRequest, Unit> selectionListener;
        switch (this.kind) {
            case 0:
                MagicNetworkDialog.MagicViewHolder holder = (MagicNetworkDialog.MagicViewHolder) this.owner;
                MagicRequest request = (MagicRequest) this.payload;
                CommonUtils.checkParameterNotNull(holder, "this$0");
                CommonUtils.checkParameterNotNull(request, "$request");
                // If the holder has no onItemClick function set, the click is ignored.
                selectionListener = holder.onItemClick;
                if (selectionListener != null) {
                    selectionListener.invoke(request);
                    return;
                }
                return;
            case 1:
                UpdateDialog updateDialog = (UpdateDialog) this.owner;
                TwoButtonView twoButtonView = (TwoButtonView) this.payload;
                CommonUtils.checkParameterNotNull(updateDialog, "this$0");
                // Only the flag changes here; the dialog is not dismissed. The tracking context
                // comes from the payload view, not from the dialog.
                updateDialog.extraFlag = false;
                UTTrackHelper.trackClick(twoButtonView.getContext(), "none", null, null, null);
                return;
            case 2:
                BaseDialogManager manager = (ShareWindowDialog) this.owner;
                View view1 = (View) this.payload;
                CommonUtils.checkParameterNotNull(manager, "this$0");
                // The cancel result is set before dismissDialog, so it is already in place when
                // the dialog closes.
                manager.result = "result_cancel";
                UTTrackHelper.trackClick(view1.getContext(), "cancel", null, null, null);
                manager.dismissDialog();
                return;
            default:
                SplashCountdown splashCountdown = (SplashCountdown) this.owner;
                SplashSourcesModel splashSourcesModel = (SplashSourcesModel) this.payload;
                CommonUtils.checkParameterNotNull(splashCountdown, "this$0");
                CommonUtils.checkParameterNotNull(splashSourcesModel, "$model");
                // Navigation happens before tracking. The tracking call uses the countdown's
                // activity and passes the model's scm as the fourth argument.
                splashCountdown.jumpToMain(splashSourcesModel.getLinkUrl());
                UTTrackHelper.trackClick(splashCountdown.activity, "open-screen", null, splashSourcesModel.getScm(), null);
                return;
        }
    }
}
