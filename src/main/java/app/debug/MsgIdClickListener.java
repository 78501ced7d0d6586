/*
 * Confirm-button handler for the message-id lookup dialog. It queries push messages by the typed
 * id, then passes that id and the results to the owning PushMsgQueryItem, which shows an
 * empty-list notice or reports the results as JSON.
 */
package app.debug;

import android.content.Context;
import android.widget.EditText;

import com.quanoto.modules.dialog.CommonDialog;

import com.allania.star.biz.push.model.push.PushMsgBundle;

import java.util.List;

public final class MsgIdClickListener implements CommonDialog.ClickListener {
    public final PushMsgQueryItem owner;
    public final EditText input;
    public final Context context;

    @Override
    public final void onClick() {
        List<PushMsgBundle> results = PushMsgBundle.queryByMsgId(input.getText().toString());
        owner.showResults(context, input.getText().toString(), results);
    }

    public MsgIdClickListener(PushMsgQueryItem owner, EditText input, Context context) {
        this.owner = owner;
        this.input = input;
        this.context = context;
    }
}
