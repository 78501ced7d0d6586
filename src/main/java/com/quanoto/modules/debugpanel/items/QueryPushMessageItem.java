/*
 * Debug panel row for inspecting stored push messages in three ways: by msg id, by fuzzy content
 * match, or listing all. The first two open an input dialog and run their PushMsgBundle query when
 * the right button is pressed; the third queries at once. Every result goes through showPushMsg.
 * That method either shows an "empty list" dialog, or serializes the list to JSON and passes the
 * label and JSON to the panel listener. The listener is stored on each tap, so results only reach
 * the panel after setOnClickListener has run.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.CommonDialogFactory;
import com.quanoto.modules.dialog.QuanotoBaseDialog;
import com.quanoto.modules.dialog.QuanotoCommonDialog;
import com.quanoto.modules.dialog.builder.CommonDialog;
import com.quanoto.modules.dialog.builder.ItemDialogBuilder;
import com.quanoto.modules.dialog.callback.OnItemClickListener;
import com.quanoto.modules.dialog.config.DialogStyle;
import com.allania.base.dialog.KulaDialogFactory;
import com.allania.star.biz.push.model.push.PushMsgBundle;

import java.util.List;

public class QueryPushMessageItem extends DebugPanelBaseItem {
    /**
     * Set on every tap and read later by showPushMsg; while null, non-empty query results are
     * serialized and then dropped.
     */
    public DebugPanelAdapter.DebugPanelListener mDebugPanelListener;

    public QueryPushMessageItem() {
        this.title = "查询推送消息";
        this.type = 2;
    }

    @Override // com.quanoto.modules.debugpanel.items.DebugPanelBaseItem
    public void setOnClickListener(final Context context, DebugPanelAdapter.DebugPanelListener debugPanelListener) {
        // Stored before the dialog opens because the query callbacks fire later and reach the
        // panel only through this field.
        this.mDebugPanelListener = debugPanelListener;
        ItemDialogBuilder itemDialogBuilder = new ItemDialogBuilder(context, DialogStyle.SELF_DEFINED);
        itemDialogBuilder.setTextMsgItems(new String[]{"根据msgid查询", "根据内容模糊查询", "显示全部消息"}, new OnItemClickListener() {
            @Override // com.quanoto.modules.dialog.callback.OnItemClickListener
            public final boolean onClick(CommonDialog commonDialog, View view, int i) {
                switch (i) {
                    case 0:
                        // A fresh EditText per tap, final so the button callback reads whatever
                        // was typed at the moment the right button is pressed.
                        final EditText editText = new EditText(context);
                        QuanotoCommonDialog msgIdDialog = CommonDialogFactory.getInstance().createOneOrTwoButtonsWithCustomView(context, "MsgId:", "", editText, "取消", "确定");
                        QuanotoBaseDialog.OnButtonClick msgIdClick = new QuanotoBaseDialog.OnButtonClick() {
                            @Override // com.quanoto.modules.dialog.QuanotoBaseDialog.OnButtonClick
                            public final void onClick() {
                                // The typed text serves twice, as the label passed to the panel
                                // and as the msg id to query.
                                QueryPushMessageItem.this.showPushMsg(context, editText.getText().toString(), PushMsgBundle.queryByMsgId(editText.getText().toString()));
                            }
                        };
                        // The query callback is attached only when the dialog exposes a positive
                        // button; without one, confirming runs no query.
                        Button msgIdPositiveBtn = msgIdDialog.positiveBtn;
                        if (msgIdPositiveBtn != null) {
                            msgIdDialog.setOnRightButtonClickListener(msgIdClick);
                        }
                        msgIdDialog.show();
                        break;
                    case 1:
                        final EditText editText2 = new EditText(context);
                        QuanotoCommonDialog contentDialog = CommonDialogFactory.getInstance().createOneOrTwoButtonsWithCustomView(context, "推送内容:", "", editText2, "取消", "确定");
                        QuanotoBaseDialog.OnButtonClick contentClick = new QuanotoBaseDialog.OnButtonClick() {
                            @Override // com.quanoto.modules.dialog.QuanotoBaseDialog.OnButtonClick
                            public final void onClick() {
                                // Same flow as the msg id branch, but the text goes to the fuzzy
                                // content query.
                                QueryPushMessageItem.this.showPushMsg(context, editText2.getText().toString(), PushMsgBundle.queryContentObsecurely(editText2.getText().toString()));
                            }
                        };
                        Button contentPositiveBtn = contentDialog.positiveBtn;
                        if (contentPositiveBtn != null) {
                            contentDialog.setOnRightButtonClickListener(contentClick);
                        }
                        contentDialog.show();
                        break;
                    // Row 2 ("show all") and any other index land here; the label is the literal
                    // "All".
                    default:
                        QueryPushMessageItem.this.showPushMsg(context, "All", PushMsgBundle.queryAll());
                        break;
                }
                return false;
            }
        });
        itemDialogBuilder.build().show();
    }

    /**
     * Takes a label and a result list. When UrlUtils.isEmpty reports the list empty, an
     * acknowledge dialog is shown and the listener is not called. Otherwise the whole list becomes
     * one JSON string, which is passed with the label to reqSuccessCallback.
     */
    public final void showPushMsg(Context context, String str, List<PushMsgBundle> list) {
        if (UrlUtils.isEmpty(list)) {
            KulaDialogFactory.createIKnowDialog(context, "列表为空。", null).show();
            return;
        }
        // The entire list is serialized at once, so a large query result produces one large string
        // for the panel.
        String jSONString = JSON.toJSONString(list);
        if (this.mDebugPanelListener != null) {
            this.mDebugPanelListener.reqSuccessCallback(str, jSONString);
        }
    }
}
