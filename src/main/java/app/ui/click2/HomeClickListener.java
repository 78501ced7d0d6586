/*
 * Dispatches a single View click to one of ten behaviors, picked by an action code fixed at
 * construction, after casting the stored target to the type that branch expects. Each listener
 * instance pairs one target with one code, and onClick only reads them, so the pair never changes
 * after wiring. A target of the wrong type fails with ClassCastException when the view is clicked,
 * not when the listener is built. Any code other than 0 through 8 takes the default branch.
 */
package app.ui.click2;

import android.view.View;

import com.zalmefen.yiupin.magic.widget.MagicTitleView;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.InfoDialog;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.home.holder.HomeTopAndNewestViewHolder;
import com.quanoto.modules.home.model.HomeActivityModel;
import com.quanoto.modules.main.model.popwindow.ShareSelectDialog;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.config.yiupin.splash.PrivacyDialog;
import com.allania.star.search.ui.widget.goods.BaseSearchGoodsView;
import com.allania.star.shopkeeper.module.setting.ui.BackgroundSettingDialog;

import kotlin.jvm.functions.Function0;
import dialog.click.DialogClickListener;
import dialog.click.WechatPromptDialog;
import app.share.dialog.WechatShareDialog;

/**
 * Shared click listener; {@code actionId} selects which target and behavior are used.
 */
public final class HomeClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick and so also decides which runtime type target must
     * have.
     */
    public final int actionId;
    public final Object target;

    /**
     * The target comes first and the action code second, and no type check is made here.
     */
    public HomeClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            // The target must be a Kotlin Function0, and its return value is discarded.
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
                HomeTopAndNewestViewHolder.Companion.openTopJumpUrl((HomeActivityModel) this.target, view);
                return;
            case 4:
                ShareSelectDialog shareSelectDialog = (ShareSelectDialog) this.target;
                // The cancel result is recorded before tracking and dismissal, so it is already
                // set when the dialog closes.
                shareSelectDialog.result = "result_cancel";
                UTTrackHelper.trackClick(shareSelectDialog.context, "cancel", null, null, null);
                shareSelectDialog.dismissDialog();
                return;
            case 5:
                WechatPromptDialog wechatPromptDialog = (WechatPromptDialog) this.target;
                // Cancelling this prompt does not close it. Instead it opens a second confirmation
                // dialog whose two buttons are wired below.
                QuanotoDialog confirmDialog = DialogFactory.getInstance().createDialog(wechatPromptDialog.context, "放弃上传微信号？", "你可能错失顾客哦～", "继续上传", "确定");
                // The confirm button gets a listener that holds both the confirmation and the
                // prompt. The cancel button gets a different DialogClickListener class, from
                // another package, that holds only the confirmation dialog with code 4.
                confirmDialog.confirmButton.setOnClickListener(new DialogClickListener(confirmDialog, wechatPromptDialog, 0));
                confirmDialog.cancelButton.setOnClickListener(new com.zalmefen.yiupin.magic.dialog.DialogClickListener(confirmDialog, 4));
                confirmDialog.show();
                UTTrackHelper.trackClick(wechatPromptDialog.context, "cancel", "nil", null, null);
                return;
            case 6:
                PrivacyDialog privacyDialog = (PrivacyDialog) this.target;
                // The agree handler runs before the dialog is dismissed.
                privacyDialog.onAgreeClicked();
                privacyDialog.dismissDialog();
                return;
            case 7:
                ((BaseSearchGoodsView) this.target).performClick();
                return;
            case 8:
                WechatShareDialog wechatShareDialog = (WechatShareDialog) this.target;
                wechatShareDialog.dismissDialog();
                return;
            default:
                // The selection callback is invoked with 1. The matching default branch in
                // ShopkeeperClickListener passes 0 to the same callback.
                BackgroundSettingDialog backgroundSettingDialog = (BackgroundSettingDialog) this.target;
                backgroundSettingDialog.getOnSelected().invoke(1);
                backgroundSettingDialog.dismissDialog();
                return;
        }
    }
}
