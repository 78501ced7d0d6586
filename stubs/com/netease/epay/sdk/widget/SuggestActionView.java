// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): one suggested action of a failed reply, shown as a button with its title. A click
// closes the suggestion page through the given close listener (the action's own page needs the payment
// server).
package com.netease.epay.sdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.model.SuggestAction;

public class SuggestActionView extends TextView {
    private SuggestAction action;
    private boolean isHomeUrl;
    private View.OnClickListener closeClick;

    public SuggestActionView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (closeClick != null) {
                closeClick.onClick(v);
            }
        });
    }

    public void bind(Fragment owner, SuggestAction action, String errorCode, String errorDesc) {
        this.action = action;
        setText(action == null || action.title == null ? errorDesc : action.title);
    }

    public void setIsHomeUrl(boolean isHomeUrl) {
        this.isHomeUrl = isHomeUrl;
    }

    public void setCloseClick(View.OnClickListener listener) {
        this.closeClick = listener;
    }
}
