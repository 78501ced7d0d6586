/*
 * Holds two click behaviours chosen by type. Type 0 sets an UpdateDialog's extraFlag and logs an
 * "update" click with the TwoButtonView's context; any other type forwards to
 * SearchActivity.onSearchBoxClick with the activity, its EditText and the clicked view.
 */
package com.quanoto.modules.main.model.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quanoto.modules.main.model.sharelist.TwoButtonView;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.search.ui.SearchActivity;

public final class MultiTypeClickListener implements View.OnClickListener {
    public final Object owner;
    public final View view;
    public final int type;

    public MultiTypeClickListener(Object owner, View view, int type) {
        this.type = type;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (type) {
            case 0:
                UpdateDialog updateDialog = (UpdateDialog) owner;
                TwoButtonView twoButtonView = (TwoButtonView) view;

                // Only the flag is set; this branch neither dismisses the dialog nor navigates.
                updateDialog.extraFlag = true;
                Context context = twoButtonView.getContext();
                UTTrackHelper.trackClick(context, "update", null, null, null);
                break;
            default:
                // The owner and view must be a SearchActivity and an EditText here, or the casts
                // throw.
                SearchActivity.onSearchBoxClick((SearchActivity) owner, (EditText) view, clickedView);
                break;
        }
    }
}
