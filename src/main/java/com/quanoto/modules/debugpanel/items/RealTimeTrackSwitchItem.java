/*
 * Debug panel switch row for real-time tracking, which keeps its debug key under "track_debug_key"
 * in AppHelper. The constructor reads that key to restore the switch state and a title that shows
 * the key. Turning the switch on stores the decrypted phone number of the current user as the key
 * and starts real-time tracking. Turning it off clears the key. Both directions end with
 * updateAdapter so the row redraws.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.service.login.model.User;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.brick.EncryptUtil;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.track.ut.UTTrackWrapper;
import com.ut.mini.internal.UTTeamWork;

public class RealTimeTrackSwitchItem extends DebugPanelBaseItem {
    public RealTimeTrackSwitchItem() {
        this.hasSwitchBtn = true;
        String string = AppHelper.getString("track_debug_key", null);
        // The switch counts as on exactly when a non-empty key is stored; null and "" both read as
        // off.
        this.isSwitchBtnOn = !TextUtils.isEmpty(string);
        if (this.isSwitchBtnOn) {
            this.title = "实时埋点调试,debug_key：" + string;
        } else {
            this.title = "实时埋点调试";
        }
        this.type = 2;
    }

    @Override // com.quanoto.modules.debugpanel.items.DebugPanelBaseItem
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener debugPanelListener) {
    }

    @Override // com.quanoto.modules.debugpanel.items.DebugPanelBaseItem
    public void setSwitchBtnClickListener(boolean z, DebugPanelAdapter.DebugPanelListener debugPanelListener) {
        if (z) {
            User user = ServiceManager.getService(KulaAccountService.class).getUser();
            // With no logged-in user the key is null, which the check below treats like an empty
            // decrypted value.
            String decryptByAES = user != null ? EncryptUtil.decryptByAES(user.phone) : null;
            if (TextUtils.isEmpty(decryptByAES)) {
                ToastUtils.show("手机号为空", 1);
                // The switch is forced back off and nothing is saved, so no key survives the
                // failed attempt.
                this.isSwitchBtnOn = false;
            } else {
                // The key is saved before tracking starts, so a later constructor call restores
                // the on state and title with this key.
                AppHelper.saveString("track_debug_key", decryptByAES);
                UTTrackWrapper.startRealTimeTrack();
                this.isSwitchBtnOn = true;
                ToastUtils.show("当前使用的debug_key：" + decryptByAES, 1);
                this.title = "实时埋点调试,debug_key：" + decryptByAES;
            }
        } else {
            AppHelper.saveString("track_debug_key", null);
            // Real-time debug is turned off only when UrlUtils.DEBUG is set, while the stored key
            // is cleared in every case.
            if (UrlUtils.DEBUG) {
                UTTeamWork.getInstance().turnOffRealTimeDebug();
            }
            this.title = "实时埋点调试";
            this.isSwitchBtnOn = false;
        }
        // Runs in every branch, including the failed enable, so the row redraws from the
        // isSwitchBtnOn and title values set above.
        debugPanelListener.updateAdapter();
    }
}
