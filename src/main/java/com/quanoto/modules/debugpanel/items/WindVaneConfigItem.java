/*
 * Debug-panel row that opens a dialog of WindVane settings: a checkbox for WindVane logging and a
 * three-tab switch for its environment. Each change is applied to the SDK at once and saved
 * through AppHelper. The saved values preset the controls each time the dialog view is inflated.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.base.ui.SwitchTabLayout;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.CommonDialogFactory;
import com.quanoto.modules.dialog.QuanotoBaseDialog;

public class WindVaneConfigItem extends DebugPanelBaseItem {

    /**
     * Replaced on every click, so only the most recent dialog stays referenced.
     */
    public QuanotoBaseDialog dialog;

    public WindVaneConfigItem() {
        title = "Windvane Config配置切换";
        type = 2;
    }

    @Override
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener clickListener) {
        dialog = CommonDialogFactory.getInstance().createOneOrTwoButtonsWithCustomView(context, "Windvane Config", null, initDialogView(context), null, "关闭");
        initDialogView(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public final View initDialogView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.d4, null);
        CheckBox cb = (CheckBox) view.findViewById(R.id.ge);
        // Defaults to off when nothing has been saved. The listener both saves the choice and sets
        // TaoLog.enabled, so logging changes at once.
        boolean windvaneLogOpen = AppHelper.getBoolean("windvane_log_open", false);
        cb.setChecked(windvaneLogOpen);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppHelper.saveBoolean("windvane_log_open", isChecked);
            TaoLog.enabled = isChecked;
        });

        SwitchTabLayout sTL = (SwitchTabLayout) view.findViewById(R.id.a9n);
        sTL.setTabs(new String[]{"线上", "预发", "日常"});
        int configMode = AppHelper.getInt("windvane_env_mode", EnvEnum.ONLINE.getKey());
        // The saved EnvEnum key is used directly as the tab position, so the selected tab matches
        // the saved mode only while each key equals its tab's index.
        sTL.setCurrentTab(configMode);
        sTL.setOnSwitchListener(index -> {
            // Tab 2 maps to DAILY, tab 1 to PRE and any other index to ONLINE. For example,
            // tapping the third tab sets DAILY on the SDK and saves DAILY's key.
            EnvEnum mode = index == 2 ? EnvEnum.DAILY : index == 1 ? EnvEnum.PRE : EnvEnum.ONLINE;
            WindVaneSDK.setEnvMode(mode);
            AppHelper.saveInt("windvane_env_mode", mode.getKey());
        });
        return view;
    }
}
