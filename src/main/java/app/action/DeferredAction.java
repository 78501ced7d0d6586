/*
 * Runs one deferred UI step, picked by the kind number, on a target cast to the type that kind
 * expects, so one Runnable class can be posted for several screens. Kind 0 starts an external
 * app's launcher activity from a dialog's context. Kind 1 slides out a push popup, kind 2 scrolls
 * an address list to its selection, and any other kind passes the target to bb_2.b.
 */
package app.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.popup.PushMessagePopup;
import app.util.ToastUtils;

import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.main.dialog.AddTutorDialog;
import com.allania.star.personalcenter.modules.address.widget.AddressSelect4Cart;
import com.qiyukf.sentry.a.bb_2;
import com.qiyukf.sentry.a.q_2;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final BaseDialogManager addTutorDialog = (AddTutorDialog) this.target;
                final Context context = addTutorDialog.context;
                // Launch the WeChat app directly
                final Intent intent = new Intent();
                final ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
                // dialog's context is not an Activity.
                intent.addFlags(268435456);
                intent.setComponent(component);
                try {
                    context.startActivity(intent);
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    ToastUtils.showToast("\u62b1\u6b49\uff0c\u60a8\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", 0);
                }
                return;
            }
            case 1: {
                final PushMessagePopup pushMessagePopup = (PushMessagePopup) this.target;
                // When dismissing is already set, the run does nothing, so a second posted run
                // does not start the slide-out again.
                if (!pushMessagePopup.dismissing) {
                    pushMessagePopup.slideOutAndDismiss();
                }
                return;
            }
            case 2: {
                AddressSelect4Cart.scrollToSelectedPos((AddressSelect4Cart) this.target);
                return;
            }
            default: {
                bb_2.b((q_2) this.target);
            }
        }
    }

    public DeferredAction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
