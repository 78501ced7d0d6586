/*
 * Routes a view click to one of several screen actions, chosen by the kind number given at
 * construction, with owner and payload cast to the types that kind expects. Kinds 0 and 1 open a
 * route through AppRouter and then close the dialog that owns the listener. Kind 2 asks for
 * confirmation in a second dialog. Any other kind opens a category page from a list row. A wrong
 * owner or payload type for the kind fails with ClassCastException at click time, not at
 * construction.
 */
package app.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.classify.ClassifyRecyclerAdapter;
import app.crop.task.AppRouter;

import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.shopkeeper.model.Button;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.classify.model.recycler.ClassifyRecyclerFirstItem;

import dialog.click.DialogClickListener;

import shopkeeper.dialog.UpgradeDialogBase;

import java.util.Map;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ActionClickListener(final Object owner, final Object payload, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(final android.view.View view) {
        switch (this.kind) {
            case 0: {
                final Map map = (Map) this.owner;
                final BaseDialogManager levelOnlineDialog = (LevelOnlineDialog) this.payload;
                // The route is optional. With no viewRuleDetails entry in the map, the click still
                // dismisses the dialog but records no click and opens nothing.
                final Object value = map.get("viewRuleDetails");
                if (value != null) {
                    UTTrackHelper.trackClick(levelOnlineDialog.context, "rule", null, null, null);
                    final Context context3 = levelOnlineDialog.context;
                    // toString lets any value type stored under the key serve as the route string.
                    new AppRouter(context3).route(value.toString()).start();
                }
                levelOnlineDialog.dismissDialog();
                return;
            }
            case 1: {
                final BaseDialogManager upgradeDialogBase = (UpgradeDialogBase) this.owner;
                final Button button = (Button) this.payload;
                final Context context2 = upgradeDialogBase.context;
                // The button's action string is routed as is, and the dialog is closed only after
                // the route has started.
                new AppRouter(context2).route(button.getAction()).start();
                upgradeDialogBase.dismissDialog();
                return;
            }
            case 2: {
                final BaseDialogManager baseDialogManager = (BaseDialogManager) this.owner;
                // Opens a second confirm dialog instead of closing at once. Confirm ("确定", the
                // factory's right button) closes both through DialogClickListener; cancel ("继续上传")
                // closes only the confirm dialog.
                final QuanotoDialog quanotoDialog = DialogFactory.getInstance().buildDialog(baseDialogManager.context, "\u653e\u5f03\u4e0a\u4f20\u5fae\u4fe1\u53f7\uff1f", "\u4f60\u53ef\u80fd\u9519\u5931\u987e\u5ba2\u54e6\uff5e", "\u7ee7\u7eed\u4e0a\u4f20", "\u786e\u5b9a");
                quanotoDialog.confirmButton.setOnClickListener(new DialogClickListener(quanotoDialog, baseDialogManager, 0));
                quanotoDialog.cancelButton.setOnClickListener(new com.zalmefen.yiupin.magic.dialog.DialogClickListener(quanotoDialog, 4));
                quanotoDialog.show();
                // The tracking call uses the application context and fires as soon as the confirm
                // dialog shows, before the user answers it.
                UTTrackHelper.trackClick(baseDialogManager.context.getApplicationContext(), "upload-shop-wx", "cancel", "nil", null);
                return;
            }
            default: {
                final ClassifyRecyclerAdapter.FirstViewHolder firstViewHolder = (ClassifyRecyclerAdapter.FirstViewHolder) this.owner;
                final ClassifyRecyclerFirstItem categoryDataModel = (ClassifyRecyclerFirstItem) this.payload;
                // TextUtils.isEmpty covers both null and empty, so a row without a category URL
                // makes the click do nothing.
                if (!TextUtils.isEmpty(categoryDataModel.getCategoryPageUrl())) {
                    // The context comes from the row's own view, so the route starts from whatever
                    // context holds the list.
                    final Context context = firstViewHolder.itemView.getContext();
                    new AppRouter(context).route(categoryDataModel.getCategoryPageUrl()).start();
                    return;
                }
                return;
            }
        }
    }
}
