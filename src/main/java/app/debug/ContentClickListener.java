/*
 * Confirm-button handler for the push-message content search dialog. It runs a fuzzy content query
 * with the typed text, then hands that same text and the matches to the owning PushMsgQueryItem,
 * which shows an empty-list notice or reports the results as JSON.
 */
package app.debug;

import android.content.Context;
import android.widget.EditText;

import com.quanoto.modules.dialog.CommonDialog;

import com.allania.star.biz.push.model.push.PushMsgBundle;

import java.util.List;

public final class ContentClickListener implements CommonDialog.ClickListener {
    public final PushMsgQueryItem owner;
    public final EditText input;
    public final Context context;

    @Override
    public final void onClick() {
        List<PushMsgBundle> results = PushMsgBundle.queryContentObsecurely(input.getText().toString());
        owner.showResults(context, input.getText().toString(), results);
    }

    public ContentClickListener(PushMsgQueryItem owner, EditText input, Context context) {
        this.owner = owner;
        this.input = input;
        this.context = context;
    }
}
