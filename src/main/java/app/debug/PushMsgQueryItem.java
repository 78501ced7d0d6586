/*
 * Debug-panel entry for looking up stored push messages. Running it shows a three-choice list. The
 * first two choices each open an input dialog whose confirm listener runs a query by message id or
 * by fuzzy content and calls back into showResults. The third choice lists all messages at once.
 * showResults either shows an empty-list notice, or serializes the list to JSON and reports it
 * through the panel callback saved by execute. The report is keyed by the query text, or by "All"
 * for the full list.
 */
package app.debug;

import android.content.Context;
import android.widget.EditText;

import app.collection.CollectionUtils;
import callback.ItemClickCallback;
import app.json2.JsonParser;
import app.notice.Notice;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.dialog.builder.ListDialogBuilder;
import com.quanoto.modules.dialog.config.DialogStyle;

import com.allania.star.biz.push.model.push.PushMsgBundle;

import java.util.List;

public final class PushMsgQueryItem extends DebugItem {
    /**
     * Set on each execute and read later from dialog listeners. Results reach the panel only
     * through this field.
     */
    public DebugPanelAdapter.DebugPanelCallback callback;

    public PushMsgQueryItem() {
        title = "查询推送消息";
        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        // Stored before any dialog opens, because the confirm listeners reach the callback only
        // through this item.
        this.callback = callback;
        ListDialogBuilder listDialogBuilder = new ListDialogBuilder(context, DialogStyle.SELF_DEFINED);
        listDialogBuilder.setItems(new String[]{"根据msgid查询", "根据内容模糊查询",
                "显示全部消息"}, new ItemClickCallback() {
            @Override
            public final void onItemClick(int index) {
                switch (index) {
                    case 0:
                        EditText msgId = new EditText(context);
                        QuanotoDialog alertDialog = DialogFactory.create().createDialog(context, "MsgId:", "", msgId, "取消", "确定");
                        alertDialog.setClickListener(new MsgIdClickListener(PushMsgQueryItem.this, msgId, context));
                        alertDialog.show();
                        break;
                    case 1:
                        EditText content1 = new EditText(context);
                        QuanotoDialog alertDialog1 = DialogFactory.create()
                                .createDialog(context, "推送内容:", "", content1, "取消", "确定");
                        alertDialog1.setClickListener(new ContentClickListener(PushMsgQueryItem.this, content1, context));
                        alertDialog1.show();
                        break;
                    // Every index other than 0 or 1 lists all messages, keyed as "All".
                    default:
                        List<PushMsgBundle> list = PushMsgBundle.queryAll();
                        showResults(context, "All", list);
                        break;
                }
            }
        });
        listDialogBuilder.build().show();
    }

    public final void showResults(Context context, String key, List<PushMsgBundle> list) {
        // An empty list gives a visible notice instead of a report.
        if (CollectionUtils.isEmpty(list)) {
            Notice.make(context, "列表为空。", null).show();
        } else {
            String msg = JsonParser.toJsonString(list);
            // With a null callback the serialized result is dropped, and nothing is shown.
            if (callback != null) {
                callback.reqSuccessCallback(key, msg);
            }
        }
    }
}
