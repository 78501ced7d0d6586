/*
 * Adds a debug-panel entry that asks for a URL in a plain AlertDialog and opens it through
 * WebRouterInternal. When the field is left empty, it falls back to a default address.
 */
package com.quanoto.modules.debugpanel.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.allania.star.sdk.webview.router.WebRouterInternal;

public class TestWebViewItem extends DebugPanelBaseItem {

    public TestWebViewItem() {
        title = "测试WebView";
        type = 2;
    }

    @Override
    public void setOnClickListener(final Context context, final DebugPanelAdapter.DebugPanelListener listener) {
        final EditText urlEditText = new EditText(context);
        urlEditText.setHint("请输入url,比如www.baidu.com");
        new AlertDialog.Builder(context).setTitle("测试WebView").setView(urlEditText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = urlEditText.getText().toString();
                        // Empty input, including confirming without typing, falls back to the
                        // hint's example address. Whitespace-only input is not empty and is passed
                        // on unchanged.
                        if (TextUtils.isEmpty(url)) {
                            url = "www.baidu.com";
                        }
                        new WebRouterInternal(context).url(url).start(null);
                    }
                }).setNegativeButton("取消", null).show();
    }
}
