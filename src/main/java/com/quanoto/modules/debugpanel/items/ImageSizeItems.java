/*
 * Debug-panel toggle for showing image sizes. Its first state comes from InitialService. Flipping
 * it saves the new state there and schedules an app restart through RestartService.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.initial.InitialService;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.tinker.service.RestartService;

public class ImageSizeItems extends DebugPanelBaseItem {

    public Context mContext;

    public ImageSizeItems(Context context) {
        this.mContext = context;
        hasSwitchBtn = true;
        title = "显示图片大小开关";
        type = 2;
        isSwitchBtnOn = ServiceManager.getService(InitialService.class).isShowImageSize();
    }

    /**
     * Row clicks do nothing; only the switch acts.
     */
    @Override
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener listener) {

    }


    @Override
    public void setSwitchBtnClickListener(boolean isOn, DebugPanelAdapter.DebugPanelListener listener) {
        isSwitchBtnOn = isOn;
        InitialService initialService = ServiceManager.getService(InitialService.class);
        initialService.saveShowImageSizeStatus(isOn);
        // The restart uses the context captured at construction, not a context passed in per
        // click.
        RestartService.restartAppLater(mContext);
    }
}
