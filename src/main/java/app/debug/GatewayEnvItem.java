/*
 * Debug item that shows the current gateway environment in its title and, when run, opens a text
 * dialog to edit it. Confirming the dialog is handled by GatewayEnvConfirmListener, which stores
 * the value and refreshes the panel.
 */
package app.debug;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.net.DebugEnvironment;

import app.text.StringBuilderFactory;
import app.util.ScreenUtils;

public final class GatewayEnvItem extends DebugItem {
    public GatewayEnvItem() {
        String envValue = DebugEnvironment.getInstance().environmentValue;
        // An empty or null environment value is shown as the online-environment label.
        this.title = StringBuilderFactory.of("网关环境选择 -> 当前环境：")
                .append(TextUtils.isEmpty(envValue) ? "线上环境" : envValue).toString();
        this.itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        int length;
        String envValue = DebugEnvironment.getInstance().environmentValue;
        EditText editText = new EditText(context);
        editText.setText(envValue);
        // The cursor is placed after the current value, for example at position 5 for "test1", or
        // 0 when the value is empty or null.
        if (TextUtils.isEmpty(envValue)) {
            length = 0;
        } else {
            length = envValue.length();
        }
        editText.setSelection(length);
        CommonDialog builderF = DialogFactory.getInstance().createDialog(context, "请输入测试环境，清空则为线上环境：", "", editText, "取消", "确定");
        // The content margin is 60dp converted to pixels, with any fraction dropped.
        builderF.setContentMargin(ScreenUtils.dpToPxTruncated(60));
        // The listener receives the same EditText that the dialog shows, so it reads what the user
        // typed.
        builderF.setConfirmListener(new GatewayEnvConfirmListener(this, editText, callback));
        builderF.show();
    }
}
