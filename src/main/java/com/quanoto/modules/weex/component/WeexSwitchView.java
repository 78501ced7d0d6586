/*
 * Puts a SwitchButton inflated from a layout into Weex as a toggle with its own thumb, track and
 * text colors. Attributes arrive through setProperty, which maps each known key to a setter and
 * still hands every key to the base class. A "change" listener reports the new checked state to
 * script and writes it back into the node's checked attribute.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.button.SwitchButton;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

public class WeexSwitchView extends WXComponent<SwitchButton> {
    public WeexSwitchView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WeexSwitchView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }


    @Override
    public SwitchButton initComponentHostView(@NonNull Context context) {
        SwitchButton switchView = (SwitchButton)LayoutInflater.from(context).inflate(R.layout.weex_switch_view, null);
        // These are applied after inflation, so they win over the same settings in the layout.
        switchView.setThumbDrawableRes(R.drawable.switch_thumb);
        switchView.setBackDrawableRes(R.drawable.selector_switch_draw);
        switchView.setTextColor(getContext().getResources().getColorStateList(R.color.select_switch_text_color));
        return switchView;
    }

    @WXComponentProp(name = "clickable")
    public void setClickable(boolean clickable) {
        getHostView().setClickable(clickable);
    }

    @WXComponentProp(name = "checked")
    public void setChecked(boolean checked) {
        getHostView().setCheckedNoEvent(checked);
    }

    @WXComponentProp(name = "enable")
    public void setEnable(boolean enable) {
        getHostView().setEnabled(enable);
    }

    @WXComponentProp(name = "textOff")
    public void setTextOff(String textOff){
        getHostView().setTextOff(textOff);
    }

    @WXComponentProp(name = "textOn")
    public void setTextOn(String textOn) {
        getHostView().setTextOn(textOn);
    }

    @WXComponentProp(name = "textUnable")
    public void setTextUnable(String textUnable) {
        getHostView().setTextUnable(textUnable);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        switch (key) {
            case "checked":
                // A missing or unreadable value defaults to unchecked here, and to clickable for
                // the enable and clickable keys.
                setChecked(WXUtils.getBoolean(param, false));
                break;
            case "enable":
                // On this path the enable key changes clickability through setClickable, the same
                // as the clickable key.
                setClickable(WXUtils.getBoolean(param, true));
                break;
            case "clickable":
                setClickable(WXUtils.getBoolean(param, true));
                break;
            case "textOn":
                setTextOn(WXUtils.getString(param, ""));
                break;
            case "textOff":
                setTextOff(WXUtils.getString(param, ""));
                break;
            case "textUnable":
                setTextUnable(WXUtils.getString(param, ""));
                break;
        }
        // Every key, whether handled above or not, also reaches the base class, and the base
        // class's result is what this method returns.
        return super.setProperty(key, param);
    }

    @Override
    public void addEvent(String type) {
        super.addEvent(type);
        // Only the change event gets a native listener; other types are just registered with the
        // base class.
        if (type == null || !type.equals("change") || getHostView() == null) {
            return;
        }

        getHostView().setOnCheckedChangeListener((buttonView, isChecked) -> {
            Map<String, Object> params = new HashMap<>(2);
            params.put("value", isChecked);
            Map<String, Object> domChanges = new HashMap<>();
            Map<String, Object> attrsChanges = new HashMap<>();
            // The payload carries the boolean itself, while the attrs change records it as the
            // string "true" or "false".
            attrsChanges.put("checked", Boolean.toString(isChecked));
            domChanges.put("attrs", attrsChanges);
            fireEvent("change", params, domChanges);
        });
    }
}
