/*
 * Subclasses set type, title, optional shortMsg and switch state. setOnClickListener runs an
 * entry's tap action, and setSwitchBtnClickListener handles toggles, doing nothing by default.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public abstract class DebugPanelBaseItem {
    public int type;
    public String title;
    public String shortMsg;
    public boolean hasSwitchBtn;
    public boolean isSwitchBtnOn;

    /**
     * 条目被点击时调用
     */
    public abstract void setOnClickListener(Context activity, DebugPanelAdapter.DebugPanelListener listener);
    public void setSwitchBtnClickListener(boolean isChecked, DebugPanelAdapter.DebugPanelListener listener){}
}
