/*
 * Debug-panel entry that opens a cancelable dialog for WindVane settings: a log checkbox and a
 * three-tab environment selector. createConfigView inflates the layout and loads the saved log
 * flag and environment into the controls. It then attaches shared listeners that save changes to
 * preferences and apply them at once.
 */
package app.debug;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import app.util.PreferenceUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.SwitchTabLayout;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;

public final class WindvaneConfigItem extends DebugItem {
    /**
     * Replaced by a new dialog on each execute.
     */
    public QuanotoDialog configDialog;

    public WindvaneConfigItem() {
        title = "Windvane Config配置切换";
        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        this.configDialog = DialogFactory.create().createDialog(context, "Windvane Config",
                null, this.createConfigView(context), null, "关闭");
        this.createConfigView(context);
        // Back press and taps outside the dialog both dismiss it, in addition to the close button.
        this.configDialog.setCancelable(true);
        this.configDialog.setCanceledOnTouchOutside(true);
        this.configDialog.show();
    }

    public final View createConfigView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_windvane_config, null);
        CheckBox checkBox = contentView.findViewById(R.id.checkBox_log_switch);
        checkBox.setChecked(PreferenceUtils.getBoolean("windvane_log_open", false));
        checkBox.setOnCheckedChangeListener(WindvaneLogListener.INSTANCE);
        SwitchTabLayout tabLayout = contentView.findViewById(R.id.tabLayout);
        tabLayout.setTabs(new String[]{"线上", "预发", "日常"});
        // The saved environment key is used directly as the tab index; when nothing is saved it
        // falls back to ONLINE's key.
        tabLayout.setCurrentTab(PreferenceUtils.getIntWithContext("windvane_env_mode", EnvEnum.ONLINE.getKey()));
        // FIRST_TAB is used here for its onSwitch, which ignores kind and maps the tab index to an
        // environment.
        tabLayout.setOnSwitchListener(EnvSwitchListener.FIRST_TAB);
        return contentView;
    }
}
