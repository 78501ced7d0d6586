/*
 * One click listener type serves three actions, selected by kind, each casting the captured target
 * and argument to its own types. Kind 0 forwards a string and the clicked view to a detail holder.
 * Kind 1 opens a dialog confirming that identity input is abandoned, then records a tracking
 * click. Any other kind passes a media picker's type and options to its listener and dismisses the
 * picker.
 */
package app.ui.click;

import android.view.View;

import com.zalmefen.yiupin.magic.holder.MagicRequestDetailHolder;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.dialog.PromotionClickListener;
import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.media.MediaOptions;
import com.quanoto.modules.track.ut.UTTrackHelper;

import app.check.CommonUtils;
import app.dispatch.ClickDispatcher;
import kotlin.jvm.functions.Function2;

import dialog.MediaDialogOptions;
import dialog.MediaPickerDialog;

import dialog.click.IdentityWxAction;

import kotlin.Unit;

public final class ClickHandler implements View.OnClickListener {

    // Selects which captured click action runs
    public final int kind;
    /**
     * Receiver whose type depends on kind; a mismatched pairing throws ClassCastException only
     * when clicked.
     */
    public final Object target;
    /**
     * Cast per kind to a String, a dialog manager or media dialog options.
     */
    public final Object argument;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((MagicRequestDetailHolder) target).onValueClick((String) argument, view);
                return;
            case 1:
                IdentityWxAction self2 = (IdentityWxAction) target;
                BaseDialogManager arg = (BaseDialogManager) argument;
                CommonUtils.checkParameterNotNull(self2, "this$0");
                CommonUtils.checkParameterNotNull(arg, "$dialogControl");
                QuanotoDialog dialog = DialogFactory.getInstance().createDialog(
                        arg.context,
                        "确认放弃输入认证微信号？",
                        "不输入认证微信号将无法完成身份认证",
                        "继续输入",
                        "确认");
                // Confirm runs ClickDispatcher action 4 with the dialog and manager; continue runs
                // listener action 6.
                dialog.positiveButton.setOnClickListener(new ClickDispatcher(dialog, arg, 4));
                dialog.negativeButton.setOnClickListener(new PromotionClickListener(dialog, 6));
                dialog.show();
                // The cancel is tracked with the application context, not the manager's own
                // context.
                UTTrackHelper.trackClick(
                        arg.context.getApplicationContext(),
                        "homepage-identity-wx",
                        "cancel",
                        "nil",
                        null);
                return;
            // Reached by every kind other than 0 and 1.
            default:
                MediaPickerDialog self1 = (MediaPickerDialog) target;
                MediaDialogOptions params = (MediaDialogOptions) argument;
                CommonUtils.checkParameterNotNull(self1, "this$0");
                CommonUtils.checkParameterNotNull(params, "$dialogOptions");
                Function2<String, MediaOptions, Unit> listener = self1.listener;
                // With no listener nothing is reported, yet the picker is still dismissed.
                if (listener != null) {
                    listener.invoke(params.getType(), params.getMediaOptions());
                }
                self1.dismissDialog();
                return;
        }
    }

    /**
     * Parameter order differs from field order: target, argument, then kind.
     */
    public ClickHandler(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

}
