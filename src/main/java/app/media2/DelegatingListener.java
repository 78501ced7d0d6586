/*
 * Routes callbacks from three interfaces to handlers elsewhere, casting the stored target to the
 * type each route expects. For the RxJava Consumer, kind picks the route: 0 hands the value as a
 * MediaShareModel to the video controller with the target as a ProgressDialog. Any other kind
 * treats the value as a Throwable for the shopkeeper store background error. A dialog click calls
 * the settings activity's cancel, and transform passes the target list and the packet to k_2.c.
 */
package app.media2;

import android.app.ProgressDialog;

import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.media.MediaShareModel;
import com.quanoto.modules.weex.component.video.DefaultVideoController;
import com.allania.star.personalcenter.modules.personal.ui.SettingsActivity;
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity;
import com.qiyukf.nimlib.d.b.h.k_2;
import com.qiyukf.nimlib.r.d_2;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class DelegatingListener implements Consumer, CommonDialog.ClickListener, d_2.a_2 {
    public final int kind;

    public final Object target;

    public DelegatingListener(Object targetIn, int kindIn) {
        kind = kindIn;
        target = targetIn;
    }

    @Override
    public final void accept(Object value) {
        // Kind and target must agree: a target of another type fails with ClassCastException at
        // the cast.
        switch (kind) {
            default:
                ShopkeeperSettingActivity.onStoreBgError((ShopkeeperSettingActivity) target, (Throwable) value);
                return;
            case 0:
                DefaultVideoController.onVideoSaved((ProgressDialog) target, (MediaShareModel) value);
                return;
        }
    }

    @Override
    public final void onClick() {
        ((SettingsActivity) target).onCacheClearCanceled();
    }

    @Override
    public final Object transform(Object packet) {
        return k_2.c((ArrayList) target, (com.qiyukf.nimlib.push.packet.b.c_2) packet);
    }
}
