/*
 * Bridges an inflated ClearEditText into Weex as an input component. The value, placeholder and
 * font-size attributes are set straight on the view, and clearFocus can be called from script. A
 * "change" listener reports each edit back to script and copies the new text into the node's
 * attrs. When the host context is an Activity, a KeyboardHeightWatcher is created next to the
 * view; its height callback takes focus away from the field, and destroy detaches the watcher's
 * global layout listener from its content view.
 */
package com.quanoto.modules.weex.component;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.edittext.ClearEditText;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

import app.support2.KeyboardHeightWatcher;

public class WeexClearEditText extends WXComponent<ClearEditText> {

    /**
     * Set only when the host context is an Activity and null otherwise, which destroy checks
     * before detaching anything.
     */
    private KeyboardHeightWatcher bug5497Workaround;

    public WeexClearEditText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WeexClearEditText(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    public ClearEditText initComponentHostView(@NonNull Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.weex_clear_edit_text, null);

        ClearEditText clearEditText = (ClearEditText) v;
        clearEditText.fixRecycleViewScroll = true;

        // The watcher needs an Activity, so under any other context no watcher exists and nothing
        // takes focus away from the field on its own.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            bug5497Workaround = new KeyboardHeightWatcher(activity);
            bug5497Workaround.callback = new KeyboardHeightWatcher.HeightCallback() {
                @Override
                public void onViewHeight(int viewHeight) {
                    ClearEditText clearEditText = getHostView();
                    // Acts only while this field holds focus; the parent, if there is one,
                    // intercepts focus before the field clears its own.
                    if (clearEditText != null && clearEditText.hasFocus()) {
                        if (getParent() != null) {
                            getParent().interceptFocus();
                        }
                        clearEditText.clearFocus();
                    }
                }

                @Override
                public void onKeyboardVisible(int keyboardHeight) {
                }
            };
        }
        return clearEditText;
    }

    @JSMethod
    public void clearFocus() {
        getHostView().clearFocus();
    }

    @WXComponentProp(name = "value")
    public void setText(String text) {
        getHostView().setText(text);
    }

    @WXComponentProp(name = "placeholder")
    public void setHint(String hint) {
        getHostView().setHint(hint);
    }

    @WXComponentProp(name = "font-size")
    public void setTextSize(int textSize) {
        // The size is taken in dp through COMPLEX_UNIT_DIP, so 16 gives 16 dp, which the user's
        // font-size setting does not scale the way it would scale sp.
        getHostView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    @Override
    public void addEvent(String type) {
        super.addEvent(type);
        // Only the "change" event gets native wiring here; other types are just registered with
        // the base class. Each "change" registration adds another TextWatcher, so the event fires
        // once per registration.
        if (type == null || !"change".equals(type) || getHostView() == null) {
            return;
        }
        getHostView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including text set through setText for the value
                // attribute.
                fireEvent("change", String.valueOf(s));
            }
        });
    }

    /**
     * Sends the text and the current time as the event payload. It also reports attrs.value, so
     * the framework's copy of the node's value attribute matches what was typed.
     */
    private void fireEvent(String eventName, String content) {
        if (eventName == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("value", content);
        params.put("timeStamp", System.currentTimeMillis());
        Map<String, Object> domChanges = new HashMap<>();
        Map<String, Object> attrsChanges = new HashMap<>();
        attrsChanges.put("value", content);
        domChanges.put("attrs", attrsChanges);
        WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), eventName, params, domChanges);
    }

    @Override
    public void destroy() {
        super.destroy();
        KeyboardHeightWatcher bug5497Workaround = this.bug5497Workaround;
        if (bug5497Workaround != null) {
            View rootView = bug5497Workaround.contentView;
            // Removes the layout listener the watcher registered, so its callback stops running
            // once the component is gone; the view or the listener may be null, and then nothing
            // is removed.
            if (rootView != null && bug5497Workaround.layoutListener != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(bug5497Workaround.layoutListener);
            }
        }
    }
}
