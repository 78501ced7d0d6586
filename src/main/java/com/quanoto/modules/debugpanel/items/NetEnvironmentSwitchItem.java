/*
 * Debug-panel row for typing a gateway test environment into a text field. The value lives in
 * GWSwitchManager.mNetEnvironment, and an empty value is shown as the online environment.
 * Confirming the dialog saves the text under debug_environment_value, updates the manager field at
 * once and refreshes the row title.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import app.util.AppHelper;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.CommonDialogFactory;
import com.quanoto.modules.dialog.QuanotoCommonDialog;
import com.quanoto.modules.net.GWSwitchManager;

public class NetEnvironmentSwitchItem extends DebugPanelBaseItem {

    public NetEnvironmentSwitchItem() {
        String netEnvironment = GWSwitchManager.getInstance().mNetEnvironment;
        title = "网关环境选择 -> 当前环境：" + (TextUtils.isEmpty(netEnvironment) ? "线上环境" : netEnvironment);
        type = 2;
    }

    @Override
    public void setOnClickListener(Context context, final DebugPanelAdapter.DebugPanelListener listener) {
        //传入上次保存的数据
        final String netEnvironment = GWSwitchManager.getInstance().mNetEnvironment;
        EditText editText = new EditText(context);
        editText.setText(netEnvironment);
        // Puts the cursor after any existing text; null or empty text gives position 0, so
        // length() is never called on null.
        editText.setSelection(TextUtils.isEmpty(netEnvironment) ? 0 : netEnvironment.length());
        QuanotoCommonDialog quanotoCommonDialog = CommonDialogFactory.getInstance().createOneOrTwoButtonsWithCustomView(
                context, "请输入测试环境，清空则为线上环境：", "", editText, "取消", "确定");
        quanotoCommonDialog.setCustomViewHeightLimit(AppHelper.dpToPx(60));
        // Only the right-hand confirm button has a handler here, so cancelling leaves both the
        // preference and the manager unchanged.
        quanotoCommonDialog.setOnRightButtonClickListener(() -> {
            String newValue = editText.getText().toString();
            AppHelper.saveString("debug_environment_value", newValue);
            GWSwitchManager.getInstance().mNetEnvironment = newValue;
            title = "网关环境选择 -> 当前环境：" + (TextUtils.isEmpty(newValue) ? "线上环境" : newValue);
            listener.updateAdapter();
        });
        quanotoCommonDialog.show();
    }
}
