/*
 * Two click behaviours chosen by type. Type 0 cancels an UpdateDialog by setting its result to
 * "result_cancel", logging a cancel click and dismissing it. Any other type opens a classify
 * country item's activity URL with the view holder's adapter context.
 */
package com.quanoto.modules.main.model.popwindow;

import android.content.Context;
import android.view.View;

import app.classify.ClassifyRecyclerAdapter;

import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.classify.model.recycler.ClassifyRecyclerCountryItem;

import app.crop.task.AppRouter;

public final class SwitchClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object data;
    public final int type;

    public SwitchClickListener(Object owner, Object data, int type) {
        this.type = type;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (type) {
            case 0:
                BaseDialogManager updateDialog = (UpdateDialog) owner;
                View view = (View) data;

                // The cancel result is set before dismissDialog runs, and the click is tracked
                // with the context of the view passed as data.
                updateDialog.result = "result_cancel";
                UTTrackHelper.trackClick(view.getContext(), "cancel", null, null, null);
                updateDialog.dismissDialog();
                break;
            default:
                // The owner must be a CountryViewHolder and the data a
                // ClassifyRecyclerCountryItem; the route is started without waiting for a result.
                ClassifyRecyclerAdapter.CountryViewHolder countryViewHolder = (ClassifyRecyclerAdapter.CountryViewHolder) owner;

                ClassifyRecyclerCountryItem classifyRecyclerCountryItem = (ClassifyRecyclerCountryItem) data;
                Context context = countryViewHolder.getAdapterContext();
                new AppRouter(context).route(classifyRecyclerCountryItem.getActivityUrl()).start();
        }
    }

}
