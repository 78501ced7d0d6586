/*
 * Serves two roles that depend on how it is used. As a tab-switch listener it maps the selected
 * tab index to a WindVane environment, applies it and saves its key, whatever kind it was built
 * with. As a transformer, kind 2 delegates to a library routine, and every other kind returns
 * String.valueOf.
 */
package app.debug;

import android.taobao.windvane.config.EnvEnum;

import android.taobao.windvane.WindVaneSDK;
import app.util.PreferenceUtils;

import com.quanoto.base.ui.SwitchTabLayout;

public final class EnvSwitchListener implements SwitchTabLayout.OnSwitchListener, com.qiyukf.nimlib.r.d_2.a_2 {
    public static final EnvSwitchListener FIRST_TAB = new EnvSwitchListener(0);
    public static final EnvSwitchListener SECOND_TAB = new EnvSwitchListener(2);
    public static final EnvSwitchListener THIRD_TAB = new EnvSwitchListener(3);

    public EnvSwitchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSwitch(int index) {
        // Index 2 gives DAILY and index 1 gives PRE; any other index gives ONLINE. This matches
        // the tab order 线上, 预发, 日常 set in WindvaneConfigItem.
        EnvEnum env = index == 2 ? EnvEnum.DAILY : (index == 1 ? EnvEnum.PRE : EnvEnum.ONLINE);
        WindVaneSDK.setEnvMode(env);
        // The saved key is read back by WindvaneConfigItem to pick the initially selected tab.
        PreferenceUtils.putIntWithContext("windvane_env_mode", env.getKey());
    }

    @Override
    public final Object transform(Object obj) {
        switch (kind) {
            case 2:
                return com.qiyukf.nimlib.d.b.h.k_2.d((com.qiyukf.nimlib.push.packet.b.c_2) obj);
            default:
                return String.valueOf(obj);
        }
    }

    public final int kind;
}
