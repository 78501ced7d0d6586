/*
 * Shows a paged list's footer through two views of the bottom loading layout, a progress bar and
 * one text view, switched by the footer state. Views are looked up through getView, so each id is
 * found once per holder.
 */
package com.quanoto.base.ui.recyclerview.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

public class CommonFooterHolder extends BaseFooterHolder {

    public CommonFooterHolder(ViewGroup parent) {
        super(parent);
    }

    /**
     * States: 0 shows the spinner, 1 the loaded text, 2 hides both, 3 shows the failure text.
     * Other values leave views as they were. State 1 puts back the loaded text after state 3.
     */
    @Override
    public final void setFooterState(int state) {
        switch (state) {
            case 0:
                // The spinner and the text view are always toggled together, so only one of them
                // is visible at a time in these states.
                getView(R.id.bottom_loading_progressbar).setVisibility(View.VISIBLE);
                getView(R.id.bottom_loaded_tv).setVisibility(View.GONE);
                break;
            case 1:
                getView(R.id.bottom_loading_progressbar).setVisibility(View.GONE);
                getView(R.id.bottom_loaded_tv).setVisibility(View.VISIBLE);
                ((TextView) getView(R.id.bottom_loaded_tv)).setText(R.string.bottom_loading_layout_bottom_loaded_tv);
                break;
            case 2:
                getView(R.id.bottom_loading_progressbar).setVisibility(View.GONE);
                getView(R.id.bottom_loaded_tv).setVisibility(View.GONE);
                break;
            case 3:
                getView(R.id.bottom_loading_progressbar).setVisibility(View.GONE);
                // States 1 and 3 share this text view, so each sets its own text before showing
                // it; otherwise a failure text would remain after loading succeeds.
                TextView loadFailTv = (TextView) getView(R.id.bottom_loaded_tv);
                loadFailTv.setVisibility(View.VISIBLE);
                loadFailTv.setText("\u5931\u8d25\u91cd\u8bd5");
                break;
        }
    }
}
