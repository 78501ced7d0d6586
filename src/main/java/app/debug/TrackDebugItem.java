/*
 * Checkable switch for live tracking debug. Its initial checked state is whether the
 * "track_debug_key" preference is non-empty, and when it is, the title shows that key. Turning it
 * on uses the logged-in user's phone, decrypted, as the tracking debug key. Turning it off clears
 * the key. Every toggle ends by asking the panel to refresh.
 */
package app.debug;

import android.content.Context;
import android.text.TextUtils;

import app.account.AccountService;
import app.support2.AesHelper;
import app.util.PreferenceUtils;
import app.util.ToastUtils;

import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.track.ut.UTTrackWrapper;

import service.ServiceRouter;

public final class TrackDebugItem extends DebugItem {
    public TrackDebugItem() {
        checkable = true;
        String key = PreferenceUtils.getStringOrDefault("track_debug_key", null);
        checked = !TextUtils.isEmpty(key);

        if (checked) {
            title = "实时埋点调试,debug_key：" + key;
        } else {
            title = "实时埋点调试";
        }

        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
    }

    @Override
    public final void onToggle(boolean toggle, DebugPanelAdapter.DebugPanelCallback callback) {
        if (toggle) {
            User user = ServiceRouter.getService(AccountService.class).getUser();
            String phone = null;
            if (user != null) {
                phone = user.phone;
                try {
                    // If decryption throws, the raw stored phone value is kept and used as is.
                    phone = AesHelper.decrypt(phone, AesHelper.aesKey);
                } catch (Exception ignored) {
                }
            }

            // With no user or an empty phone, the switch stays off, a toast explains why and the
            // tracking key is not touched.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("手机号为空", 1);
                checked = false;
            } else {
                UTTrackWrapper.setDebugKey(phone);
                checked = true;
                ToastUtils.showToast("当前使用的debug_key：" + phone, 1);
                title = "实时埋点调试,debug_key：" + phone;
            }
        } else {
            UTTrackWrapper.setDebugKey(null);
            title = "实时埋点调试";
            checked = false;
        }

        // The callback is dereferenced here, so it must be non-null. The refresh redraws the new
        // title and checked state.
        callback.updateAdapter();
    }
}
