/*
 * One click listener serves several unrelated screens. The int kind chosen at construction decides
 * how owner is cast and what a click does, so owner must be the type that kind expects or the cast
 * throws ClassCastException on click. Kinds 0, 1 and 3 null-check owner under the name this$0
 * before using it. Kinds 2, 4 and the default pass owner straight to a static handler or a view
 * lookup. Kind 3 turns a share dialog's string extras into three flags before handing the share to
 * MainHelper.
 */
package com.zalmefen.yiupin.magic.dialog;

import android.view.View;

import app.check.CommonUtils;
import app.ui.callback.Callbacks;

import com.zalmefen.yiupin.R;

import com.quanoto.modules.dialog.HomeGuideDialog;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.home.holder.HomeFeaturedViewHolder;
import com.quanoto.modules.home.model.HomeFeaturedModel;
import com.quanoto.modules.main.manager.MainHelper;
import com.quanoto.modules.main.model.popwindow.SelectResultCallback;
import com.quanoto.modules.main.model.popwindow.ShareSelectDialog;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.personalcenter.modules.address.activity.NewAddressActivity;
import com.allania.star.search.ui.widget.goods.SearchSalerGoodsView;

import kotlin.jvm.functions.Function0;

import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogActionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            // Dismisses the floating window only when it is showing, then runs its dismiss
            // callback if one is set. A click on a hidden window does nothing.
            case 0:
                FloatingWindowHelper helper = (FloatingWindowHelper) this.owner;
                CommonUtils.checkParameterNotNull(helper, "this$0");
                if (helper.isShowing()) {
                    helper.dismiss();
                    Function0<Unit> function0 = helper.getOnDismiss();
                    if (function0 != null) {
                        function0.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // The owner is cast to HomeGuideDialog, so a different BaseDialogManager subclass
                // fails here even though only dismissDialog is used.
                BaseDialogManager manager = (HomeGuideDialog) this.owner;
                CommonUtils.checkParameterNotNull(manager, "this$0");
                manager.dismissDialog();
                return;
            case 2:
                // Hands the model and the clicked view to the holder's static campaign handler,
                // with no null check here.
                HomeFeaturedViewHolder.goCampaign((HomeFeaturedModel) this.owner, v);
                return;
            case 3:
                ShareSelectDialog shareSelect = (ShareSelectDialog) this.owner;
                CommonUtils.checkParameterNotNull(shareSelect, "this$0");
                // The ok result is set before tracking and before the extras check, so it holds
                // even when the dialog simply closes for lack of extras.
                shareSelect.result = "result_ok";
                UTTrackHelper.trackClick(shareSelect.context, "share", null, null, null);
                Map<String, String> map = shareSelect.extras;
                if (map != null) {
                    boolean isShopList;
                    boolean showUpdate;
                    boolean newShare;
                    // isShopList is true unless the value is exactly "false". A missing key gives
                    // null, which is not equal to "false", so it counts as true.
                    if (!Objects.equals(map.get("isShopList"), "false")) {
                        isShopList = true;
                    } else {
                        isShopList = false;
                    }
                    // showUpdate follows the same rule: only the exact string "false" turns it
                    // off.
                    if (Objects.equals(map.get("showUpdate"), "false")) {
                        showUpdate = false;
                    } else {
                        showUpdate = true;
                    }
                    // newShare works the other way: only the exact string "true" turns it on, so a
                    // missing key or "TRUE" gives false.
                    if (Objects.equals(map.get("newShare"), "true")) {
                        newShare = true;
                    } else {
                        newShare = false;
                    }
                    // SelectResultCallback wraps the dialog so the helper can report back to it.
                    // This branch does not call dismissDialog itself.
                    MainHelper.INSTANCE.handleShareOrShelves(shareSelect.context, map, isShopList, showUpdate, newShare, (Callbacks.Callback2) new SelectResultCallback(shareSelect));
                    return;
                }
                // With no extras map, the share step is skipped and the dialog is closed.
                shareSelect.dismissDialog();
                return;
            case 4:
                // Kind 4 forwards the activity and the clicked view to the activity's static save
                // handler.
                NewAddressActivity.onSaveClick((NewAddressActivity) this.owner, v);
                return;
            // Every kind above 4 lands here and needs a SearchSalerGoodsView owner.
            default:
                // The view's add-to-shop row holds the action.
                ((SearchSalerGoodsView) this.owner).findViewById(R.id.put_away_lin).performClick();
                return;
        }
    }
}
