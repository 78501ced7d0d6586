/*
 * One click listener serving two jobs selected by kind, with target and payload cast to different
 * types in each: closing a dialog, or opening a classify-list banner link.
 */
package dialog.click;

import android.content.Context;
import android.view.View;

import app.check.CommonUtils;
import app.classify.ClassifyListAdapter;
import app.crop.task.AppRouter;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.allania.star.classify.model.list.ClassifyListBannerItem;

public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    @Override
    public final void onClick(View v) {
        // 0：关闭弹窗；其他：打开 banner 链接
        switch (kind) {
            case 0:
                // Kind 0 expects a CommonDialog target and a BaseDialogManager payload; other
                // types throw ClassCastException.
                QuanotoDialog dialog = (CommonDialog) target;
                BaseDialogManager dialogControl = (BaseDialogManager) payload;
                CommonUtils.checkParameterNotNull(dialogControl, "$dialogControl");
                // The dialog itself is dismissed first, and its manager is told afterwards.
                dialog.dismiss();
                dialogControl.dismissDialog();
                break;
            default:
                ClassifyListAdapter classifyListAdapter = (ClassifyListAdapter) target;
                ClassifyListBannerItem itemData = (ClassifyListBannerItem) payload;
                // Routing uses the adapter's context and the banner's activity URL.
                Context context = classifyListAdapter.context;
                (new AppRouter(context)).route(itemData.getActivityUrl()).start();
                break;
        }
    }

    public DialogClickListener(Object target,Object payload, int flag) {
        this.kind = flag;
        this.target = target;
        this.payload = payload;
    }
}
