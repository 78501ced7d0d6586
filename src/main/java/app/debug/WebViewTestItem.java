/*
 * Debug item that asks for a URL in an alert dialog and opens it through the app router. If the
 * field is left empty, it uses the address shown in the hint.
 */
package app.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

import app.crop.task.AppRouter;

/**
 * Debug panel item that opens a test WebView at runtime.
 */
public final class WebViewTestItem extends DebugItem {
    public WebViewTestItem() {
        title = "测试WebView";
        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback adapter) {
        // Declared final so that the click listener below can read the text typed by the user.
        final EditText input = new EditText(context);
        input.setHint("请输入url,比如www.baidu.com");

        new AlertDialog.Builder(context)
                .setTitle("测试WebView")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = input.getText().toString();
                        // Empty input falls back to the same address shown in the hint.
                        if (TextUtils.isEmpty(url)) {
                            url = "www.baidu.com";
                        }
                        // The text is passed to the router exactly as typed, with no scheme added.
                        new AppRouter(context).route(url).start();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
