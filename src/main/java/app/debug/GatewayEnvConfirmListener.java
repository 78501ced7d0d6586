/*
 * Applies the gateway environment typed in the dialog: it saves the text to preferences, sets it
 * on the DebugEnvironment singleton, rewrites the item title and refreshes the panel.
 */
package app.debug;

import android.text.TextUtils;
import android.widget.EditText;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.CommonDialog.ClickListener;
import com.quanoto.modules.net.DebugEnvironment;

import app.text.StringBuilderFactory;
import app.util.PreferenceUtils;

import java.util.Objects;

public final class GatewayEnvConfirmListener implements ClickListener {
    public final GatewayEnvItem item;
    public final EditText input;
    public final DebugPanelAdapter.DebugPanelCallback adapter;

    public GatewayEnvConfirmListener(GatewayEnvItem item, EditText input, DebugPanelAdapter.DebugPanelCallback adapter) {
        this.item = item;
        this.input = input;
        this.adapter = adapter;
    }

    @Override
    public final void onClick() {
        DebugItem self = this.item;
        EditText editText = this.input;
        DebugPanelAdapter.DebugPanelCallback callback = this.adapter;
        Objects.requireNonNull(self);
        // Saving the text to preferences and setting it on the singleton keep the stored and live
        // values the same; an empty string selects the online environment.
        String key = editText.getText().toString();
        PreferenceUtils.putStringWithContext("debug_environment_value", key);
        DebugEnvironment.getInstance().environmentValue = key;
        // The title shows the online label for empty input and otherwise the text exactly as
        // typed, for example "test1".
        self.title = StringBuilderFactory.of("网关环境选择 -> 当前环境：")
                .append(TextUtils.isEmpty(key) ? "线上环境" : key).toString();
        // The refresh comes last so the panel redraws with the new title.
        callback.updateAdapter();
    }
}
