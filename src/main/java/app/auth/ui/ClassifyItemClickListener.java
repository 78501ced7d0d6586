/*
 * Handles clicks for two unrelated screens, selected by the type code: type 0 shows a dialog with
 * a name-authentication item's error reason, and any other type drives an update dialog's next
 * action. What target and data must hold depends on type, so callers must pair them correctly or
 * the casts in onClick throw ClassCastException.
 */
package app.auth.ui;

import android.content.Context;
import android.view.View;

import app.jsbridge.BridgeHelper;
import app.ui.callback.Callbacks;
import com.quanoto.modules.authentication.adapter.CertificatedNameAdapter;
import com.quanoto.modules.authentication.model.NameAuthApi;
import com.quanoto.modules.main.manager.MainHelper;
import com.quanoto.modules.main.model.popwindow.UpdateDialog;
import com.quanoto.modules.main.model.popwindow.UpdateResultCallback;
import com.quanoto.modules.main.model.popwindow.UpdateResultListener;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.quanoto.modules.dialog.DialogFactory;

import java.util.Map;

public final class ClassifyItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    @Override
    public final void onClick(View v) {
        // Only 0 is matched explicitly; every other value, including negatives, takes the
        // update-dialog branch.
        switch (type) {
            case 0:
                final CertificatedNameAdapter certificatedNameAdapter = (CertificatedNameAdapter) this.target;
                final NameAuthApi nameAuthApi = (NameAuthApi) this.data;
                BridgeHelper.showSafely(DialogFactory.create(certificatedNameAdapter.activity, nameAuthApi.getErrorReason(), null));
                break;
            default:
                final View view = (View) target;
                final UpdateDialog updateDialog = (UpdateDialog) data;
                // The click is tracked before any work, labelled none when extraFlag is set and
                // update otherwise.
                UTTrackHelper.trackClick(view.getContext(), "next", updateDialog.extraFlag ? "none" : "update", null, null);
                final Map<String, String> extras = updateDialog.extras;
                if (extras != null) {
                    // The forActivity extra picks the route: when it converts to true the goods
                    // are added as a set with UpdateResultCallback, otherwise as a collection with
                    // UpdateResultListener; both get the same extras, onlyShelves and extraFlag.
                    if (com.taobao.analysis.flow.FlowUtils.toBoolean(extras.get("forActivity"))) {
                        final MainHelper instance = MainHelper.INSTANCE;
                        final Context context = view.getContext();
                        instance.addGoodsSet(context, updateDialog.extras, updateDialog.onlyShelves, updateDialog.extraFlag, (Callbacks.Callback2) new UpdateResultCallback(updateDialog));
                    }
                    else {
                        final MainHelper instance2 = MainHelper.INSTANCE;
                        final Context context2 = view.getContext();
                        instance2.addGoodsCollection(context2, updateDialog.extras, updateDialog.onlyShelves, updateDialog.extraFlag, (Callbacks.Callback2) new UpdateResultListener(updateDialog));
                    }
                }
                else {
                    // Without extras there is nothing to submit, so the dialog records a failure
                    // result and closes itself.
                    updateDialog.result = "result_fail";
                    updateDialog.dismissDialog();
                }
        }
    }

    /**
     * Argument order is target, data, type, unlike the field order.
     */
    public ClassifyItemClickListener(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }
}
