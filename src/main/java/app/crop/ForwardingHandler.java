/*
 * Wraps a single target object and adapts it to several unrelated listener interfaces, and each
 * method casts target to the type that its interface needs. GaiaRouter.Builder uses it as a
 * holder, and RealCall reads target back as its Callback.
 */
package app.crop;

import android.app.ProgressDialog;

import app.check.CommonUtils;

import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.weex.component.video.DefaultVideoController;
import com.allania.star.personalcenter.modules.personal.ui.SettingsActivity;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public final class ForwardingHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate, CommonDialog.ClickListener,
        com.qiyukf.nimlib.net.a.d.b_2.a_2, com.qiyukf.nimlib.r.d_2.a_2 {
    /**
     * Its type must match whichever interface method is invoked; otherwise the cast in that method
     * throws ClassCastException.
     */
    public final Object target;

    public ForwardingHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // As a Consumer, it passes target as the ProgressDialog and the received item as the
        // Throwable to DefaultVideoController.onVideoSaveFailed.
        DefaultVideoController.onVideoSaveFailed((ProgressDialog) this.target, (Throwable) obj);
    }

    @Override
    public final void onResponse(String content, int code, Throwable throwable) {
        com.qiyukf.nimlib.d.f.a_2.c((com.qiyukf.nimlib.d.f.a_2) this.target, content, code, throwable);
    }

    @Override
    public final Object transform(Object obj) {
        return com.qiyukf.nimlib.l.j_2.b((List) this.target, (IMMessage) obj);
    }

    @Override
    public final boolean test(Object obj) {
        // As a Predicate, it passes only those items that CommonUtils.areEqual judges equal to
        // target.
        return CommonUtils.areEqual(obj, this.target);
    }

    /**
     * As a dialog click listener, target must be a SettingsActivity, and onClearCacheConfirmed is
     * called on it.
     */
    @Override
    public final void onClick() {
        ((SettingsActivity) this.target).onClearCacheConfirmed();
    }
}
